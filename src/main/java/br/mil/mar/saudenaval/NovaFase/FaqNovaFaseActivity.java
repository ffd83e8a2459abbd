/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript on, titled by the
 * "title" extra, and keeps the "about" extra for the menu dialog. When no network is active at
 * creation, it shows a warning dialog but still loads the page. The about menu item opens a dialog
 * whose three buttons hand FaqDialogListener the codes 1 to 3, and any other menu item closes the
 * screen.
 */
package br.mil.mar.saudenaval.NovaFase;

import about.FaqDialogListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import callbacks.SiteWebViewClient;

public class FaqNovaFaseActivity extends AppCompatActivity {
    /**
     * siteUrl is read only by openAboutSites. No method of this class assigns it, so it carries
     * whatever was set from outside.
     */
    public String url, title, siteUrl, aboutText;
    public WebView webView;
    public Intent intent;
    public ProgressBar progressBar;
    public static final int NONE = 0;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_nova_fase);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no network is active at all.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Ocorreu um erro, verifique sua conexão");
            alert.setTitle("Atenção!");
            // The dialog's OK button gives FaqDialogListener code 0.
            alert.setPositiveButton("OK", new FaqDialogListener(this, 0));
            alert.create().show();
        }
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        aboutText = intent.getStringExtra("about");
        ActionBar actionBar = getSupportActionBar();
        // Throws a NullPointerException if the theme provides no action bar.
        Objects.requireNonNull(actionBar).setTitle(title);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // Replaces the plain WebViewClient set above. A WebView reports to only one client, so
        // this one receives the page callbacks.
        webView.setWebViewClient(new SiteWebViewClient(this, 3));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.about_menu) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("SOBRE:");
            alertDialog.setMessage(aboutText);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Saúde Naval",
                    new FaqDialogListener(this, 1));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde",
                    new FaqDialogListener(this, 2));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde",
                    new FaqDialogListener(this, 3));
            alertDialog.show();
        } else {
            // Every other item, including the up button, finishes the activity.
            finish();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    public final void openAboutSites() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", siteUrl);
        startActivity(intent);
    }
}
