/*
 * Lists the service categories of one medical unit, read from the bundled guia_medico.json asset.
 * The "position" extra picks an element of the top-level array. Each entry of that element's
 * "modal" array gives a "cat", shown in the list, and a "local", kept in the parallel locations
 * list. Taps go to OptionClickListener in mode 2.
 */
package br.mil.mar.saudenaval.GuiaMedico;

import listeners.PhotoClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import lists.OptionClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiaMedicoServicos extends AppCompatActivity {

    public Toolbar toolbar;
    public Intent intent;
    public String title;
    public String json;
    public Integer position;
    public ArrayList<String> categories, locations;
    public ListView listView;

    public static final int NUM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guia_medico_servicos);

        toolbar = findViewById(R.id.toolbar);

        intent = getIntent();
        title = intent.getStringExtra("title");
        // Defaults to 0, so without the extra the first unit's services are shown. An index past
        // the array's end makes getJSONObject throw, and the list stays empty.
        position = intent.getIntExtra("position", 0);

        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 6));

        categories = new ArrayList<>();
        locations = new ArrayList<>();
        listView = findViewById(R.id.lstServicos);

        try {
            InputStream is = getAssets().open("guia_medico.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);

            try {
                // For position 2 this takes the third object of the array and then its "modal"
                // array.
                JSONObject unidades = new JSONArray(json).getJSONObject(position);
                JSONArray jsonarrayServicos = unidades.getJSONArray("modal");

                for (int i = 0; i < jsonarrayServicos.length(); i++) {

                    JSONObject jsonobjectServicos = jsonarrayServicos.getJSONObject(i);

                    // Both reads come before both adds, so a missing "cat" or "local" stops the
                    // loop without making categories and locations differ in length.
                    String jsonCategories = jsonobjectServicos.getString("cat");
                    String jsonLocations = jsonobjectServicos.getString("local");

                    categories.add(jsonCategories);
                    locations.add(jsonLocations);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list is built even after a failed read, and then shows whatever categories were
        // parsed, possibly none.
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, categories);
        listView.setAdapter(adapter);
        // The shared listener picks its behaviour from the second argument
        listView.setOnItemClickListener(new OptionClickListener(this, 2));
    }
}
