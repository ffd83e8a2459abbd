package br.mil.mar.saudenaval.CovidNoticias;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.mil.mar.saudenaval.R;

import d.AlertBuilder;
import d.AlertDialogImpl;
import d.AlertParams;
import d.BaseActivity;

import z0.DialogClickListener;
import z0.PageViewClient;

/**
 * Shows the page passed in the "url" extra in a WebView, first warning the user when no network is
 * active.
 */
public class CovidTextosActivity extends BaseActivity {
    public final static int permissionRequestCode = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public String pageUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_covid_textos);
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means offline, while a network that is still connecting counts as
        // connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // The warning does not stop the page load below.
        if (!isConnected) {
            AlertBuilder builder = new AlertBuilder(CovidTextosActivity.this);
            AlertParams params = (AlertParams) builder.params;
            params.message = "Ocorreu um erro, verifique sua conexão";
            params.title = "Atenção!";
            DialogClickListener okListener = new DialogClickListener(this, 3);
            params.positiveButtonText = "OK";
            params.positiveButtonListener = okListener;
            builder.create().show();
        }

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");

        AlertDialogImpl progressDialog = new AlertBuilder(CovidTextosActivity.this).create();

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl);
        WebSettings webSettings = webView.getSettings();
        // Disable zoom
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // Replaces the plain WebViewClient set before loadUrl. Only this last client stays
        // attached.
        webView.setWebViewClient(new PageViewClient(this, 1));


    }





}
