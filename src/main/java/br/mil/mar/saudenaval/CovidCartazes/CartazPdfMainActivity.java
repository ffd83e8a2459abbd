/*
 * Shows one poster image and downloads its PDF through the system download manager. onCreate reads
 * the image and PDF addresses from the launching intent and lets a Volley ImageLoader, backed by a
 * BitmapCache, fill the NetworkImageView. The download button leads to downloadCartaz. Without the
 * storage permission, downloadCartaz shows an explanation dialog. With it, downloadCartaz shows
 * the progress dialog, queues the request and registers downloadReceiver for download-complete
 * broadcasts. onRequestPermissionsResult runs the download again once the permission is granted,
 * and onDestroy removes the receiver if it is still registered.
 */
package br.mil.mar.saudenaval.CovidCartazes;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.NetworkImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import d.DownloadCompleteReceiver;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;

import com.android.volley.toolbox.Volley;

import cache.BitmapCache;

import androidx.core.content.PermissionChecker;

import listeners.DialogClickListener;

public class CartazPdfMainActivity extends AppCompatActivity {

    public Intent intent;
    public NetworkImageView imageView;
    public String imageUrl, pdfUrl;
    /**
     * Request code checked in onRequestPermissionsResult; only a result carrying this code starts
     * the download again.
     */
    public final static int permissionRequestCode = 0;
    /**
     * Read by downloadCartaz: the permission explanation dialog appears only while this is zero.
     */
    public Integer permissionDenials = 0;
    public AlertDialog progressDialog;
    public DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the latest request; each new download overwrites
     * it.
     */
    public long downloadId;
    /**
     * A single instance, created with the activity, is registered by each download in
     * downloadCartaz and removed in onDestroy.
     */
    public final BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this, 1);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartaz_pdf_main);
        imageView = this.findViewById(R.id.imgCartaz);
        // Created empty once and reused; showProgress sets its view and title each time it is
        // shown.
        progressDialog = new AlertDialog.Builder(CartazPdfMainActivity.this).create();

        intent = getIntent();
        // getStringExtra gives null for a missing extra; pdfUrl is only parsed when a download
        // starts.
        imageUrl = intent.getStringExtra("imageUrl");
        pdfUrl = intent.getStringExtra("pdfUrl");

        // Get the ImageLoader through the ImageCache class
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));

        // Load the poster image using the ImageLoader
        imageView.setImageUrl(imageUrl, imageLoader);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A download still running when the screen closes leaves the receiver registered.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered by the receiver itself.
        }
    }

    public void backCartaz(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty results array means the request was interrupted, so the length check must
            // come before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadCartaz();
            }
        }
    }

    /**
     * Click handler bound from the layout; the View argument is required by that binding and not
     * used.
     */
    public void downloadPdf(View view) {
        this.downloadCartaz();

    }

    public final void downloadCartaz() {
        // Without the write permission nothing is queued, and because permissionDenials starts at
        // zero the user sees the explanation dialog instead.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (permissionDenials.equals(0)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CartazPdfMainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Para que possamos salvar os cartazes neste dispositivo, precisamos ter acesso as pastas internas deste dispositivo");
                builder.setPositiveButton("OK", new DialogClickListener(this, 2));
                builder.setNegativeButton("Cancelar", (d, which) -> {
                    d.dismiss();
                });
                builder.create().show();
            }

        } else {
            // Shown before queueing; showProgress(false) is the call that dismisses it.
            showProgress(true);
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(pdfUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle("Cartaz");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // Every download is saved as cartaz.pdf in the public Downloads folder, whichever
            // poster it came from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "cartaz.pdf");
            request.setMimeType("application/pdf");
            // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            downloadId = downloadManager.enqueue(request);
            // Registering after enqueue means any broadcast this receiver handles finds downloadId
            // already set.
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Reuses progressDialog: true inflates the downloading layout into it and shows it, false
     * dismisses it; the Boolean is unboxed, so null would throw.
     */
    public final void showProgress(Boolean on) {
        if (on) {
            LayoutInflater inflater = getLayoutInflater();
            // A fresh view is inflated on each show and replaces the one from the previous show.
            progressDialog.setView(inflater.inflate(R.layout.downloading, null));
            progressDialog.setTitle("Downloading...");
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
