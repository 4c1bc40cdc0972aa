package seq;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

/**
 * seed, next(seed), ... up to the first null; each item is computed only when it is asked for.
 */
public final class GeneratedSequence implements Iterable<Object> {
    final Object seed;
    final Function1 next;

    public GeneratedSequence(Object seed, Function1 next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            Object item = seed;
            boolean handedOut;

            @Override
            @SuppressWarnings("unchecked")
            public boolean hasNext() {
                if (handedOut) {
                    item = next.invoke(item);
                    handedOut = false;
                }
                return item != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                handedOut = true;
                return item;
            }
        };
    }
}
