/*
 * Shows a web page whose address comes from the url intent extra. onCreate first checks for an
 * active network and, if there is none, shows a warning dialog whose OK button is handled by
 * DialogClickListener; the page load starts in either case. The WebView runs with JavaScript on
 * and zoom support off. Its client ends up as SiteWebViewClient, which replaces the plain
 * WebViewClient set before loadUrl.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import listeners.DialogClickListener;
import callbacks.SiteWebViewClient;

public class CovidTextosActivity extends AppCompatActivity {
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
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CovidTextosActivity.this);
            builder.setMessage("Ocorreu um erro, verifique sua conexão");
            builder.setTitle("Atenção!");
            DialogClickListener okListener = new DialogClickListener(this, 3);
            builder.setPositiveButton("OK", okListener);
            builder.create().show();
        }

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);


        Intent intent = getIntent();
        // pageUrl is null when the launching intent has no url extra.
        pageUrl = intent.getStringExtra("url");

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl);
        WebSettings webSettings = webView.getSettings();
        // Disable zoom
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // Replaces the client set above, so SiteWebViewClient receives the callbacks from here on.
        webView.setWebViewClient(new SiteWebViewClient(this, 1));


    }





}
