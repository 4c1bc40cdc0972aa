package seq;

/**
 * The source without its nulls; walked by NonNullIterator.
 */
public final class NonNullSequence {
    final Iterable<Object> source;

    public NonNullSequence(Iterable<Object> source) {
        this.source = source;
    }
}
