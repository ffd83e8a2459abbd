package br.mil.mar.saudenaval.FiqueSaudavel;

import listeners.PhotoClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import tips.Tip;
import tips.TipAdapter;
import tips.TipsListener;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.BitmapCache;

import common.DialogClickHandler;

import com.android.volley.toolbox.Volley;

public class FiqueSaudavelActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public String title, text, thumbnail, date, json, url, screenTitle;

    public AlertDialog dialog;

    public ImageLoader imageLoader;

    public Toolbar toolbar;

    public ArrayList<String> titles, thumbnails;
    public ArrayList<Tip> modelos;
    public ArrayList<String> texts, dates;

    public static final int NUM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fique_saudavel);

        Intent intent = getIntent();

        Integer cefan = intent.getIntExtra("cefan", 0);
        // Values 0, 1 and 2 each set both url and screenTitle; any other value leaves both null.
        switch (cefan) {
            case 0:
                url = "https://portal.example/ativa/sa_orientacoes.php";
                screenTitle = "Orientações";
                break;
            case 1:
                url = "https://portal.example/api/fique_saudavel.php";
                screenTitle = "Fique Saudável";
                break;
            case 2:
                url = "https://portal.example/total/st_orientacoes.php";
                screenTitle = "Orientações";
                break;
        }


        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(screenTitle);
        // Back arrow taps go to PhotoClickListener in mode 4.
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 4));

        dialog = new AlertDialog.Builder(this).create();
        showLoading(Boolean.TRUE);

        RequestQueue queue = Volley.newRequestQueue(FiqueSaudavelActivity.this);
        // Volley delivers responses on the main thread, so these callbacks cannot run before
        // onCreate returns and the lists below exist.
        queue.add(new StringRequest(Request.Method.POST, url, new TipsListener(this), new TipsListener(this)));

        titles = new ArrayList<>();
        thumbnails = new ArrayList<>();
        modelos = new ArrayList<>();
        texts = new ArrayList<>();
        dates = new ArrayList<>();

        recyclerView = findViewById(R.id.listMaterias);
    }

    /**
     * Nothing here clears the lists, so each call appends the file's entries after any already
     * held.
     */
    public final void loadFromFile() {
        try {
            FileInputStream fis = openFileInput("fique_saudavel.json");
            // available() gives the byte count used to size one read of the whole file.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            json = new String(buffer);

            try {
                JSONArray jsonarray = new JSONArray(json);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    // All four getString calls come before any add, so an entry missing a key
                    // throws before touching the lists and they stay the same length; entries
                    // parsed before it are kept.
                    title = jsonobject.getString("titulo");
                    thumbnail = jsonobject.getString("thumbnail");
                    text = jsonobject.getString("texto");
                    date = jsonobject.getString("data");
                    titles.add(title);
                    thumbnails.add(thumbnail);
                    texts.add(text);
                    dates.add(date);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Taken when nothing was parsed or the first title is empty. For example, a file holding
        // one entry with "titulo": "" gives this alert. A missing or unreadable file also lands
        // here, because its exceptions are only printed.
        if (titles.isEmpty() || titles.get(0).isEmpty()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setMessage("Ainda não possuímos orientações disponíveis.");
            alertDialog.setTitle("Atenção!");
            DialogClickHandler handler = new DialogClickHandler(this, 7);
            alertDialog.setPositiveButton("OK", handler);

            alertDialog.create().show();
        } else {
            // Index i in every list belongs to the same entry, so the Tip at position 2 takes
            // element 2 of titles, dates, thumbnails and texts.
            for (int i = 0; i < titles.size(); i++) {
                Tip modelo = new Tip(titles.get(i), dates.get(i), thumbnails.get(i), texts.get(i), screenTitle);
                modelos.add(modelo);
            }

            RequestQueue queue = Volley.newRequestQueue(FiqueSaudavelActivity.this);
            imageLoader = new ImageLoader(queue, new BitmapCache(FiqueSaudavelActivity.this));

            LinearLayoutManager layoutManager = new LinearLayoutManager(FiqueSaudavelActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            TipAdapter myAdapter = new TipAdapter(FiqueSaudavelActivity.this, modelos, imageLoader);
            recyclerView.setAdapter(myAdapter);

            showLoading(Boolean.FALSE);
        }
    }

    public final void showLoading(Boolean value) {
        if (value) {
            LayoutInflater inflater = getLayoutInflater();
            dialog.setView(inflater.inflate(R.layout.loading, null));
            dialog.setTitle("Aguarde...");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
