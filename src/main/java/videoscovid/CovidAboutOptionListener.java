/*
 * Picks the action from the code fixed at construction: code 3 finishes the activity, and any
 * other code first stores SITES[code] as the activity's sourceUrl and then calls openAbout.
 */
package videoscovid;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.VideosCovid.VideosCovidMainActivity;

/**
 * Codes 0-2: about dialog buttons (open the matching site); 3: offline warning OK (close the screen).
 */
public class CovidAboutOptionListener implements DialogInterface.OnClickListener {
    public final VideosCovidMainActivity activity;
    public final int code;

    public CovidAboutOptionListener(VideosCovidMainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index (which) is ignored, so the code alone decides.
        if (code == 3) {
            activity.finish();
        } else {
            activity.sourceUrl = AboutButtonListener.SITES[code];
            activity.openAbout();
        }
    }
}
