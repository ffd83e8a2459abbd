package app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.mil.mar.saudenaval.WelcomeActivity;

/**
 * The keyboard's done action on the welcome name field (code 1) continues like the button.
 */
public class NameDoneListener implements TextView.OnEditorActionListener {
    public final WelcomeActivity activity;
    public final int code;

    public NameDoneListener(WelcomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE)
            return false;
        WelcomeActivity.proceedToMain(activity);
        return true;
    }
}
