// Stand-in for the AndroidX collection map accessor, as the merged iterators call it; compile-only.
package evnomex;

public abstract class ListAccessor {
    public int size;

    public abstract Object keyAt(int index);

    public abstract Object valueAt(int index);

    public abstract Object setValueAt(int index, Object value);

    public abstract void removeAt(int index);
}
