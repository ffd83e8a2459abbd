/*
 * A menu screen for the COVID section that opens one of five screens, chosen by the content
 * description of the view that was tapped. The options menu has an about item that opens a dialog
 * with three buttons, each handled by AboutButtonListener with a distinct code. Any other menu
 * item opens TelaPrincipal. openAboutSites opens AboutSitesActivity with the url field as an
 * extra.
 */
package br.mil.mar.saudenaval.Covid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import b1.AboutButtonListener;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.CovidCartazes.CovidCartazesMainActivity;
import br.mil.mar.saudenaval.CovidNoticias.CovidNoticiasActivity;
import br.mil.mar.saudenaval.CovidPodcast.CovidPodcastMainActivity;
import br.mil.mar.saudenaval.PerguntasFrequentes.PerguntasMainActivity;
import br.mil.mar.saudenaval.R;
import br.mil.mar.saudenaval.TelaPrincipal;
import br.mil.mar.saudenaval.VideosCovid.VideosCovidMainActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class CovidActivity extends AppCompatActivity {
    /**
     * Kept as a field and reassigned by each navigation method before startActivity.
     */
    public Intent intent;
    /**
     * Sent as the "url" extra by openAboutSites.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.about_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the about item opens the dialog; any other item id, whatever it is, opens
        // TelaPrincipal.
        if (id == R.id.about_menu) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("SOBRE:");
            String messageAbout = "Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Aurora, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).";
            dialog.setMessage(messageAbout);
            // The three buttons share one listener class and are told apart by codes 0, 1 and 2
            // for positive, negative and neutral.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Portal Aurora", new AboutButtonListener(this, 0));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new AboutButtonListener(this, 1));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new AboutButtonListener(this, 2));
            dialog.show();
        } else{
            intent = new Intent(this, TelaPrincipal.class);
            startActivity(intent);
        }

        // Returns true in both branches, marking every selection as handled.
        return true;
    }

    public void openCovidActivity (View view) {
        // The content description must be set on the view, and its text is matched exactly and
        // case-sensitively against the five keys.
        switch(view.getContentDescription().toString()){
            case "noticias":
                intent = new Intent(this, CovidNoticiasActivity.class);
                break;
            case "cartazes":
                intent = new Intent(this, CovidCartazesMainActivity.class);
                break;
            case "faq":
                intent = new Intent(this, PerguntasMainActivity.class);
                break;
            case "covidVideos":
                intent = new Intent(this, VideosCovidMainActivity.class);
                break;
            case "covidPodcast":
                intent = new Intent(this, CovidPodcastMainActivity.class);
                break;
        }

        startActivity(intent);
    }

    /**
     * Passes the current url field as the "url" extra for AboutSitesActivity.
     */
    public final void openAboutSites () {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
