/*
 * Builds a list of programmes from the bundled saudetotal.json asset. onCreate reads that file and
 * pulls image, nome and detail from each entry. It then loads the named image from the
 * img/programas assets folder as a Drawable. Each name, description and image is wrapped in a
 * ProgramaItem and shown through a ProgramaAdapter in a vertical RecyclerView.
 */
package br.mil.mar.saudenaval.SaudeTotal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import programas.ProgramaAdapter;
import programas.ProgramaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramasActivity extends AppCompatActivity {

    public Drawable image;
    public String json;
    public RecyclerView recyclerView;
    /**
     * Lists filled together for each JSON entry, so index i of names, descriptions and images
     * describes the same programme.
     */
    public ArrayList names, descriptions, images,items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programas);
        recyclerView = findViewById(R.id.recycleview);
        descriptions = new ArrayList<String>();
        names = new ArrayList<String>();
        images = new ArrayList<Drawable>();
        items = new ArrayList<>();
        try {
            InputStream is = getAssets().open("saudetotal.json");
            // available() serves as the asset's full length, so a single read fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A JSONException stops the loop, but entries already read stay in the lists and are still
        // shown.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String image = jsonObj.getString("image");
                String name = jsonObj.getString("nome");
                String description = jsonObj.getString("detail");
                InputStream ims = null;
                try {
                    ims = getAssets().open("img/programas/" + image);
                    // on failure the previously loaded drawable is kept
                    this.image = Drawable.createFromStream(ims, null);
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                images.add(this.image);
                names.add(name);
                descriptions.add(description);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // images.size() equals the number of entries read, because every pass adds one element to
        // each list, even when that entry's image failed to load.
        for (int i=0;i<images.size();i++) {
            ProgramaItem programaItem = new ProgramaItem(names.get(i).toString(),descriptions.get(i).toString(),(Drawable) images.get(i));
            items.add(programaItem);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ProgramaAdapter programaAdapter = new ProgramaAdapter(items,this);
        recyclerView.setAdapter(programaAdapter);

    }
}
