/*
 * Shows the about screen and, when a link view is tapped, opens the in-app browser screen with the
 * address chosen by that view's content description, passed as the "url" extra.
 */
package br.mil.mar.saudenaval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    public String url;
    public Intent it;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_about);
    }

    /**
     * Used as a layout click handler; if the description matches none of the three cases, url
     * keeps its previous value (null on the first tap) and is still sent.
     */
    public void openAbout(View view) {
        switch (view.getContentDescription().toString()){
            case "saudeNaval" :
                this.url = "https://www.fleetcare.example/";
                break;
            case "ms" :
                this.url = "https://saude.gov.br";
                break;
            case "oms" :
                this.url = "https://www.who.int/eportuguese/countries/bra/pt/";
                break;
        }

        it = new Intent(this, AboutSitesActivity.class);
        it.putExtra("url", url);
        startActivity(it);
    }
}
