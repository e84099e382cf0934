package evnomex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.Connection;
import com.pritatec.monkeymotelite.R;

/**
 * Adds a connection, or edits the one passed in argument "c": name, host, port and password.
 * Save is refused, with the dialog left open, while the host is empty or the port is not a number
 * from 1 to 65535. A saved connection is written to the table and the list is read again.
 */
public final class ConnectionEditDialog extends DialogFragmentBase {
    public Connection connection;
    public EditText nameEdit, hostEdit, portEdit, passwordEdit;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseActivity activity = getActivity();
        // With no arguments or no "c" the dialog adds a new connection instead of editing.
        connection = mArguments != null ? (Connection) mArguments.getParcelable("c") : null;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_connection, null);
        nameEdit = view.findViewById(R.id.etName);
        hostEdit = view.findViewById(R.id.etHost);
        portEdit = view.findViewById(R.id.etPort);
        passwordEdit = view.findViewById(R.id.etPassword);
        if (connection != null) {
            nameEdit.setText(connection.name);
            hostEdit.setText(connection.host);
            portEdit.setText(String.valueOf(connection.port));
            passwordEdit.setText(connection.password);
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        AlertParams params = builder.params;
        params.title = getString(connection != null ? R.string.connection_edit : R.string.connection_add);
        params.view = view;
        // The listener is replaced once the dialog shows, so that a refused save keeps it open.
        builder.setPositiveButton(getString(R.string.save), null);
        builder.setNegativeButton(getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // getButton only returns the button once the dialog is shown, hence the show listener;
        // dismiss only follows a successful save.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    if (save()) {
                        dialog.dismiss();
                    }
                }));
        return dialog;
    }

    /** Checks the fields and writes the connection; false, with the field marked, when refused. */
    public final boolean save() {
        // Trimmed first, so a host of only spaces counts as empty.
        String host = hostEdit.getText().toString().trim();
        if (host.isEmpty()) {
            hostEdit.setError(getString(R.string.error_host));
            return false;
        }
        int port;
        try {
            // Spaces around the port are accepted; text that is not a number becomes -1 and fails
            // the range check below.
            port = Integer.parseInt(portEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            port = -1;
        }
        // For example 0, 65536 and "abc" are refused; 1 and 65535 pass.
        if (port < 1 || port > 65535) {
            portEdit.setError(getString(R.string.error_port));
            return false;
        }

        // Only ConnectActivity can host this dialog; anywhere else the cast fails.
        ConnectActivity activity = (ConnectActivity) getActivity();
        // An edit changes the passed-in object in place; an add fills a new one, which insert
        // gives its row id.
        Connection target = connection != null ? connection : new Connection();
        target.name = nameEdit.getText().toString().trim();
        target.host = host;
        target.port = port;
        // The password is not trimmed, so spaces in it are kept.
        target.password = passwordEdit.getText().toString();
        // isDefault is not set here, so an edit keeps the flag the connection already had.
        if (connection != null) {
            activity.dbHelper.update(target);
        } else {
            activity.dbHelper.insert(target);
        }
        // The list is read again after the write, so the screen shows the saved row.
        new ConnectionTask(activity.dbHelper, activity).execute(new Void[0]);
        return true;
    }
}
