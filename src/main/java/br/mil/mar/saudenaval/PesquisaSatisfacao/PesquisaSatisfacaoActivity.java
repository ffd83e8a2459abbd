/*
 * Lists the units read from the bundled asset pesquisa.json and hands item clicks to
 * ItemClickListener with code 3. Each array element supplies an "om" name, shown in the list, and
 * a "sigla", which is kept in siglas at the same index. As a result, position i in the list
 * matches entry i of siglas.
 */
package br.mil.mar.saudenaval.PesquisaSatisfacao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import navigation.ItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PesquisaSatisfacaoActivity extends AppCompatActivity {

    public ListView listUnidades;
    public ArrayList oms;
    public ArrayList siglas;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa_satisfacao);

        listUnidades = findViewById(R.id.unidades);

        oms = new ArrayList();
        siglas = new ArrayList();

        try {
            InputStream inputStream = getAssets().open("pesquisa.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String (buffer);
            JSONArray jsonArray = new JSONArray(json);
            // Both values are added only after both reads succeed, so the two lists stay the same
            // length. An element missing either key stops the loop, the error is printed, and the
            // list shows only the units read before it.
            for (int i=0; i < jsonArray.length();i++){
                JSONObject objeto = jsonArray.getJSONObject(i);
                String om = objeto.getString("om");
                String sigla = objeto.getString("sigla");
                siglas.add(sigla);
                oms.add(om);
            }
        }catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, oms);
        listUnidades.setAdapter(adapter);
        listUnidades.setOnItemClickListener(new ItemClickListener(this,3));
    }
}
