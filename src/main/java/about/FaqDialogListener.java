package about;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.NovaFase.FaqNovaFaseActivity;

/**
 * FaqNovaFaseActivity dialogs: 0 offline OK -> dismiss; 1-3 about buttons -> the three sites.
 */
public class FaqDialogListener implements DialogInterface.OnClickListener {
    public final FaqNovaFaseActivity activity;
    public final int code;

    public FaqDialogListener(FaqNovaFaseActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 0) {
            dialog.dismiss();
            return;
        }
        activity.siteUrl = AboutButtonListener.SITES[code - 1];
        activity.openAboutSites();
    }
}
