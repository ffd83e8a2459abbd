package br.mil.mar.saudenaval.Eventos;

import agenda.TipoResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import d.l_2;
import d.m_2;
import d.n_2;

import g2.p_2;
import g2.q_2;
import g2.r_2;

import h2.o;

import h3.a_2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Lists the lecture types for a unit and opens AgendaActivity for the chosen type.
 */
public class TipoPalestras extends n_2 {

    public String unit, siglaCode;
    public ArrayList options;
    public Intent intent;
    public ListView typeList;
    public ArrayList labels;
    public m_2 loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_palestras);

        typeList = findViewById(R.id.list_tipo);
        intent = getIntent();
        unit = intent.getStringExtra("unidade");

        a_2 actionBar = q();
        // requireNonNull throws NullPointerException here if q() returned null, before t0 is
        // called.
        Objects.requireNonNull(actionBar);
        actionBar.t0(unit);

        siglaCode = intent.getStringExtra("sigla");

        loadingDialog = new l_2(this).a();

        labels = new ArrayList();
        showLoading(true);

        // Same endpoint as AgendaActivity for the same sigla.
        String url = "https://service.example/api/" + siglaCode + ".json";

        p_2 requestQueue = a_2.a0(this);

        o getAgendaData = new o(1, url, (JSONArray) null, (r_2) new TipoResponseListener(this),
                (q_2) new TipoResponseListener(this));
        requestQueue.a(getAgendaData);

        options = new ArrayList();

    }

    public static final int DEFAULT_VALUE = 0;

    public final void showLoading(Boolean show) {
        if (show) {
            LayoutInflater factory = getLayoutInflater();
            View loadingWindow = factory.inflate(R.layout.loading, null);
            loadingDialog.h(loadingWindow);
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        } else
            loadingDialog.dismiss();
    }

    /**
     * Looks up the text of btnTipo in view within labels. indexOf gives -1 when the text is not in
     * labels, and that -1 is sent as "position".
     */
    public void abrirAgenda(View view) {
        final Button button = view.findViewById(R.id.btnTipo);
        CharSequence optionText = button.getText();
        int position = labels.indexOf(optionText.toString());
        intent = new Intent(this, AgendaActivity.class);
        intent.putExtra("unidade", unit);
        // unidade and sigla are forwarded so that AgendaActivity requests the same file.
        intent.putExtra("sigla", siglaCode);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
