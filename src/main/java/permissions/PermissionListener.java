package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * OK of a permission explanation dialog: asks for the permission named by the tag, with the
 * request code the host's onRequestPermissionsResult resumes from (code 2: GuiaOdontoServicos).
 */
public class PermissionListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String permission;

    public PermissionListener(Activity activity, String permission, int code) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (permission.equals("chamada")) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else if (permission.equals("localizacao")) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
    }
}
