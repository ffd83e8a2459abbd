package a1;

import android.content.DialogInterface;
import android.view.View;

import br.mil.mar.saudenaval.Bebes.DadosBebe;

/**
 * DadosBebe alert OK: 0 dismiss; 1 show the e-mail form.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    private final DadosBebe activity;
    private final int code;

    public DialogOkListener(DadosBebe activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 1) {
            activity.emailLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.dismiss();
        }
    }
}
