package evnomex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the saved connections in table "connections": id, name,
 * host, port, pass and def ("yes" for the default connection, else "no"; never null, as
 * ConnectionTask reads it).
 */
public final class SqliteHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "monkeymote.db";
    public static final int DATABASE_VERSION = 1;

    public SqliteHelper(Context context) {
        // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on databases that already
        // exist.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; AUTOINCREMENT keeps ids of deleted
        // rows from coming back.
        db.execSQL("CREATE TABLE connections (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "host TEXT NOT NULL, port INTEGER NOT NULL, pass TEXT, def TEXT NOT NULL DEFAULT 'no')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
