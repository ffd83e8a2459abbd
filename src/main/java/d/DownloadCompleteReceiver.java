package d;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import br.mil.mar.saudenaval.CovidCartazes.CartazPdfMainActivity;

/**
 * Waits for the poster's download (1 CartazPdfMainActivity): closes the progress dialog, tells
 * the user and unregisters itself.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    public final CartazPdfMainActivity activity;
    public final int code;

    public DownloadCompleteReceiver(CartazPdfMainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == activity.downloadId) {
            activity.showProgress(false);
            Toast.makeText(activity, "Cartaz salvo em Downloads/cartaz.pdf", Toast.LENGTH_LONG).show();
            activity.unregisterReceiver(this);
        }
    }
}
