package evnomex;

import java.util.ArrayList;

/**
 * Type 49, a list of nested values: [i16 count][i16 reserved] then the values (see ValueReader). No
 * screen asks for one; the dispatcher passes it over.
 */
public final class ListAltValue extends DecodedValue {
    /**
     * The nested values in read order, as many as the i16 count.
     */
    public ArrayList<DecodedValue> value;

    public ListAltValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 49;
    }
}
