package podcast;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.CovidPodcast.CovidPodcastMainActivity;

/**
 * Codes 0-2: about dialog buttons (open the matching site); 3: offline warning OK (close the screen).
 */
public class PodcastDialogListener implements DialogInterface.OnClickListener {
    public final CovidPodcastMainActivity activity;
    public final int code;

    public PodcastDialogListener(CovidPodcastMainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 3) {
            activity.finish();
        } else {
            activity.aboutUrl = AboutButtonListener.SITES[code];
            activity.openAboutSites();
        }
    }
}
