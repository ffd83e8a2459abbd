package common;

import android.app.Activity;
import android.content.DialogInterface;

import br.mil.mar.saudenaval.FiqueSaudavel.FiqueSaudavelActivity;

/**
 * OK of a notice: 6 OpcaoFaleConosco and 8 Texto close the notice; 7 FiqueSaudavel (no
 * orientations) closes the loading dialog and the screen.
 */
public class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int code;

    public DialogClickHandler(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 7) {
            ((FiqueSaudavelActivity) activity).showLoading(false);
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
