/*
 * Forwards to one iterator taken from a NonNullSequence at construction, so it never yields null.
 * remove keeps the Iterator default, which throws UnsupportedOperationException.
 */
package seq;

import java.util.Iterator;

public final class NonNullIterator implements Iterator<Object> {
    final Iterator<Object> items;

    public NonNullIterator(NonNullSequence sequence) {
        items = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
