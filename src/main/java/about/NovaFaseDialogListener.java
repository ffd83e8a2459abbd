package about;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.NovaFase.NovaFaseActivity;

/**
 * About dialog of NovaFaseActivity: buttons 0-2 open the institution, Ministry of Health and WHO sites.
 */
public class NovaFaseDialogListener implements DialogInterface.OnClickListener {
    public final NovaFaseActivity activity;
    public final int code;

    public NovaFaseDialogListener(NovaFaseActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.siteUrl = AboutButtonListener.SITES[code];
        activity.openAboutSites();
    }
}
