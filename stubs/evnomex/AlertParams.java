// Stand-in for AppCompat's AlertController.AlertParams (the app's AlertParams and DialogParams), on the plain framework.
package evnomex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What AlertDialogBuilder.create puts into the dialog. */
public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    /** The neutral button just closes the dialog. */
    public CharSequence neutralButtonText;

    public AlertParams(Context context) {
        this.context = context;
    }
}
