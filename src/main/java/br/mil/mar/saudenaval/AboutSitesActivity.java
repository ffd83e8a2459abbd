/*
 * Displays the page whose address arrives in the "url" extra inside a WebView with JavaScript on
 * and zoom off. Before loading, it checks the active network and, when none is connected or
 * connecting, shows an alert whose OK button goes to DialogClickListener with DEFAULT_FLAG.
 * Loading still goes ahead after the alert is shown.
 */
package br.mil.mar.saudenaval;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import listeners.DialogClickListener;
import callbacks.SiteWebViewClient;

public class AboutSitesActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public String url;
    public WebView webView;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_about_sites);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the null test must come first to
        // keep isConnectedOrConnecting from being called on null.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if(!isConnected){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Ocorreu um erro, verifique sua conexão");
            dialogBuilder.setTitle("Atenção!");
            DialogClickListener okListener = new DialogClickListener(this, DEFAULT_FLAG);
            dialogBuilder.setPositiveButton("OK", okListener);
            dialogBuilder.create().show();

        }



        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);

        url = getIntent().getStringExtra("url");

        webView.setWebViewClient(new WebViewClient());


        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // This replaces the plain WebViewClient set above, and the client installed last is the
        // one the WebView reports page events to; SiteWebViewClient receives this activity and the
        // flag.
        webView.setWebViewClient(new SiteWebViewClient(this, DEFAULT_FLAG));

    }

}
