package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import br.mil.mar.saudenaval.TelaPrincipal;
import br.mil.mar.saudenaval.WelcomeActivity;

/**
 * The user menu of the home screen: 0 change photo, 1 remove photo, 2 leave and change profile,
 * 3 close.
 */
public class MenuClickListener implements DialogInterface.OnClickListener {
    public final TelaPrincipal activity;
    public final int code;

    public MenuClickListener(TelaPrincipal activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pick, TelaPrincipal.FOTO);
                break;
            case 1:
                activity.deleteFile("profile.png");
                activity.resetProfilePhoto();
                break;
            case 2:
                activity.getSharedPreferences("user_name", TelaPrincipal.MODE_PRIVATE).edit().remove("user_name").commit();
                activity.startActivity(new Intent(activity, WelcomeActivity.class));
                activity.finish();
                break;
            default:
                dialog.dismiss();
        }
    }
}
