/*
 * Collects the name, municipality, state and affiliation status of a unit that is not on the list.
 * After checking the inputs, it saves them to the private file dsm.json and opens Servicos for
 * that unit. onCreate fills the two spinners, each with a prompt label at position 0. followUp
 * reads the inputs and stops at the first failed check; otherwise it writes the JSON and starts
 * Servicos with unidade "outras" and sigla "dsm". Avaliacao reads the same file and keys back when
 * its unidade extra is "outras".
 */
package br.mil.mar.saudenaval.PesquisaSatisfacao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import br.mil.mar.saudenaval.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import listeners.DismissListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

public class PesquisaOutrasUnidades extends AppCompatActivity {

    public Intent intent;
    public Spinner spinnerEstado;
    public Spinner spinnerConveniada;
    public String unidade;
    public String municipio;
    public String conveniada;
    public String estado;
    public TextInputLayout layoutUnidade;
    public TextInputLayout layoutMunicipio;
    public TextInputEditText editUnidade;
    public TextInputEditText editMunicipio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa_outras_unidades);

        layoutUnidade = findViewById(R.id.inputUnidade);
        layoutMunicipio = findViewById(R.id.inputMunicipio);

        editUnidade = findViewById(R.id.txtUnidade);
        editMunicipio = findViewById(R.id.txtMunicipio);
        spinnerEstado = findViewById(R.id.estado);
        spinnerConveniada = findViewById(R.id.conveniada);
        //UFs
        String[] ufs = {"Estado", "Acre", "Alagoas", "Amapá", "Amazonas", "Bahia", "Ceará", "Distrito Federal", "Espírito Santo", "Goiás", "Maranhão",
                "Mato Grosso", "Mato Grosso do Sul", "Minas Gerais", "Pará", "Paraíba", "Paraná", "Pernambuco", "Piauí", "Rio de Janeiro",
                "Rio Grande do Norte", "Rio Grande do Sul", "Rondônia", "Roraima", "Santa Catarina", "São Paulo", "Sergipe", "Tocantins"};

        // The first entry, "Estado", is a prompt, and followUp treats it as no state chosen.
        ArrayAdapter uf = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, ufs);

        // Position 0 is likewise a prompt, which followUp rejects by comparing its text.
        String[] convenios = {"Esta unidade é conveniada?", "Sim", "Não"};

        ArrayAdapter con = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, convenios );
        spinnerConveniada.setAdapter(con);
        spinnerEstado.setAdapter(uf);
    }

    public void followUp(View v) {
        unidade = Objects.requireNonNull(editUnidade.getText()).toString();
        municipio = Objects.requireNonNull(editMunicipio.getText()).toString();
        conveniada = spinnerConveniada.getSelectedItem().toString();
        estado = spinnerEstado.getSelectedItem().toString();

        // Checks run in this order and only the first failure is reported: empty unit name, empty
        // municipality, then the two spinner prompts. For example, an empty name with no state
        // chosen shows only the unit-name error.
        if(unidade.isEmpty()){
            layoutUnidade.setError("informe a Unidade");
        }else if(municipio.isEmpty()) {
            layoutMunicipio.setError("Informe o Município da unidade indicada");
        }else if(estado.equals("Estado")) {
            showAlert("Informe o Estado da unidade indicada");
        }else if(conveniada.equals("Esta unidade é conveniada?")) {
            showAlert("Informe se a unidade é conveniada");
        }else {
            // JSONObject.quote wraps each value in quotes and escapes embedded quotes, backslashes
            // and control characters. A name containing a double quote therefore still yields
            // valid JSON with the four keys unidade, municipio, estado and convenio.
            String json = "{"
                    + "\"unidade\":" + JSONObject.quote(unidade) + ","
                    + "\"municipio\":" + JSONObject.quote(municipio) + ","
                    + "\"estado\":" + JSONObject.quote(estado) + ","
                    + "\"convenio\":" + JSONObject.quote(conveniada) + "}";
            FileOutputStream outputStream;
            try {
                // MODE_PRIVATE replaces any earlier dsm.json, so only the most recently entered
                // unit is kept.
                outputStream = openFileOutput("dsm.json", Context.MODE_PRIVATE);
                outputStream.write(json.getBytes());
                outputStream.close();
            } catch (IOException e) {
                // A failed write is logged and shown, and navigation stops here.
                e.printStackTrace();
                showAlert("Não foi possível salvar os dados da unidade indicada");
                return;
            }
            intent = new Intent(this,Servicos.class);
            // Servicos uses these extras for its title and to pick its service list. "outras" is
            // not one of the three names that select element 1, so element 0 is used.
            intent.putExtra("unidade", "outras");
            intent.putExtra("sigla", "dsm");
            startActivity(intent);
        }
    }

    /**
     * Same as Avaliacao.showAlert, except that OK uses the shared DismissListener.INSTANCE.
     */
    public final void showAlert(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Atenção!");

        alertBuilder.setPositiveButton("OK", DismissListener.INSTANCE);
        alertBuilder.create().show();
    }
}
