/*
 * Walks a source by integer position: a ListAccessor's keys (kind 0) or values (kind 1), or an
 * ArrayHolder's backing array (kind 2 or any other value). The size is copied from the source when
 * the iterator is built, and hasNext compares only against that copy. remove() goes back to the
 * slot just returned, asks the source to drop it, and shrinks the copy to match. Only one remove()
 * is allowed per next(), which the removable flag enforces.
 */
package evnomex;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public int size;
    public int index;
    public boolean removable;
    public int kind;
    public Object source;

    /**
     * kind is left at 0 here and source is left null, so the other constructors fill them in after
     * chaining to this one.
     */
    public IndexedIterator(final int i) {
        this.size = i;
    }

    public IndexedIterator(final ListAccessor accessor, final int i) {
        // Size is read once; changes made to the accessor other than through remove() are not
        // reflected in hasNext.
        this(accessor.size);
        this.kind = i;
        this.source = accessor;
    }

    public IndexedIterator(final ArrayHolder holder) {
        this(holder.size);
        this.kind = 2;
        this.source = holder;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            final int index = this.index;
            Object n = null;
            switch (this.kind) {
                case 0: {
                    n = ((ListAccessor)this.source).keyAt(index);
                    break;
                }
                case 1: {
                    n = ((ListAccessor)this.source).valueAt(index);
                    break;
                }
                default: {
                    n = ((ArrayHolder)this.source).array[index];
                    break;
                }
            }
            // The index advances only after the element is read, so a failing lookup leaves the
            // cursor where it was.
            ++this.index;
            this.removable = true;
            return n;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (this.removable) {
            // Stepping back first makes index name the slot that next() just returned. Keeping
            // index and size both reduced by one leaves the remaining count unchanged for hasNext.
            --this.index;
            switch (this.kind) {
                case 0: {
                    ((ListAccessor)this.source).removeAt(this.index);
                    break;
                }
                case 1: {
                    ((ListAccessor)this.source).removeAt(this.index);
                    break;
                }
                default: {
                    ((ArrayHolder)this.source).removeAt(this.index);
                    break;
                }
            }
            --this.size;
            // Cleared so a second remove() without a fresh next() throws IllegalStateException.
            this.removable = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }
}
