package aboutdialog;

import android.content.DialogInterface;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.PerguntasFrequentes.PerguntasMainActivity;

/**
 * Buttons of the FAQ's about dialog: codes 0-2 open the matching site.
 */
public class AboutDialogClickListener implements DialogInterface.OnClickListener {
    public final PerguntasMainActivity activity;
    public final int code;

    public AboutDialogClickListener(PerguntasMainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.url = AboutButtonListener.SITES[code];
        activity.openAboutSites();
    }
}
