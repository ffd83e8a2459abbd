/*
 * Finishes the stored activity whatever button is pressed. Both the button index and the stored
 * code are ignored, so every instance acts the same.
 */
package z0;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of an offline warning (1 BebesActivity): closes the screen.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int code;

    public ErrorDialogListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
