/*
 * Collects a satisfaction survey for one service at one unit and posts it with Volley. onCreate
 * reads the "servico", "unidade" and "sigla" extras, picks one of two layouts, binds the views and
 * builds the target url from sigla. For the unit "outras" it also loads the details that
 * PesquisaOutrasUnidades saved in dsm.json. enviarPesquisa copies the ratings and text inputs into
 * the public String fields and queues a SurveyRequest bound to this activity. bindViews must run
 * after setContentView and before showLoading or enviarPesquisa, because it creates loadingDialog
 * and finds every input.
 */
package br.mil.mar.saudenaval.PesquisaSatisfacao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import listeners.DialogClickListener;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import requests.SurveyRequest;

import survey.SurveyResponseListener;
import survey.ToolbarClickListener;

public class Avaliacao extends AppCompatActivity {

    /**
     * Target of the POST, built from sigla in onCreate. For example, sigla "dsm" gives a path
     * ending in mailer/dsm.php, or mailer/internado_dsm.php on the inpatient branch.
     */
    public String url;
    public String servico;
    public String unidade;
    public String sigla;
    public String convenio;
    /**
     * unidadeOrigem, municipio, estado and convenio describe an unlisted unit. onCreate sets them
     * to empty strings unless unidade is "outras".
     */
    public String unidadeOrigem;
    public String municipio;
    public String estado;
    public String espec;
    public String resposta1;
    public String resposta2;
    public String resposta3;
    public String resposta4;
    public String resposta5;
    public String nome;
    public String posto;
    public String nip;
    public String telefone;
    public String email;
    public String comentario;

    public RatingBar ratingPergunta1;
    public RatingBar ratingPergunta2;
    public RatingBar ratingPergunta3;
    public RatingBar ratingPergunta4;
    public RatingBar ratingPergunta5;

    public TextInputEditText editEspec;
    public TextInputEditText editNome;
    public TextInputEditText editNip;
    public TextInputEditText editTelefone;
    public TextInputEditText editEmail;
    public TextInputEditText editComment;

    public Toolbar toolbar;

    public Spinner spinnerPosto;

    public AlertDialog loadingDialog;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // servico must be present, because a missing extra leaves it null and the equals call
        // below throws. unidade must also be present, but only for the second branch.
        intent = getIntent();
        servico = intent.getStringExtra("servico");
        unidade = intent.getStringExtra("unidade");
        sigla = intent.getStringExtra("sigla");

        // The match is on the exact text, so the inpatient layout appears only when the extra
        // equals this string character for character. That branch posts to the internado_ script
        // and never reads unidade.
        if (servico.equals("Assitência ao Paciente Internado")){
            setContentView(R.layout.avaliar_paciente_internado);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(servico);
            toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 0));

            url = "https://health-portal.example/mailer/internado_" + sigla + ".php";

            // setupPosto and bindViews both look up views with findViewById, so they run only
            // after setContentView has set the layout.
            setupPosto();
            bindViews();

            unidadeOrigem = "";
            municipio = "";
            estado = "";
            convenio = "";
        }else{

            setContentView(R.layout.activity_avaliacao);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(servico);
            toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 1));

            // Only Medicina and Odontologia make the specialty input visible. For other services
            // it keeps the visibility set in the layout, and its text is still read on submit.
            if (servico.equals("Medicina") || servico.equals("Odontologia")) {
                TextInputLayout layoutEspec = findViewById(R.id.inputEspec);
                layoutEspec.setVisibility(View.VISIBLE);
            }

            setupPosto();
            bindViews();

            if (unidade.equals("outras")) {
                FileInputStream inputStream;
                try {
                    // Reads the unit details that PesquisaOutrasUnidades writes under the same
                    // name and keys. If the file is missing or a key is absent, the exception is
                    // only printed and the four fields keep their earlier values, which are null
                    // on a first create.
                    inputStream = openFileInput("dsm.json");
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    String json = new String (buffer);
                    JSONObject jsonObject = new JSONObject(json);
                    unidadeOrigem = jsonObject.getString("unidade");
                    municipio = jsonObject.getString("municipio");
                    estado = jsonObject.getString("estado");
                    convenio = jsonObject.getString("convenio");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }else{
                unidadeOrigem = "";
                municipio = "";
                estado = "";
                convenio = "";
            }

            url = "https://health-portal.example/mailer/" + sigla + ".php";
        }
    }

    public final void showAlert(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Atenção!");

        // OK is handled by DialogClickListener with code 10, and that listener decides what the
        // code means.
        alertBuilder.setPositiveButton("OK", new DialogClickListener(this,10));
        alertBuilder.create().show();
    }

    public void enviarPesquisa (View v){
        // Requires that bindViews has already run, because showLoading calls methods on
        // loadingDialog.
        showLoading(Boolean.TRUE);

        // Indexed by the rating cast to int, which covers whole ratings 0 through 5. For example,
        // a rating of 3.5 truncates to 3 and yields Bom, while 0 yields N/A.
        String[] resposta= {
                "N/A",
                "Ruim",
                "regular",
                "Bom",
                "Muito Bom",
                "Excelente"
        };

        espec = Objects.requireNonNull(editEspec.getText()).toString();
        // The rating value indexes the answer labels
        resposta1 = resposta[(int) ratingPergunta1.getRating()];
        resposta2 = resposta[(int) ratingPergunta2.getRating()];
        resposta3 = resposta[(int) ratingPergunta3.getRating()];
        resposta4 = resposta[(int) ratingPergunta4.getRating()];
        resposta5 = resposta[(int) ratingPergunta5.getRating()];

        nome = Objects.requireNonNull(editNome.getText()).toString();
        // Takes the label text of the selected entry, which is the prompt at position 0 if the
        // user never changed the spinner.
        posto = spinnerPosto.getSelectedItem().toString();
        nip = Objects.requireNonNull(editNip.getText()).toString();
        telefone = Objects.requireNonNull(editTelefone.getText()).toString();
        email = Objects.requireNonNull(editEmail.getText()).toString();
        comentario = Objects.requireNonNull(editComment.getText()).toString();

        // SurveyResponseListener is passed as both the success and the error listener, each a new
        // instance bound to this activity. The final argument 1 is passed through to
        // SurveyRequest.
        SurveyRequest mStringRequest = new SurveyRequest(
                this,
                Request.Method.POST,
                url,
                new SurveyResponseListener(this),
                new SurveyResponseListener(this),
                1
        );
        // A new request queue is created on every submit. The request runs asynchronously, so this
        // method returns while the loading dialog is still showing.
        Volley.newRequestQueue(this).add(mStringRequest);
    }


    public final void setupPosto(){
        spinnerPosto = findViewById(R.id.posto);
        // Position 0 is a prompt label, not a rank.
        String[] graduacao = {"Selecione seu Posto/Graduação", "Almirante de Esquadra", "Vice-Almirante", "Contra-Almirante",
                "Capitão de Mar e Guerra", "Capitão de Fragata", "Capitão de Corveta", "Capitão-Tenente", "Primeiro-Tenente", "Segundo-Tenente",
                "Guarda-Marinha", "Aspirante", "Suboficial", "Primeiro-Sargento", "Segundo-Sargento", "Terceiro-Sargento", "Cabo", "Marinheiro",
                "Soldado", "Recruta", "Dependente", "Pensionista"};
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, graduacao);
        spinnerPosto.setAdapter(adapter);
    }

    public final void showLoading(Boolean status) {
        if (status) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with a null parent because the view is handed to the dialog through setView
            // instead.
            View view = inflater.inflate(R.layout.loading, null);
            loadingDialog.setView(view);
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public final void bindViews(){
        // A single dialog is created per bindViews call and reused by every later showLoading call
        // on this activity.
        loadingDialog = new AlertDialog.Builder(this).create();

        editEspec = findViewById(R.id.txtEspec);

        ratingPergunta1 = findViewById(R.id.pergunta1);
        ratingPergunta2 = findViewById(R.id.pergunta2);
        ratingPergunta3 = findViewById(R.id.pergunta3);
        ratingPergunta4 = findViewById(R.id.pergunta4);
        ratingPergunta5 = findViewById(R.id.pergunta5);

        editNome = findViewById(R.id.txtNome);
        editNip = findViewById(R.id.txtNip);
        editTelefone = findViewById(R.id.txtTelefone);
        editEmail = findViewById(R.id.txtEmail);
        editComment = findViewById(R.id.txtComment);
    }

}
