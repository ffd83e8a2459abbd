/*
 * Lists podcast episodes, fetched as JSON from a web service, in a RecyclerView. onCreate checks
 * connectivity and shows either a warning or the shared loading dialog. It then queues a Volley
 * POST whose success and error callbacks both go to PodcastResponseListener. saveCache writes the
 * received text to a private file, reads it back and passes it to parseJson. parseJson fills six
 * parallel lists index by index, then calls setupList to build PodcastItem objects, attach the
 * adapter and close the loading dialog, so the lists must exist before parseJson runs.
 */
package br.mil.mar.saudenaval.CovidPodcast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.R;

import cache.BitmapCache;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import podcast.PodcastItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import podcast.PodcastAdapter;
import podcast.PodcastDialogListener;
import podcast.PodcastResponseListener;

public class CovidPodcastMainActivity extends AppCompatActivity {

    /**
     * Created in parseJson just before setupList, which hands it to the adapter, so it is null
     * until a response has been parsed.
     */
    public ImageLoader imageLoader;
    /**
     * Sent as the url extra by openAboutSites; nothing in this class assigns it.
     */
    public String aboutUrl;
    /**
     * After parseJson it holds the podcast value of the last episode read; each episode's value is
     * also kept in podcasts.
     */
    public String podcastUrl;
    public RecyclerView podcastList;
    /**
     * titles, descriptions, buttonTexts, durations, posts and podcasts are parallel raw lists:
     * index i in each belongs to the same episode, and setupList relies on that when it casts
     * entries back to String.
     */
    public ArrayList titles;
    public ArrayList items;
    public ArrayList descriptions;
    public ArrayList posts;
    public ArrayList buttonTexts;
    public ArrayList durations;
    public ArrayList podcasts;
    /**
     * One dialog instance reused by every showLoading call, so a dismiss closes whatever an
     * earlier show opened.
     */
    public AlertDialog loadingDialog;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_podcast_main);

        loadingDialog = new AlertDialog.Builder(this).create();

        boolean isOnline;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Online means an active network exists and is connected or connecting; with no active
        // network getActiveNetworkInfo gives null and the warning path is taken.
        isOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (!isOnline) {
            showLoading(false);
            String msg = "Para fazer uso deste serviço é necessário estar conectado a internet," +
                    " solicitamos verificar sua conexão e tentar novamente!";
            showWarning(msg);
        } else
            showLoading(true);

        String url = "https://service.example/podcast/covid.json";

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // The same listener class serves as both the response listener and the error listener.
        StringRequest getPodcastData = new StringRequest(Request.Method.POST, url, new PodcastResponseListener(this), new PodcastResponseListener(this));

        requestQueue.add(getPodcastData);

        // These lists are created after the request is queued; that is enough because Volley
        // delivers responses on the main thread, which cannot happen until onCreate has returned.
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
        items = new ArrayList<>();
        buttonTexts = new ArrayList<>();
        durations = new ArrayList<>();
        posts = new ArrayList<>();
        podcasts = new ArrayList<>();
        podcastList = findViewById(R.id.lstPodcast);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled specially; any other item opens CovidActivity, and every
        // selection is reported as handled.
        int id = item.getItemId();
        if (id == R.id.about_menu) {
            AlertDialog about = new AlertDialog.Builder(this).create();
            about.setTitle("SOBRE:");
            about.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            // The three buttons differ only in the index passed to PodcastDialogListener, 0, 1 and
            // 2; showWarning uses 3 for its OK button.
            about.setButton(DialogInterface.BUTTON_POSITIVE, "Portal Institucional", new PodcastDialogListener(this,0));
            about.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new PodcastDialogListener(this,1));
            about.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new PodcastDialogListener(this,2));
            about.show();
            return true;
        }
        else {
            intent = new Intent(this, CovidActivity.class);
            startActivity(intent);
        }

        return true;
    }

    public final void showWarning(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setTitle("Atenção!");
        alertDialog.setPositiveButton("OK", new PodcastDialogListener(this,3));
        alertDialog.create().show();
    }

    public static final int DEFAULT_VALUE = 0;

    
    public final void openAboutSites() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", aboutUrl);
        startActivity(intent);
    }

    /**
     * The Boolean is unboxed here, so passing null throws NullPointerException. Each show inflates
     * a fresh loading view and sets it on the shared dialog.
     */
    public final void showLoading(Boolean show) {
        if (show) {
            LayoutInflater factory = getLayoutInflater();
            View loadingWindow = factory.inflate(R.layout.loading, null);
            loadingDialog.setView(loadingWindow);
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else
            loadingDialog.dismiss();
    }

    public final void saveCache(String json) {
        try {
            // MODE_PRIVATE replaces any earlier file of this name, so the file holds only the
            // latest response. The text is encoded with the platform default charset and decoded
            // the same way below.
            FileOutputStream outputStream = openFileOutput("covidPodcast.json", Context.MODE_PRIVATE);
            outputStream.write(json.getBytes());
            outputStream.close();
            try {
                FileInputStream inputStream = openFileInput("covidPodcast.json");
                // The buffer is sized from available(), taken as the file's length, and filled
                // with a single read call.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String data = new String(buffer);
                parseJson(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects with the keys title, descricao, botao, tempo (an int), post
     * and podcast. A missing key or wrong type stops at that element: earlier elements stay in the
     * lists, setupList is not called and the loading dialog is closed.
     */
    public final void parseJson(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);

            // Example: an array of two episodes adds two entries to each list, in order, and
            // leaves podcastUrl at the second episode's podcast value. An empty array adds
            // nothing, and setupList still runs and binds an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject episode = jsonArray.getJSONObject(i);

                String title = episode.getString("title");
                String description = episode.getString("descricao");
                String buttonText = episode.getString("botao");
                Integer duration = episode.getInt("tempo");
                String post = episode.getString("post");
                podcastUrl = episode.getString("podcast");

                titles.add(title);
                descriptions.add(description);
                buttonTexts.add(buttonText);
                durations.add(duration);
                posts.add(post);
                podcasts.add(podcastUrl);
            }

            // The ImageLoader is built only after a successful parse and before setupList, because
            // the adapter receives it there.
            RequestQueue queue = Volley.newRequestQueue(this);
            imageLoader = new ImageLoader(queue, new BitmapCache(this));

            setupList();

        } catch (JSONException e) {
            e.printStackTrace();
            showLoading(false);
        }
    }

    public final void setupList() {
        // Each PodcastItem takes title, description, post and podcast from the same index. items
        // is appended to and not cleared, so it keeps anything it already held.
        for (int i = 0; i < titles.size(); i++) {
            PodcastItem item = new PodcastItem((String) titles.get(i), (String) descriptions.get(i), (String) posts.get(i), (String) podcasts.get(i));
            items.add(item);
        }

        // Vertical and not reversed, so episodes appear top to bottom in the order of the JSON
        // array.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        podcastList.setLayoutManager(layoutManager);

        PodcastAdapter adapter = new PodcastAdapter(items, imageLoader);

        podcastList.setAdapter(adapter);

        showLoading(false);
    }
}
