/*
 * Wraps Kotlin's map over a source sequence. fn runs only as each element is pulled, so it runs
 * again on every iteration and never for elements that are not reached.
 */
package seq;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

@SuppressWarnings("unchecked")
public final class MappedSequence implements Sequence<Object> {
    final Sequence<Object> items;

    public MappedSequence(Sequence<Object> source, Function1 fn, int kind) {
        items = SequencesKt.map(source, fn);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }
}
