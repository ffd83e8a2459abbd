package d1;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.CovidNoticias.CovidNoticiasActivity;

/**
 * Buttons of the news' about dialog: codes 0-2 open the matching site.
 */
public class SiteLinkListener implements DialogInterface.OnClickListener {
    public final CovidNoticiasActivity activity;
    public final int code;

    public SiteLinkListener(CovidNoticiasActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.newsUrl = AboutButtonListener.SITES[code];
        activity.openAboutSites();
    }
}
