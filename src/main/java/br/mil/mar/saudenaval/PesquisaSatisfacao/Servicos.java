/*
 * Shows the service types for one unit, read from the bundled asset servicosPesquisa.json, and
 * hands item clicks to ItemClickListener with code 4. The "unidade" extra sets the action bar
 * title and chooses which element of the top-level array to use. The "sigla" extra is only stored
 * in a field here.
 */
package br.mil.mar.saudenaval.PesquisaSatisfacao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import navigation.ItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Servicos extends AppCompatActivity {
    public String unidade;
    public ListView listServicos;
    public ArrayList tipos;
    public Integer indice;
    public Intent intent;
    public String sigla;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicos);
        intent = getIntent();
        unidade = intent.getStringExtra("unidade");
        sigla = intent.getStringExtra("sigla");

        ActionBar ab = getSupportActionBar();
        // Fails at once if getSupportActionBar() returns null.
        Objects.requireNonNull(ab);
        ab.setTitle(unidade);

        tipos = new ArrayList();
        listServicos = findViewById(R.id.lstPesquisa);

        // The three named hospitals use element 1, and every other unit, including "outras", uses
        // element 0.
        if (unidade.equals("Hospital Naval Marcílio Dias") || unidade.equals("Unidade Integrada de Saúde Mental") || unidade.equals("Hospital Naval de Ladário")){
            indice = 1;
        }else{
            indice = 0;
        }

        try {
            InputStream inputStream = getAssets().open("servicosPesquisa.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer);
            try {
                JSONArray jsonArray = new JSONArray(json);
                JSONObject objeto = jsonArray.getJSONObject(indice);
                // The "servicos" value is read as text and then parsed again as an array. This
                // works whether it is stored as a nested array or as a string holding one, and
                // each entry contributes its "tipo".
                String nomes = objeto.getString("servicos");

                JSONArray jsonArray1 = new JSONArray(nomes);
                for (int i=0; i < jsonArray1.length();i++){
                    JSONObject objeto1 = jsonArray1.getJSONObject(i);
                    String servico = objeto1.getString("tipo");
                    tipos.add(servico);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, tipos);
        listServicos.setAdapter(adapter);
        listServicos.setOnItemClickListener(new ItemClickListener(this, 4));
    }

}
