/*
 * Loads the lectures and workshops of one unit and lists them. onCreate reads the unidade, sigla
 * and position extras, opens the loading dialog and queues a Volley POST for a JSON array named
 * after the sigla. AgendaResponseListener takes both the result and errors. loadAgenda turns the
 * text in jsonData into five parallel lists, builds one AgendaItem per entry, warns when there are
 * none and binds the ListView, so jsonData must be set before it is called. openTipoPalestras
 * leads to TipoPalestras with the same unit and sigla.
 */
package br.mil.mar.saudenaval.Eventos;

import listeners.PhotoClickListener;

import agenda.AgendaItem;
import agenda.AgendaListAdapter;
import agenda.AgendaResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import dialog.DialogActionListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaActivity extends AppCompatActivity {

    public String jsonData, unit, siglaCode, extraText;
    public Integer position;
    public ArrayList lectureTitles, speakers, locations, dates, times;
    public ArrayList agendaItems;
    public ListView agendaList;
    public AlertDialog loadingDialog;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);

        intent = getIntent();
        unit = intent.getStringExtra("unidade");
        siglaCode = intent.getStringExtra("sigla");
        // position falls back to DEFAULT_VALUE, 0, when the extra is missing.
        position = intent.getIntExtra("position", DEFAULT_VALUE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 3));

        loadingDialog = new AlertDialog.Builder(this).create();
        showLoading(true);

        String url = "https://service.example/api/" + siglaCode + ".json";

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        JsonArrayRequest getAgendaData = new JsonArrayRequest(Request.Method.POST, url, null, new AgendaResponseListener(this),
                new AgendaResponseListener(this));
        requestQueue.add(getAgendaData);
    }

    public final void showWarning(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setTitle("Atenção!");
        // The OK button is handled by DialogActionListener with code 4.
        alertDialog.setPositiveButton("OK", new DialogActionListener(this,4));
        alertDialog.create().show();
    }

    public static final int DEFAULT_VALUE = 0;

    public final void loadAgenda() {
        // The loading dialog is closed first, so it closes even when parsing fails below.
        showLoading(false);
        lectureTitles = new ArrayList();
        speakers = new ArrayList();
        locations = new ArrayList();
        dates = new ArrayList();
        times = new ArrayList();

        // On a JSONException the loop stops at the bad element, and the code goes on with the
        // entries already read. If the third of five entries lacks horario, two lectures are
        // listed; if the first entry fails, the empty-list warning appears.
        try {
            JSONArray jsonArray = new JSONArray(jsonData);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject event = jsonArray.getJSONObject(i);

                String lectureTitle = event.getString("palestra");
                String speaker = event.getString("palestrante");
                String location = event.getString("local");
                String date = event.getString("data");
                String time = event.getString("horario");

                lectureTitles.add(lectureTitle);
                speakers.add(speaker);
                locations.add(location);
                dates.add(date);
                times.add(time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        agendaItems = new ArrayList<>();

        for (int i = 0; i < lectureTitles.size(); i++) {
            // AgendaItem takes the time before the date, the reverse of the order in which the
            // lists are filled.
            AgendaItem item = new AgendaItem((String) lectureTitles.get(i), (String) speakers.get(i), (String) locations.get(i),
                    (String) times.get(i), (String) dates.get(i));
            agendaItems.add(item);
        }

        // The warning is shown, but the adapter is still set below, with an empty list.
        if (lectureTitles.size() == 0) {
            String msg = "Não existem Oficinas ou Palestras para esta seção.";
            showWarning(msg);
        }

        agendaList = findViewById(R.id.lista_agenda);

        AgendaListAdapter adapter = new AgendaListAdapter(this, agendaItems, 0);
        agendaList.setAdapter(adapter);
    }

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

    public final void openTipoPalestras() {
        intent = new Intent(this, TipoPalestras.class);
        intent.putExtra("unidade", unit);
        intent.putExtra("sigla", siglaCode);
        startActivity(intent);
    }
}
