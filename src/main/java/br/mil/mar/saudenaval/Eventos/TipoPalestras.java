/*
 * Shows the lecture types of one unit, with the unidade extra as the title. onCreate fetches the
 * same sigla-named JSON array as AgendaActivity, with TipoResponseListener handling both outcomes.
 * abrirAgenda turns the tapped option's text into its index in labels. It then opens
 * AgendaActivity with unit, sigla and that index as position, so labels must hold the option texts
 * for the index to match.
 */
package br.mil.mar.saudenaval.Eventos;

import agenda.TipoResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Objects;


public class TipoPalestras extends AppCompatActivity {

    public String unit, siglaCode;
    public ArrayList options;
    public Intent intent;
    public ListView typeList;
    public ArrayList labels;
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_palestras);

        typeList = findViewById(R.id.list_tipo);
        intent = getIntent();
        unit = intent.getStringExtra("unidade");

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException here if the screen has no action bar, before
        // setTitle is called.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(unit);

        siglaCode = intent.getStringExtra("sigla");

        loadingDialog = new AlertDialog.Builder(this).create();

        // labels is created before the request is queued and options after it; both exist before
        // any response arrives, since Volley delivers on the main thread after onCreate returns.
        labels = new ArrayList();
        showLoading(true);

        String url = "https://service.example/api/" + siglaCode + ".json";

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        JsonArrayRequest getAgendaData = new JsonArrayRequest(Request.Method.POST, url, null, new TipoResponseListener(this),
                new TipoResponseListener(this));
        requestQueue.add(getAgendaData);

        options = new ArrayList();

    }

    public static final int DEFAULT_VALUE = 0;

    public final void showLoading(Boolean show) {
        if (show) {
            LayoutInflater factory = getLayoutInflater();
            View loadingWindow = factory.inflate(R.layout.loading, null);
            loadingDialog.setView(loadingWindow);
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else
            loadingDialog.dismiss();
    }

    public void abrirAgenda(View view) {
        // view.findViewById searches the view itself and its descendants, so the clicked view may
        // be the button or a row that contains it. If neither has btnTipo, the getText call throws
        // NullPointerException.
        final Button button = view.findViewById(R.id.btnTipo);
        CharSequence optionText = button.getText();
        // indexOf compares the button text with equals. A text not found in labels gives -1, which
        // is passed on as position, and duplicate labels map to the first match.
        int position = labels.indexOf(optionText.toString());
        intent = new Intent(this, AgendaActivity.class);
        intent.putExtra("unidade", unit);
        intent.putExtra("sigla", siglaCode);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
