/*
 * Shows COVID news items in a vertical list. onCreate shows a loading dialog and posts a Volley
 * request for the news feed, with NewsListener for both the response and the error. It then
 * creates the empty lists and finds the RecyclerView. loadNewsFromCache reads a JSON array from
 * the app-private file covid_noticias.json and fills parallel title, thumbnail and text lists. It
 * builds one NewsCard per item and hands the cards, with an ImageLoader, to NewsAdapter before
 * closing the dialog. loadNewsFromCache needs the lists and recyclerView, so it must run after
 * onCreate has set them up. The options menu behaves like the poster screen's.
 */
package br.mil.mar.saudenaval.CovidNoticias;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import d1.NewsAdapter;
import d1.NewsCard;
import d1.NewsListener;
import d1.SiteLinkListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.BitmapCache;

public class CovidNoticiasActivity extends AppCompatActivity {

    /**
     * newsTitle, newsThumbnail and newsText are overwritten for each array element, so after
     * loading they hold the last item parsed.
     */
    public String newsUrl, newsTitle, newsThumbnail, newsText;
    /**
     * Parallel lists: index i of each one describes the same news item.
     */
    public ArrayList newsTitles, newsThumbnails, newsTexts;
    /**
     * Raw text of the file from the latest loadNewsFromCache call.
     */
    public String jsonContent;
    public Intent intent;
    public final static int permissionRequestCode = 0;
    public RecyclerView recyclerView;
    public ImageLoader imageLoader;
    public AlertDialog loadingDialog;
    public ArrayList newsCards;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_noticias);

        loadingDialog = new AlertDialog.Builder(CovidNoticiasActivity.this).create();
        this.showLoading(true);

        // Used both for the feed request and as the url extra in openAboutSites.
        newsUrl = "https://covid-app.example/app/covidNews.json";

        RequestQueue rQueue = Volley.newRequestQueue(this);// this = context

        // The response and the error each go to their own NewsListener built on this activity.
        StringRequest newsPostRequest = new StringRequest(Request.Method.POST, newsUrl, new NewsListener(CovidNoticiasActivity.this), new NewsListener(CovidNoticiasActivity.this));

// Make the request
        rQueue.add(newsPostRequest);

// Lists filled by loadNewsFromCache
        newsTitles = new ArrayList<String>();
        newsThumbnails = new ArrayList<String>();
        // The lists are created only here and never cleared, so each loadNewsFromCache call
        // appends to what earlier calls added.
        newsCards = new ArrayList<NewsCard>();
        newsTexts = new ArrayList<String>();

        // Looked up here because loadNewsFromCache attaches the layout manager and adapter to it.
        recyclerView = this.findViewById(R.id.recycleview);

    }

    public final void loadNewsFromCache() {

        try {
            // If the file is absent, FileNotFoundException skips the parsing and the method goes
            // on to build cards from the still-empty lists.
            FileInputStream fileInputStream = openFileInput("covid_noticias.json"); //Open the file for reading

            // The buffer is sized by available() and filled by a single read call.
            byte[] jsonBuffer = new byte[fileInputStream.available()]; //Extract the contents into a buffer

            fileInputStream.read(jsonBuffer); // Pull the data from the input stream into the buffer

            fileInputStream.close(); // Close the input stream as it is no longer required

            // Decodes with the platform default charset, which is UTF-8 on Android.
            jsonContent = new String(jsonBuffer); //Converting the jsonBuffer to a string

            try {

                // Expects an array of objects, each carrying titulo, thumbnail and texto strings.
                JSONArray jsonArray = new JSONArray(jsonContent);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonFirstResponse = jsonArray.getJSONObject(i);

                    newsTitle = jsonFirstResponse.getString("titulo");
                    newsThumbnail = jsonFirstResponse.getString("thumbnail");
                    newsText = jsonFirstResponse.getString("texto");

                    // All three keys are read before any add, so a missing key leaves the lists
                    // equal in length; earlier items are kept and later ones dropped.
                    newsTitles.add(newsTitle);
                    newsThumbnails.add(newsThumbnail);
                    newsTexts.add(newsText);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }

        // Runs even after a read or parse failure, so the list shows whatever items were
        // collected, possibly none.
        for (int i = 0; i < newsTitles.size(); i++) {

            // NewsCard takes thumbnail, title and text in that order, which differs from the order
            // they are parsed.
            NewsCard card = new NewsCard((String) newsThumbnails.get(i), (String) newsTitles.get(i), (String) newsTexts.get(i));
            newsCards.add(card);

        }

// Get the ImageLoader through ImageCache class

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Uses a new request queue, separate from the one that carried the feed request in
        // onCreate.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));

//Set the RecyclerView layout manager to a vertical linear layout

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so items appear top to bottom in array order.
        recyclerView.setLayoutManager(llm);

//Pass the news data to the Adapter class for all the news stories

        NewsAdapter adapter = new NewsAdapter(this, newsCards, imageLoader);
        recyclerView.setAdapter(adapter);

        // Closes the dialog opened in onCreate once the adapter is attached.
        this.showLoading(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item opens the dialog; any other item id goes to CovidActivity.
        if (item.getItemId() == (R.id.about_menu)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("SOBRE:");
            alertDialog.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Instituto Exemplo", new SiteLinkListener(CovidNoticiasActivity.this, 0));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new SiteLinkListener(CovidNoticiasActivity.this, 1));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new SiteLinkListener(CovidNoticiasActivity.this, 2));

            alertDialog.show();
        } else {
            // Any other item returns to the COVID main screen
            intent = new Intent(this, CovidActivity.class);
            startActivity(intent);
        }
        // Returning true for every item marks it handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.about_menu, menu);

        return true;
    }

    /**
     * Passes the news feed address to AboutSitesActivity as its url extra.
     */
    public final void openAboutSites() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", newsUrl);
        startActivity(intent);
    }

    /**
     * Reuses loadingDialog: true inflates the loading layout and shows it, false dismisses it.
     */
    public final void showLoading(Boolean on) {
        if (on) {
            LayoutInflater inflater = getLayoutInflater();
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");

            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
