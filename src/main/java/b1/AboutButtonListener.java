package b1;

import android.content.DialogInterface;

import br.mil.mar.saudenaval.Covid.CovidActivity;

/**
 * Buttons of the COVID about dialog: 0 institution, 1 Ministry of Health, 2 WHO site.
 */
public class AboutButtonListener implements DialogInterface.OnClickListener {
    // The three sites of the about dialogs, in button order (as in AboutActivity.openAbout).
    public static final String[] SITES = {"https://www.fleetcare.example/", "https://saude.gov.br",
            "https://www.who.int/eportuguese/countries/bra/pt/"};
    public final CovidActivity activity;
    public final int code;

    public AboutButtonListener(CovidActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.url = SITES[code];
        activity.openAboutSites();
    }
}
