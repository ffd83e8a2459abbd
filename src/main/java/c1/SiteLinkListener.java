package c1;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.CovidCartazes.CovidCartazesMainActivity;

/**
 * Buttons of the posters' about dialog: codes 0-2 open the matching site.
 */
public class SiteLinkListener implements DialogInterface.OnClickListener {
    public final CovidCartazesMainActivity activity;
    public final int code;

    public SiteLinkListener(CovidCartazesMainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cartazesUrl = AboutButtonListener.SITES[code];
        activity.openAboutSites();
    }
}
