package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import br.mil.mar.saudenaval.CovidCartazes.CartazPdfMainActivity;

/**
 * Dialog buttons: 0 and 3 close the dialog, 1 (Welcome) and 2 (CartazPdf) ask for the storage
 * permission, 9 and 10 close the screen.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int code;

    public DialogClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 1:
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                break;
            case 2:
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CartazPdfMainActivity.permissionRequestCode);
                break;
            case 9:
            case 10:
                activity.finish();
                break;
            default:
                dialog.dismiss();
        }
    }
}
