/*
 * Builds one of two guide list screens, chosen by the exact text of the "guia" extra. Each branch
 * reads a JSON array from an asset, collects one string field from every object and shows the
 * strings in a simple ListView. Taps go to GuiaItemClickListener, with flag 1 for the dental list
 * and DEFAULT_FLAG for the medical one. Any other value only sets the dental layout, with no
 * title, items or listener.
 */
package br.mil.mar.saudenaval;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.GuiaItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.ActionBar;

public class GuiasActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public ListView listView;
    public Intent intent;
    public ArrayList odontoItems;
    public ArrayList medicoItems;
    public String guia;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        // A switch on a null String throws NullPointerException, so the "guia" extra must be
        // present.
        guia = getIntent().getStringExtra("guia");

        switch (guia){
            case "Guia Odontológico":
                setContentView(R.layout.activity_guia_odontologico);
                ActionBar actionBar = getSupportActionBar();
                // requireNonNull makes a missing action bar fail here with NullPointerException
                // instead of at a later use.
                Objects.requireNonNull(actionBar).setTitle(guia);
                odontoItems = new ArrayList();
                listView = findViewById(R.id.lstUnidades);
                try{
                    AssetManager gerenciador = getAssets();
                    InputStream stream = gerenciador.open("guia_odonto.json");

                    // available() is taken as the whole file size and one read() fills the buffer;
                    // the bytes are then decoded with the platform default charset.
                    int tamanho = stream.available();
                    byte[] buffer = new byte[tamanho];
                    stream.read(buffer);
                    stream.close();
                    String json = new String(buffer);
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        // Each element must be an object with a "nome" string, e.g.
                        // [{"nome":"A"},{"nome":"B"}] gives the rows A, B; a malformed entry ends
                        // the loop there, but items added before it stay.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String uni_nome = jsonObject.getString("nome");
                            odontoItems.add(uni_nome);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException err){err.printStackTrace();}
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, odontoItems);

                listView.setAdapter(adapter);

                // List positions follow the JSON array order, because items are appended in that
                // order.
                listView.setOnItemClickListener(new GuiaItemClickListener(this, 1));
                break;

            case "Guia Médico":
                setContentView(R.layout.activity_guia_medico);
                ActionBar actionBar1 = getSupportActionBar();
                Objects.requireNonNull(actionBar1).setTitle(guia);

                medicoItems = new ArrayList();

                // A local ListView from listMenu is used here, so the listView field stays unset
                // in this branch.
                ListView menuListView = findViewById(R.id.listMenu);

                try{
                    AssetManager gerenciador = getAssets();
                    InputStream stream = gerenciador.open("guia_medico.json");
                    int tamanho = stream.available();
                    byte[] buffer = new byte[tamanho];
                    stream.read(buffer);
                    stream.close();
                    String json = new String(buffer);
                    try {
                        JSONArray jsonArray = new JSONArray(json);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // In this asset each object supplies an "item" string instead of
                            // "nome".
                            String item = jsonObject.getString("item");
                            medicoItems.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException err){err.printStackTrace();}

                ArrayAdapter adaptador = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, medicoItems);
                menuListView.setAdapter(adaptador);

                menuListView.setOnItemClickListener(new GuiaItemClickListener(this, DEFAULT_FLAG));
                break;

            default:
                setContentView(R.layout.activity_guia_odontologico);

        }
    }
}
