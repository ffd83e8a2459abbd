package br.mil.mar.saudenaval.Unidades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.mil.mar.saudenaval.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the entries of unidade.json by "nome". A tap opens InfoUnidade for that entry.
 */
public class UnidadesActivity extends AppCompatActivity {

    public ArrayList<String> nomes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unidades);

        nomes = new ArrayList<>();
        try {
            InputStream is = getAssets().open("unidade.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            JSONArray ja = new JSONArray(new String(buffer));
            for (int i = 0; i < ja.length(); i++) {
                nomes.add(ja.getJSONObject(i).getString("nome"));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        ListView listView = findViewById(R.id.lstUnidades);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nomes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the entry's index in unidade.json
                Intent intent = new Intent(UnidadesActivity.this, InfoUnidade.class);
                intent.putExtra("title", nomes.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
