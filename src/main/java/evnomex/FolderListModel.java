package evnomex;

import java.util.ArrayList;

/**
 * The entries of one folder of the player's library (type 6): FolderEntry rows, subfolders first,
 * as the server sent them. It arrives as a value list (see TaskDispatcher): [int request token]
 * [int folder id] and per entry a nested list [int id][int kind: 1 a folder, 0 a file][text name].
 */
public final class FolderListModel extends LibraryModel {
    public final int token;
    /** The folder listed, -1 the top level. */
    public final int folderId;
    /** 1 by name, 2 by date (no date comes with the entries); as the sort menu counts them. */
    public int sortMode = 1;
    /**
     * FileBrowserFragment.show sets this to the direction of the name order.
     */
    public boolean reversed;

    public FolderListModel(int token, int folderId, int capacity) {
        super(capacity);
        this.token = token;
        this.folderId = folderId;
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * Reads a value list as a folder list; null when the values do not have its shape, so a value
     * list that is something else is passed over.
     */
    public static FolderListModel read(ArrayList<DecodedValue> values) {
        // Fewer than two values, or no ints at the front, means the list is of another kind.
        if (values == null || values.size() < 2 || !(values.get(0) instanceof IntValue)
                || !(values.get(1) instanceof IntValue)) {
            return null;
        }
        FolderListModel model = new FolderListModel(((IntValue) values.get(0)).value,
                ((IntValue) values.get(1)).value, values.size() - 2);
        for (int index = 2; index < values.size(); index++) {
            DecodedValue value = values.get(index);
            if (!(value instanceof ListValue)) {
                // One malformed entry rejects the whole list, not only that row.
                return null;
            }
            ArrayList<DecodedValue> fields = ((ListValue) value).value;
            if (fields.size() < 3 || !(fields.get(0) instanceof IntValue)
                    || !(fields.get(1) instanceof IntValue) || !(fields.get(2) instanceof TextValue)) {
                return null;
            }
            // Kind 1 is a folder and any other number is a file. Fields past the third are
            // ignored.
            model.items.add(new FolderEntry(((IntValue) fields.get(0)).value,
                    ((TextValue) fields.get(2)).value, ((IntValue) fields.get(1)).value == 1));
        }
        return model;
    }
}
