package collect;

import kotlin.jvm.functions.Function1;

import seq.GeneratedSequence;

public final class SequenceBuilders {
    private SequenceBuilders() {
    }

    public static <T> GeneratedSequence generate(T seed, Function1<T, T> next) {
        return new GeneratedSequence(seed, next);
    }
}
