package survey;

import android.app.Activity;
import android.view.View;

/**
 * Avaliacao toolbar back (0 inpatient form, 1 other forms): closes the form.
 */
public class ToolbarClickListener implements View.OnClickListener {
    private final Activity activity;

    public ToolbarClickListener(Activity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
