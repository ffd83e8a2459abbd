package dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog buttons: 4 AgendaActivity empty-agenda OK -> close the screen.
 */
public class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int code;

    public DialogActionListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 4)
            activity.finish();
    }
}
