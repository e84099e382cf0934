package evnomex;

/**
 * A list of names (ItemListValue kinds 0, 4 and 2): tag 0 genres, 1 artists, 2 composers. Each
 * entry arrives as a nested text value and is kept as its String.
 */
public final class TypedLibrary extends LibraryModel {
    public final int tag;

    public TypedLibrary(int capacity, int tag) {
        super(capacity);
        this.tag = tag;
    }

    public void add(DecodedValue value) {
        // Names are nested text values; anything else in a name list is kept as it came.
        if (value instanceof TextValue) {
            // A text sent with length 0 adds null here.
            items.add(((TextValue) value).value);
        } else {
            items.add(value);
        }
    }

    @Override
    public int getType() {
        // Tag 0 gives type 1, 1 gives 2, 2 gives 3.
        return tag + 1;
    }
}
