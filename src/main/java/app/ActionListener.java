package app;

import android.view.View;

import br.mil.mar.saudenaval.WelcomeActivity;

/**
 * The welcome screen's continue button (code 2): stores the name and opens the home screen.
 */
public class ActionListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final int code;

    public ActionListener(WelcomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        WelcomeActivity.proceedToMain(activity);
    }
}
