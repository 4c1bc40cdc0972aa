/*
 * A static entry point that wraps a seed and a next function into a lazy GeneratedSequence. No
 * value is computed until iteration.
 */
package collect;

import kotlin.jvm.functions.Function1;

import seq.GeneratedSequence;

public final class SequenceBuilders {
    private SequenceBuilders() {
    }

    public static GeneratedSequence generate(Object seed, Function1 next) {
        return new GeneratedSequence(seed, next);
    }
}
