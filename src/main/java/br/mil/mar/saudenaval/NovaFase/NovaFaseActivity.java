/*
 * Hub screen whose buttons call openFaq. openFaq reads the tapped view's content description,
 * picks a URL, a title and an about text for one of four keys, and starts FaqNovaFaseActivity with
 * them as the "url", "title" and "about" extras. The about menu item opens a dialog with a fixed
 * text and three buttons that hand NovaFaseDialogListener the codes 0 to 2. Any other menu item
 * closes the screen.
 */
package br.mil.mar.saudenaval.NovaFase;

import about.NovaFaseDialogListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class NovaFaseActivity extends AppCompatActivity {

    public Intent intent;
    /**
     * openFaq sets aboutText and forwards it. siteUrl is only read, by openAboutSites.
     */
    public String siteUrl, aboutText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nova_fase);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.about_menu) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("SOBRE:");
            // This text is fixed here, while FaqNovaFaseActivity shows the text it receives in its
            // "about" extra.
            alertDialog.setMessage("As informações desta seção foram fornecidas pelas unidades de saúde da Marinha do Brasil, no âmbito da Operação Grande Muralha e dos protocolos de flexibilização das cidades e estados brasileiros.");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Saúde Naval",
                    new NovaFaseDialogListener(this, 0));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde",
                    new NovaFaseDialogListener(this, 1));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde",
                    new NovaFaseDialogListener(this, 2));
            alertDialog.show();
        } else {
            // Every item other than the about entry, including the up button, finishes the
            // activity.
            finish();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    public void openFaq(View v) {
        // The tapped view must have a content description, because toString is called on it.
        String contentDescription = v.getContentDescription().toString();
        intent = new Intent(this, FaqNovaFaseActivity.class);
        // A key that matches no case adds no "url" or "title" extra. aboutText then keeps its
        // previous value, null on first use, and the activity is still started.
        switch (contentDescription) {
            case "faq": {
                intent.putExtra("url", "https://saudenaval.com.br/app/novafase/faq_novafase.html");
                intent.putExtra("title", "Perguntas Frequentes");
                aboutText = "As informações desta seção foram fornecidas pelo Centro Médico Assistencial da Marinha (CMAM), no âmbito da Operação Grande Muralha e dos protocolos de flexibilização da cidade do Rio de Janeiro.";
                break;
            }
            case "cpmm": {
                intent.putExtra("url", "https://saudenaval.com.br/app/novafase/cpmm_novafase.html");
                intent.putExtra("title", "CPMM");
                aboutText = "As informações desta seção foram fornecidas pelo Centro de Perícias Médicas da Marinha (CPMM), no âmbito da Operação Grande Muralha e dos protocolos de flexibilização da cidade do Rio de Janeiro.";
                break;
            }
            case "hnmd": {
                intent.putExtra("url", "https://saudenaval.com.br/app/novafase/hnmd_novafase.html");
                intent.putExtra("title", "HNMD");
                aboutText = "As informações desta seção foram fornecidas pelo Hospital Naval Marcílio Dias (HNMD), no âmbito da Operação Grande Muralha e dos protocolos de flexibilização da cidade do Rio de Janeiro.";
                break;
            }
            case "smi": {
                intent.putExtra("url", "https://saudenaval.com.br/app/novafase/smi_novafase.html");
                intent.putExtra("title", "SMI");
                // The "smi" key uses the same about text as "faq".
                aboutText = "As informações desta seção foram fornecidas pelo Centro Médico Assistencial da Marinha (CMAM), no âmbito da Operação Grande Muralha e dos protocolos de flexibilização da cidade do Rio de Janeiro.";
                break;
            }
        }
        // Sent after the switch, so every branch shares this one put.
        intent.putExtra("about", aboutText);
        startActivity(intent);
    }
    
    public final void openAboutSites() {
        // This starts AboutSitesActivity with siteUrl as the "url" extra, just as
        // FaqNovaFaseActivity.openAboutSites does.
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", siteUrl);
        startActivity(intent);
    }
}
