/*
 * Delegates to Kotlin's generateSequence. Iteration ends at the first null from next, and a null
 * seed gives an empty sequence. It can be iterated more than once, each time restarting from seed.
 */
package seq;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * seed, next(seed), ... up to the first null, each computed only when asked for.
 */
@SuppressWarnings("unchecked")
public final class GeneratedSequence implements Sequence<Object> {
    final Sequence<Object> items;

    public GeneratedSequence(Object seed, Function1 next) {
        items = SequencesKt.generateSequence(seed, next);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }
}
