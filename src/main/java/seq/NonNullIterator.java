package seq;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Pulls from the source only until the next non-null item.
 */
public final class NonNullIterator implements Iterator<Object> {
    final Iterator<Object> items;
    Object item;

    public NonNullIterator(NonNullSequence sequence) {
        items = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (item == null && items.hasNext()) {
            item = items.next();
        }
        return item != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object current = item;
        item = null;
        return current;
    }
}
