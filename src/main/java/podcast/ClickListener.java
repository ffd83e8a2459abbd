package podcast;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.Podcast.PodcastActivity;

/**
 * Codes 0-2: the about dialog's buttons open the institution, Ministry of Health or WHO site;
 * 3 (no podcast yet) and 4 (offline): OK closes the screen.
 */
public class ClickListener implements DialogInterface.OnClickListener {
    public final PodcastActivity activity;
    public final int code;

    public ClickListener(PodcastActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code < 3) {
            activity.url = AboutButtonListener.SITES[code];
            activity.openAbout();
        } else {
            activity.finish();
        }
    }
}
