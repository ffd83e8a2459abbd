/*
 * Lists the babies from a data file in a two-column grid of thumbnails, after first checking for
 * network access. When there is no active network it shows a warning dialog whose OK button is
 * handled by ErrorDialogListener. Otherwise it shows the loading dialog and posts a Volley request
 * whose response goes to BebesResponseListener. loadBebesFromFile reads "ic_bebes.json" from the
 * app's private storage into parallel lists, then setupList turns them into BebeItem objects for
 * BebeAdapter and hides the loading dialog.
 */
package br.mil.mar.saudenaval.Bebes;

import a1.BebeAdapter;
import a1.BebeItem;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import h5.BebesResponseListener;

import cache.BitmapCache;

import z0.ErrorDialogListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BebesActivity extends AppCompatActivity {

    /**
     * The last* fields hold only the entry most recently parsed by loadBebesFromFile, since each
     * loop pass overwrites them.
     */
    public String lastName, lastDate, url, lastId, lastThumbnail;
    public RecyclerView recyclerView;
    /**
     * names, dates, thumbnails and ids are parallel: index i in each describes the same entry, and
     * items holds the BebeItem built from that index.
     */
    public ArrayList names, dates, items, thumbnails, ids;
    public ImageLoader imageLoader;
    /**
     * One dialog instance is reused by every showLoading call, so a later dismiss closes the same
     * dialog that was shown.
     */
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bebes);

        loadingDialog = new AlertDialog.Builder(this).create();

        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean networkConnected = false;
        // getActiveNetworkInfo returns null with no active network, and a network that is still
        // connecting already counts as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            networkConnected = true;
        }

        if(!networkConnected) {
            showLoading(false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(BebesActivity.this);
            dialog.setMessage("Para carregar todos os dados deste serviço, estabeleça sua conexão com a internet");
            dialog.setTitle("Atenção!");
            dialog.setPositiveButton("OK", new ErrorDialogListener(this, 1));

            dialog.create().show();
        } else {
            // Conexão com a internet OK, carregar da internet.
            showLoading(true);

            url = "https://aurora.example/api/bebes.php";

            // The POST is sent with no body; a failure only closes the loading dialog, so the grid
            // stays empty.
            StringRequest request = new StringRequest(Request.Method.POST, url, new BebesResponseListener(this, 1), error -> showLoading(false));

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(request);
        }

        // The lists are created after the request is queued, but Volley delivers responses on the
        // main thread after onCreate returns, so they exist before any response is handled;
        // offline they simply stay empty.
        names = new ArrayList();
        dates = new ArrayList();
        items = new ArrayList();
        thumbnails = new ArrayList();
        ids = new ArrayList();
    }

    public final void loadBebesFromFile () {
        try {
            FileInputStream fis = openFileInput("ic_bebes.json");
            // The whole file is read at once into a buffer sized by available() and decoded with
            // the platform default charset.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            String data = new String(buffer);
            JSONArray jsonArray = new JSONArray(data);
            // Each element needs the string keys nome, data, id and thumbnail; a missing key
            // throws at that element, and entries added before it are kept.
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                lastName = jsonObject.getString("nome");
                lastDate = jsonObject.getString("data");
                lastId = jsonObject.getString("id");
                lastThumbnail = jsonObject.getString("thumbnail");

                names.add(lastName);
                dates.add(lastDate);
                thumbnails.add(lastThumbnail);
                ids.add(lastId);
            }
        } catch(IOException | JSONException exception) {
            exception.printStackTrace();
        }

        // Setup do recyclerview
        setupList();
    }

    /**
     * A null argument would throw on unboxing; true shows the dialog with the loading layout,
     * false dismisses it.
     */
    public final void showLoading(Boolean show) {
        if (show){
            LayoutInflater inflater = getLayoutInflater();
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        }
        else {
            loadingDialog.dismiss();
        }
    }

    public final void setupList() {
        recyclerView = findViewById(R.id.lista_bebes);

        // Items are appended without clearing, so each extra call to setupList adds the entries to
        // items again; ids is not used here.
        for(int i = 0; i < names.size(); i ++){
            BebeItem item = new BebeItem ((String) names.get(i), (String) dates.get(i), (String) thumbnails.get(i));
            items.add(item);
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The ImageLoader uses its own request queue and a BitmapCache, and the adapter uses it to
        // load the thumbnail URLs.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        BebeAdapter adapter = new BebeAdapter(this, items, imageLoader);

        recyclerView.setAdapter(adapter);

        // Closes the loading dialog opened in onCreate once the adapter is in place.
        showLoading(false);
    }

}
