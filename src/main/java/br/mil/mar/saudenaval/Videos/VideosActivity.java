/*
 * Shows a vertical list of videos loaded from one fixed JSON URL. onCreate checks connectivity and
 * shows either a loading dialog or an alert, then queues a Volley POST whose success and error
 * callbacks both go to a CovidVideoListListener. loadVideos turns a JSON array of {video, poster}
 * objects into CovidVideoItems, installs a CovidVideoAdapter sharing the activity's ImageLoader,
 * and closes the loading dialog. The options menu opens an about dialog with three link buttons or
 * returns to CovidActivity, and openAbout launches AboutSitesActivity with sourceUrl as its "url"
 * extra.
 */
package br.mil.mar.saudenaval.Videos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import cache.BitmapCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videos.AboutOptionListener;
import videos.VideoItem;
import videos.VideoAdapter;
import videos.VideoListListener;

public class VideosActivity extends AppCompatActivity {

    /**
     * Section used when the launching intent carries no "cefan" extra; it selects the first URL in
     * onCreate's switch.
     */
    public static final int DEFAULT_SECTION = 0;
    public AlertDialog loadingDialog;
    public Intent intent;
    public RecyclerView recyclerView;
    public String videoUrl, posterUrl, sourceUrl;
    public RequestQueue requestQueue;
    /**
     * Raw lists kept in parallel: index i of videoUrls and posterUrls describe the same video, so
     * loadVideos casts their elements back to String.
     */
    public ArrayList videoUrls, posterUrls;
    public ArrayList<VideoItem> videoItems;
    public ImageLoader imageLoader;
    public Integer sourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        intent = getIntent();
        sourceType = intent.getIntExtra("cefan", DEFAULT_SECTION);

        recyclerView = findViewById(R.id.recycleview);
        // The dialog object has to exist before showLoading is called just below, because
        // showLoading only shows or dismisses this one instance.
        loadingDialog = new AlertDialog.Builder(this).create();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; a network that is still connecting counts as connected.
        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        if (!isConnected) {
            this.showLoading(false);
            this.showAlert("Para fazer uso deste serviço é necessário estar conectado a internet, solicitamos verificar sua conexão e tentar novamente!");
        } else {
            this.showLoading(true);
        }

        videoUrls = new ArrayList<>();
        posterUrls = new ArrayList<>();
        videoItems = new ArrayList<>();

        // Video list of the section requested by the caller
        switch (sourceType) {
            // A section other than 0, 1 or 2 matches no case and leaves sourceUrl null.
            case 0:
                sourceUrl = "https://media.example/saudeativa/sa_videos.json";
                break;
            case 1:
                sourceUrl = "https://media.example/podcast/videos_sn.json";
                break;
            case 2:
                sourceUrl = "https://media.example/saudetotal/st_videos.json";
                break;
        }

        requestQueue = Volley.newRequestQueue(this);

        // Volley's StringRequest takes a success listener and an error listener; here two separate
        // VideoListListener instances, each holding this activity, fill both roles.
        StringRequest videoRequest = new StringRequest(Request.Method.POST, sourceUrl, new VideoListListener(this), new VideoListListener(this));

        // Created before the request is queued, so the field is already set when any response is
        // delivered and the adapter is built from it.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));

        requestQueue.add(videoRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than about_menu finishes the activity.
        if (item.getItemId() == R.id.about_menu) {
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.setTitle("SOBRE:");
            d.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            // Each button gets an AboutOptionListener with its own code, 0 to 2; showAlert uses
            // code 3 for its OK button.
            d.setButton(DialogInterface.BUTTON_POSITIVE, "Portal Exemplo", new AboutOptionListener(this, 0));
            d.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new AboutOptionListener(this, 1));
            d.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new AboutOptionListener(this, 2));
            d.show();
        } else {
            this.finish();
        }
        return true;
    }

    public final void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("Atenção!");
        AboutOptionListener aboutOptionListener = new AboutOptionListener(this, 3);
        builder.setPositiveButton("OK", aboutOptionListener);
        AlertDialog d = builder.create();
        d.show();
    }

    public final void openAbout() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", sourceUrl);
        startActivity(intent);
    }

    public final void showLoading(Boolean show){
        if (show){
            LayoutInflater inflater = this.getLayoutInflater();
            // A fresh loading layout is inflated on every show and replaces the dialog's previous
            // view.
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public final void loadVideos(String result){
        try {
            // result must be a JSON array of objects with string fields "video" and "poster".
            JSONArray jsonArr = new JSONArray(result);
            for (int i = 0; i < jsonArr.length(); i++){
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                videoUrl = jsonObject.getString("video");
                posterUrl = jsonObject.getString("poster");
                videoUrls.add(videoUrl);
                posterUrls.add(posterUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pairs the two lists by index into items for the adapter.
        for (int i = 0; i < videoUrls.size(); i++) {
            VideoItem item = new VideoItem((String) videoUrls.get(i), (String) posterUrls.get(i));
            videoItems.add(item);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        VideoAdapter videoAdapter = new VideoAdapter(videoItems, this, imageLoader);
        recyclerView.setAdapter(videoAdapter);

        // Runs whether or not parsing succeeded, so the list may be shown empty, but the loading
        // dialog is always closed.
        this.showLoading(false);
    }

}
