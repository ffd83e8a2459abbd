/*
 * Shows one web page in a WebView under a toolbar, with the title and address taken from the
 * "title" and "url" intent extras. It warns when no network is active but still starts the load.
 * The page runs with JavaScript on and zoom off, through SiteWebViewClient in mode 2. The back
 * arrow is handled by PhotoClickListener in mode 5.
 */
package br.mil.mar.saudenaval.FiqueSaudavel;

import listeners.PhotoClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import common.DialogClickHandler;
import callbacks.SiteWebViewClient;

public class Texto extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;
    public Intent intent;

    public String title, url;
    public static final int NUM = 0;
    public Toolbar toolbar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texto);

        intent = getIntent();
        title = intent.getStringExtra("title");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 5));

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so it counts as offline; a network that is
        // still connecting counts as online.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setMessage("Ocorreu um erro, verifique sua conexão");
            alertDialog.setTitle("Atenção!");
            DialogClickHandler handler = new DialogClickHandler(this, 8);
            alertDialog.setPositiveButton("OK", handler);

            // Only an alert is shown; onCreate carries on and still loads the page below.
            alertDialog.create().show();
        }

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);

        url = intent.getStringExtra("url");

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);

        // This replaces the plain client. Page callbacks arrive only after onCreate returns, so
        // SiteWebViewClient in mode 2 receives them for this load.
        webView.setWebViewClient(new SiteWebViewClient(this, 2));
    }
}
