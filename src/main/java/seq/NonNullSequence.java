/*
 * Drops null elements of its source lazily through filterNotNull. The source is read only as the
 * result is iterated, and an all-null source gives an empty sequence.
 */
package seq;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class NonNullSequence implements Sequence<Object> {
    final Sequence<Object> items;

    public NonNullSequence(Sequence<Object> source) {
        items = SequencesKt.filterNotNull(source);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }
}
