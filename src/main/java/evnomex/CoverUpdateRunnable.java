package evnomex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymotelite.R;

/**
 * A main-screen update with two values. Modes 2 (MainActivityTablet) and 4 (PlayerFragment) show a
 * cover that has arrived: first is the Bitmap, second its 16-byte cover id. Modes 1 (MainActivity)
 * and 3 (MainActivityTablet) ask for the server's password: the login waits on the screen's lock
 * (MainActivity.lock, MainActivityTablet.waitLock) while the dialog is up; the text entered is
 * appended to second (a StringBuilder), and the lock is notified when the dialog goes, so Cancel
 * leaves the text empty and the login is given up.
 */
public final class CoverUpdateRunnable implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public CoverUpdateRunnable(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // second must start empty: only Log in appends to it, and the waiting login reads
                // it once woken.
                askPassword((MainActivity) target, (StringBuilder) second, ((MainActivity) target).lock);
                break;
            case 3:
                askPassword((MainActivityTablet) target, (StringBuilder) second, ((MainActivityTablet) target).waitLock);
                break;
            case 2: {
                MainActivityTablet tablet = (MainActivityTablet) target;
                // The id is kept alongside the image shown, for comparing with the current track's
                // coverId later.
                tablet.coverView.setImageBitmap((Bitmap) first);
                tablet.currentCoverBytes = (byte[]) second;
                break;
            }
            case 4: {
                PlayerFragment player = (PlayerFragment) target;
                player.coverView.setImageBitmap((Bitmap) first);
                player.coverKey = (byte[]) second;
                break;
            }
            // Modes other than 1 to 4 do nothing.
            default:
                break;
        }
    }

    public static void askPassword(Activity activity, final StringBuilder answer, final Object lock) {
        if (activity.isFinishing()) {
            // No one can answer: the waiting login is interrupted and given up.
            MoteClient.getInstance().disconnect();
            return;
        }
        final EditText input = new EditText(activity);
        // A single line, so the Enter key does not put a newline into the password.
        input.setSingleLine();
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.connection_password);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.params.title = activity.getText(R.string.password_required);
        builder.params.view = input;
        // The button's listener runs before the dialog dismisses, so the text is already appended
        // when the lock is notified.
        builder.setPositiveButton(activity.getText(R.string.log_in), (dialog, which) -> answer.append(input.getText()));
        // Cancel needs no listener: the dismiss alone wakes the login, with the answer still
        // empty.
        builder.setNegativeButton(activity.getText(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // Runs for Log in, Cancel and the back key alike, so each of them wakes the waiting login.
        dialog.setOnDismissListener(d -> {
            // notifyAll must hold the lock's monitor, and it wakes every thread waiting on that
            // lock.
            synchronized (lock) {
                lock.notifyAll();
            }
        });
        dialog.show();
    }
}
