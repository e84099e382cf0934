// Stand-in for the AndroidX array set, as the merged iterators read it; compile-only.
package evnomex;

public abstract class ArrayHolder {
    public int size;
    public Object[] array;

    public abstract void removeAt(int index);
}
