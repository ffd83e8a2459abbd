/*
 * Shows one fixed web page in a WebView, with a progress bar while pages load, and adds an options
 * menu. onCreate sets up the layout, the WebView and its client. The menu's about item opens a
 * dialog whose three buttons are handled by AboutDialogClickListener, and any other item starts
 * CovidActivity. openAboutSites hands the same url field to AboutSitesActivity as the "url" extra,
 * so onCreate must have set url before it runs.
 */
package br.mil.mar.saudenaval.PerguntasFrequentes;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import aboutdialog.AboutDialogClickListener;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class PerguntasMainActivity extends AppCompatActivity {

    public String url;
    public WebView webView;
    public Intent intent;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perguntas_main);

        url = "https://health-portal.example/app/covid/covid.html";

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        // This client is replaced by the subclass set a few lines below. Because that one also
        // extends WebViewClient, links still load inside this view, and the subclass adds the
        // progress callbacks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);

        // Shows the progress bar while a page is loading
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // These callbacks fire for each page, including links followed inside the view, so
                // the bar is shown and hidden again on every navigation.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url){
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item whose id is not about_menu falls to the else branch and opens CovidActivity.
        if (item.getItemId() == R.id.about_menu) {
            AlertDialog.Builder alert = new AlertDialog.Builder(PerguntasMainActivity.this);
            AlertDialog dialog = alert.create();
            dialog.setTitle("SOBRE:");
            dialog.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Modelo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            // The second listener argument (0, 1, 2) tells the three buttons apart.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Portal Médico", new AboutDialogClickListener(this,0));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new AboutDialogClickListener(this,1));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new AboutDialogClickListener(this,2));
            dialog.show();
        } else {
            intent = new Intent(this, CovidActivity.class);
            startActivity(intent);
        }
        // Returns true for every item, so the event counts as handled here in both branches.
        return true;
    }

    /**
     * Reuses the intent field, so each call overwrites whatever intent was stored there before.
     */
    public final void openAboutSites(){
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
