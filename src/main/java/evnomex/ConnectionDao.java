package evnomex;

import android.content.ContentValues;
import android.content.Context;

import com.pritatec.monkeymote.Connection;

/**
 * Writes saved connections to the connections table; ConnectionTask reads them back and
 * ConnectActivity deletes them, both through dbHelper. Values go in as parameters.
 */
public final class ConnectionDao {
    public final SqliteHelper dbHelper;

    public ConnectionDao(Context context) {
        this.dbHelper = new SqliteHelper(context.getApplicationContext());
    }

    /** Adds the connection as a new row and gives it the row's id. */
    public void insert(Connection connection) {
        // insert returns -1 when the row could not be added; the connection then keeps its old id.
        long id = dbHelper.getWritableDatabase().insert("connections", null, toValues(connection));
        if (id != -1) {
            connection.id = (int) id;
        }
    }

    /** Writes the connection over the row with its id. */
    public void update(Connection connection) {
        // Matches on id alone; an id with no row changes nothing, because update never inserts.
        dbHelper.getWritableDatabase().update("connections", toValues(connection), "id=?",
                new String[]{String.valueOf(connection.id)});
    }

    private static ContentValues toValues(Connection connection) {
        ContentValues values = new ContentValues();
        values.put("name", connection.name);
        values.put("host", connection.host);
        values.put("port", connection.port);
        // The password is stored as entered.
        values.put("pass", connection.password);
        // Stored as the text "yes" or "no", not 0 or 1, so readers must compare the string.
        values.put("def", connection.isDefault ? "yes" : "no");
        return values;
    }
}
