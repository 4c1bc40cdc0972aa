package seq;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * Each item of the source through fn, lazily.
 */
public final class MappedSequence implements Iterable<Object> {
    final Iterable<Object> source;
    final Function1 fn;

    public MappedSequence(Iterable<Object> source, Function1 fn, int kind) {
        this.source = source;
        this.fn = fn;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> items = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return items.hasNext();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object next() {
                return fn.invoke(items.next());
            }
        };
    }
}
