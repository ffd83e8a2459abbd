package videos;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.Videos.VideosActivity;

/**
 * Codes 0-2: the about dialog's buttons open the institution, Ministry of Health or WHO site;
 * 3: OK of the offline warning closes the screen.
 */
public class AboutOptionListener implements DialogInterface.OnClickListener {
    public final VideosActivity activity;
    public final int code;

    public AboutOptionListener(VideosActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code < 3) {
            activity.sourceUrl = AboutButtonListener.SITES[code];
            activity.openAbout();
        } else {
            activity.finish();
        }
    }
}
