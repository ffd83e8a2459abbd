/*
 * Fetches a podcast feed chosen by the "cefan" extra and shows it as a scrolling list. onCreate
 * checks connectivity, opens a loading dialog, picks one of three feed addresses and queues a
 * Volley POST whose success handler is a ResponseListener. cacheJson writes a response text to a
 * private file, reads it back and hands it to parseJson, which fills parallel lists entry by entry
 * and then calls populateList to build PodcastItem rows for the RecyclerView. The single
 * loadingDialog is shared by every step, and showLoading(false) closes it on the empty-feed,
 * parse-error, request-error and finished-list paths.
 */
package br.mil.mar.saudenaval.Podcast;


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
import br.mil.mar.saudenaval.R;
import br.mil.mar.saudenaval.TelaPrincipal;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import responses.ResponseListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import podcast.ClickListener;
import podcast.PodcastAdapter;
import podcast.PodcastItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.BitmapCache;

public class PodcastActivity extends AppCompatActivity {

    /**
     * Feed selector read from the "cefan" extra: 0 is both the default and what SaudeAtivaActivity
     * sends, and 2 is what SaudeTotalActivity sends.
     */
    public Integer sourceType;
    public Intent intent;
    public String podcast;
    /**
     * Raw lists filled in step by parseJson, so index i of each belongs to the i-th feed entry;
     * items holds the PodcastItem objects built from them.
     */
    public ArrayList titles,durations,descriptions,items,podcasts,buttonLabels,posts;
    public RecyclerView podcastList;
    public static final int DEFAULT_TYPE = 0;
    public ImageLoader imageLoader;
    public String url;
    /**
     * One dialog is reused for every show and hide, so showLoading(false) can dismiss whatever
     * showLoading(true) opened.
     */
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);
        intent = getIntent();
        sourceType = intent.getIntExtra("cefan", DEFAULT_TYPE);
        loadingDialog = new AlertDialog.Builder(this).create();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        // Without an active network the user is warned, but the request below is still queued; if
        // it fails, its error handler closes the loading dialog.
        if(!isConnected) {
            showLoading(false);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Para fazer uso deste serviço é necessário estar conectado a internet, solicitamos verificar sua conexão e tentar novamente!");
            alert.setTitle("Atenção!");
            alert.setPositiveButton("OK", new ClickListener(PodcastActivity.this,4));
            alert.create().show();
        } else {
            showLoading(true);
        }
        // Each of the three known selector values maps to its own JSON feed file.
        switch (sourceType) {
            case 1:
                url = "https://health-portal.example/podcast/podcast.json";
                break;
            case 2:
                url = "https://health-portal.example/saudetotal/st_podcast.json";
                break;
            case 0:
                url = "https://health-portal.example/saudeativa/sa_podcast.json";
                break;
        }
        RequestQueue queue = Volley.newRequestQueue(this);
        // Success goes to a ResponseListener created with mode 2; on any error only the loading
        // dialog is closed, so the screen stays empty with no message.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new ResponseListener(this,2),error -> showLoading(false));
        queue.add(stringRequest);
        // Volley delivers results on the main thread, so these lists exist before any response is
        // handled, even though they are created after the request is queued.
        titles = new ArrayList();
        descriptions = new ArrayList();
        items = new ArrayList();
        buttonLabels = new ArrayList();
        podcasts = new ArrayList();
        durations = new ArrayList();
        posts = new ArrayList();
        podcastList = findViewById(R.id.lstPodcast);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about item opens a dialog whose three buttons each get a ClickListener with its own
        // index; every other menu item returns to TelaPrincipal.
        if (item.getItemId() == R.id.about_menu) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("SOBRE:");
            dialog.setMessage("Todo o conteúdo desta seção foi elaborado pela Equipe Médica Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,"Portal Exemplo" ,new ClickListener(PodcastActivity.this,0));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Ministério da Saúde" ,new ClickListener(PodcastActivity.this,1));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Organização Mundial da Saúde" ,new ClickListener(PodcastActivity.this,2));
            dialog.show();
        } else {
            intent = new Intent(this, TelaPrincipal.class);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Called by parseJson once every entry is appended. An empty feed, or an empty "podcast" value
     * in the first entry, is taken to mean no podcasts are available, and a notice is shown
     * instead of the list.
     */
    public final void populateList(){
        if (podcasts.isEmpty() || podcasts.get(0).toString().isEmpty()) {
            showLoading(false);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Ainda não temos nenhum podcast disponível");
            alert.setTitle("Atenção!");
            alert.setPositiveButton("OK", new ClickListener(PodcastActivity.this,3));
            alert.create().show();
            return;
        }
        // A new queue backs an ImageLoader with a BitmapCache, and that loader is handed to the
        // adapter together with the items.
        RequestQueue queue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(queue, new BitmapCache(PodcastActivity.this));
        // parseJson appends to all lists together, so titles.size() bounds the others; three feed
        // entries give three items. Only title, description, post and podcast go into each
        // PodcastItem.
        for (int i = 0; i < titles.size(); i++) {
            PodcastItem mPodcastItem = new PodcastItem(titles.get(i).toString(),descriptions.get(i).toString(),posts.get(i).toString(),podcasts.get(i).toString());
            items.add(mPodcastItem);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        podcastList.setLayoutManager(layoutManager);
        PodcastAdapter adapter = new PodcastAdapter(items, imageLoader);
        podcastList.setAdapter(adapter);
        showLoading(false);
    }

    /**
     * Overwrites podcast.json in app-private storage with the response, then reads the whole file
     * back and parses that saved copy. An IOException on either the write or the read is only
     * logged, and in that case nothing is parsed.
     */
    public final void cacheJson(String response){
        FileOutputStream outputStream;
        String filename = "podcast.json";
        try {
            outputStream = this.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(response.getBytes());
            outputStream.close();
            try {
                FileInputStream fileInputStream = this.openFileInput(filename);
                // available() is taken as the file length so one read fills the buffer; the bytes
                // are decoded with the platform default charset, the same one getBytes used to
                // encode them.
                byte[] readBytes = new byte[fileInputStream.available()];
                fileInputStream.read(readBytes);
                fileInputStream.close();
                String json = new String(readBytes);
                parseJson(json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AboutSitesActivity and passes the feed address chosen in onCreate under the "url"
     * extra.
     */
    public final void openAbout() {

        intent = new Intent(this,AboutSitesActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Each element needs title, descricao, botao, tempo (an int), post and podcast. A missing key
     * or bad type throws JSONException, which ends parsing with only the earlier entries kept,
     * closes the loading dialog, and populateList is not called.
     */
    public final void parseJson(String json){
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i<jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String title = jsonObj.getString("title");
                String description = jsonObj.getString("descricao");
                String button = jsonObj.getString("botao");
                Integer duration = jsonObj.getInt("tempo");
                String post = jsonObj.getString("post");
                // The value is also kept in the podcast field, so after parsing that field holds
                // the last entry's value.
                podcast = jsonObj.getString("podcast");
                titles.add(title);
                descriptions.add(description);
                buttonLabels.add(button);
                durations.add(duration);
                posts.add(post);
                podcasts.add(podcast);
            }
            populateList();
        } catch (JSONException e) {
            e.printStackTrace();
            showLoading(false);
        }
    }
    /**
     * Showing inflates a fresh loading layout into the shared dialog each time, replacing its
     * previous view; hiding only dismisses it, which does nothing if it is not showing.
     */
    public final void showLoading(Boolean show) {
        if (show) {
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.loading,null);
            loadingDialog.setView(alertLayout);
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
