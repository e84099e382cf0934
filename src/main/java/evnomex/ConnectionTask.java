/*
 * Runs one of three background jobs, chosen by the constructor used: connect to a saved
 * connection's host and port for the phone screen, the same connect for a tablet callback, or load
 * every saved connection from the database for the connection list. The mode field fixes which
 * branch both doInBackground and onPostExecute take, so the result is a Boolean for modes 0 and 1
 * and a list for mode 2. The screen or callback is held weakly and looked up only when the job
 * ends; if it is gone the result is dropped, though the connection status is still written.
 */
package evnomex;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.Connection;
import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ConnectionTask extends AsyncTask
{
    /**
     * 0 is the phone connect, 1 the tablet connect through a callback, 2 the list load; any other
     * value would also take the list-loading branches in both methods.
     */
    public final int mode;
    /**
     * A Connection in modes 0 and 1 and a ConnectionDao in mode 2; the casts in both methods rely
     * on this pairing, which the constructors enforce.
     */
    public final Object target;
    /**
     * Weak so a running task does not keep the screen alive; it may already be cleared when
     * onPostExecute runs.
     */
    public final WeakReference activityRef;

    public ConnectionTask(Connection target, MainActivity activity)
    {
        this.mode = 0;
        this.target = target;
        this.activityRef = new WeakReference<>(activity);
    }

    public ConnectionTask(Connection target, ConnectCallback callback)
    {
        this.mode = 1;
        this.target = target;
        this.activityRef = new WeakReference<>(callback);
    }

    public ConnectionTask(ConnectionDao target, ConnectActivity activity)
    {
        this.mode = 2;
        this.target = target;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] input)
    {
        // Modes 0 and 1 run the same blocking connect on the worker thread and differ only in how
        // onPostExecute reports it.
        switch (mode) {
            case 0: {
                Void[] params = (Void[]) input;
                MoteClient client = MoteClient.getInstance();
                return client.connect(((Connection) target).host, ((Connection) target).port);
            }
            case 1: {
                Void[] params = (Void[]) input;
                MoteClient client = MoteClient.getInstance();
                return client.connect(((Connection) target).host, ((Connection) target).port);
            }
            default: {
                Void[] params = (Void[]) input;
                ConnectionDao dao = (ConnectionDao) target;
                ArrayList connections = new ArrayList<>();
                // Reads every row with no ordering, so the list comes back in whatever order the
                // database gives. An empty table yields an empty list, not null.
                // Closed however the loop ends, even when reading a row throws.
                try (Cursor cursor = dao.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM connections", null)) {
                    while (cursor.moveToNext()) {
                        Connection connection = new Connection();
                        connection.id = cursor.getInt(cursor.getColumnIndex("id"));
                        connection.name = cursor.getString(cursor.getColumnIndex("name"));
                        connection.host = cursor.getString(cursor.getColumnIndex("host"));
                        connection.port = cursor.getInt(cursor.getColumnIndex("port"));
                        connection.password = cursor.getString(cursor.getColumnIndex("pass"));
                        // Only the exact string yes marks the default connection; any other value,
                        // including a different case, gives false.
                        connection.isDefault = cursor.getString(cursor.getColumnIndex("def")).equals("yes");
                        connections.add(connection);
                    }
                }
                return connections;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result)
    {
        if (mode != 2) ((Connection) target).status = Boolean.TRUE.equals(result) ? 1 : 2; // the attempt has ended; ConnectActivity.onResume reads it
        // Because the status line above runs before any screen lookup, the status (1 for a true
        // result, 2 otherwise) is kept even when the screen below is gone or paused.
        WeakReference weakReference = activityRef;
        switch (mode) {
            case 0: {
                Boolean success = (Boolean) result;
                MainActivity activity = (MainActivity) weakReference.get();
                if (activity == null) {
                    return;
                }

                // A paused screen drops the result entirely: no label change, no failure count, no
                // finish.
                if (!(activity.resumed)) {
                    return;
                }

                // The status labels are changed only when both views exist in the current layout;
                // the login prompt is posted either way.
                if (success) {
                    TextView tvStatus1 = activity.findViewById(R.id.tvStatus1);
                    TextView tvStatus2 = activity.findViewById(R.id.tvStatus2);
                    if ((tvStatus1 != null) && (tvStatus2 != null)) {
                        tvStatus1.setText(R.string.login);
                        tvStatus2.setText("");
                    }

                    // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                    // runnable at once rather than queueing it.
                    activity.runOnUiThread(new ShowLoginRunnable(activity, 0));
                    return;
                }
                Toast.makeText(activity, "Connection attempt failed.", Toast.LENGTH_SHORT).show();
                // On failure the stored failed-connection count goes up by one (2 becomes 3), the
                // app's current connection is cleared and the screen closes.
                AppSettings settings = ((MonkeyMoteApp) activity.getApplication()).settings;
                settings.setFailedConnections(settings.getFailedConnections() + 1);
                ((MonkeyMoteApp) activity.getApplication()).connection = null;
                activity.finish();
                return;
            }
            case 1: {
                Boolean success = (Boolean) result;
                ConnectCallback callback = (ConnectCallback) weakReference.get();
                if (callback == null) {
                    return;
                }

                // Only the callback is weakly held; the tablet activity is reached through it, and
                // success posts DisconnectRunnable instead of the login prompt.
                MainActivityTablet activity = callback.activity;
                if (!(activity.resumed)) {
                    return;
                }

                if (success) {
                    TextView tvStatus1 = activity.findViewById(R.id.tvStatus1);
                    TextView tvStatus2 = activity.findViewById(R.id.tvStatus2);
                    if ((tvStatus1 != null) && (tvStatus2 != null)) {
                        tvStatus1.setText(R.string.login);
                        tvStatus2.setText("");
                    }

                    activity.runOnUiThread(new DisconnectRunnable(activity, 0));
                    return;
                }
                Toast.makeText(activity, "Connection attempt failed.", Toast.LENGTH_SHORT).show();
                AppSettings settings = ((MonkeyMoteApp) activity.getApplication()).settings;
                settings.setFailedConnections(settings.getFailedConnections() + 1);
                ((MonkeyMoteApp) activity.getApplication()).connection = null;
                activity.finish();
                return;
            }
            default: {
                ArrayList connections = (ArrayList) result;
                // The reference holds the ConnectActivity given to the third constructor; the
                // screen's list is replaced and its adapter told to redraw, or nothing happens if
                // the screen was collected.
                ConnectView connectView = (ConnectView) weakReference.get();
                if (connectView != null) {
                    ConnectActivity activity = (ConnectActivity) connectView;
                    activity.displayedConnections = connections;
                    activity.connectionAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
