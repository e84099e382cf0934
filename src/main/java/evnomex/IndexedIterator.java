package evnomex;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public int size;
    public int index;
    public boolean removable;
    public int kind;
    public Object source;

    public IndexedIterator(final int size) {
        this.size = size;
    }

    public IndexedIterator(final ListAccessor accessor, final int kind) {
        this(accessor.size);
        this.kind = kind;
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
            Object element = null;
            switch (this.kind) {
                case 0: {
                    element = ((ListAccessor)this.source).keyAt(index);
                    break;
                }
                case 1: {
                    element = ((ListAccessor)this.source).valueAt(index);
                    break;
                }
                default: {
                    element = ((ArrayHolder)this.source).array[index];
                    break;
                }
            }
            ++this.index;
            this.removable = true;
            return element;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (this.removable) {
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
            this.removable = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }
}
