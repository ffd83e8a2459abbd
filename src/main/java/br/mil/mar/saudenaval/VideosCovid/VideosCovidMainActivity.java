/*
 * Shows a vertical list of videos loaded from a single fixed JSON URL. onCreate checks
 * connectivity and shows either a loading dialog or an alert, then queues a Volley POST whose
 * success and error callbacks are both CovidVideoListListener instances. loadVideos parses a JSON
 * array of {video, poster} objects into CovidVideoItems, attaches a CovidVideoAdapter that shares
 * the activity's ImageLoader, and dismisses the loading dialog. The menu offers an about dialog
 * with three link buttons; any other item opens CovidActivity, and openAbout starts
 * AboutSitesActivity with sourceUrl.
 */
package br.mil.mar.saudenaval.VideosCovid;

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
import br.mil.mar.saudenaval.Covid.CovidActivity;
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

import videoscovid.CovidAboutOptionListener;
import videoscovid.CovidVideoAdapter;
import videoscovid.CovidVideoItem;
import videoscovid.CovidVideoListListener;

public class VideosCovidMainActivity extends AppCompatActivity {

    public static final int DEFAULT_SECTION = 0;

    public Intent intent;
    public AlertDialog loadingDialog;
    public RecyclerView recyclerView;
    public String videoUrl, posterUrl, sourceUrl;
    public RequestQueue requestQueue;
    /**
     * Parallel raw lists: the same index in each belongs to one video, which is why loadVideos
     * casts the entries to String.
     */
    public ArrayList videoUrls, posterUrls;
    public ArrayList<CovidVideoItem> videoItems;
    public ImageLoader imageLoader;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than about_menu starts CovidActivity; this activity is not finished and
        // stays on the back stack below it.
        if (item.getItemId() == R.id.about_menu) {
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.setTitle("SOBRE:");
            d.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            // Each button gets a CovidAboutOptionListener with its own code, 0 to 2, while
            // showAlert passes 3.
            d.setButton(DialogInterface.BUTTON_POSITIVE, "Portal Exemplo", new CovidAboutOptionListener(this, 0));
            d.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new CovidAboutOptionListener(this, 1));
            d.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new CovidAboutOptionListener(this, 2));
            d.show();
        } else {
            intent = new Intent(this, CovidActivity.class);
            startActivity(intent);
        }
        return true;
    }

    public final void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("Atenção!");
        CovidAboutOptionListener aboutOptionListener = new CovidAboutOptionListener(this, 3);
        builder.setPositiveButton("OK", aboutOptionListener);
        AlertDialog d = builder.create();
        d.show();
    }

    public final void loadVideos(String result){
        try {
            // result is expected to be a JSON array whose objects each carry string fields "video"
            // and "poster".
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

        // Builds one item per parsed pair, matching the lists by index.
        for (int i = 0; i < videoUrls.size(); i++) {
            CovidVideoItem item = new CovidVideoItem((String) videoUrls.get(i), (String) posterUrls.get(i));
            videoItems.add(item);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        CovidVideoAdapter covidVideoAdapter = new CovidVideoAdapter(videoItems, imageLoader, this);
        recyclerView.setAdapter(covidVideoAdapter);

        // Reached after a failed parse as well, so the dialog closes even if the list is empty.
        this.showLoading(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_covid_main);

        recyclerView = findViewById(R.id.recycleview);
        // Must be created before the showLoading calls below, which only show or dismiss this
        // instance.
        loadingDialog = new AlertDialog.Builder(this).create();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; a network still connecting is treated as
        // connected.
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

        sourceUrl = "https://media.example/podcast/videos.json";

        requestQueue = Volley.newRequestQueue(this);

        // Volley's StringRequest takes a success listener and an error listener; two
        // CovidVideoListListener instances, each holding this activity, fill both.
        StringRequest videoRequest = new StringRequest(Request.Method.POST, sourceUrl, new CovidVideoListListener(this), new CovidVideoListListener(this));

        // Set before the request is queued, so it is ready whenever a response arrives and the
        // adapter is created.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));

        requestQueue.add(videoRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.about_menu, menu);
        return true;
    }

    public final void openAbout() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", sourceUrl);
        startActivity(intent);
    }

    public final void showLoading(Boolean show){
        if (show){
            LayoutInflater inflater = this.getLayoutInflater();
            // The loading layout is inflated again on each show, replacing the dialog's previous
            // view.
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
