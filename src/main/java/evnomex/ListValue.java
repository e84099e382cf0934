package evnomex;

import java.util.ArrayList;

/**
 * Legacy type 16, a list of nested values: [i32 count] then the values (see ValueReader). No screen
 * asks for one; the dispatcher passes it over. It is also the nested value with tag 2.
 */
public final class ListValue extends DecodedValue {
    /**
     * The nested values in read order, as many as the i32 count.
     */
    public ArrayList<DecodedValue> value;

    public ListValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        return 16;
    }
}
