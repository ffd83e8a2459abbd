/*
 * Fetches a medicine list over HTTP and shows it as cards. onCreate checks connectivity first:
 * offline, it shows an alert and sends no request; online, it shows a loading dialog and queues a
 * Volley GET. The success callback parses the JSON array into three parallel lists, then
 * populateList turns them into MedicineItem cards on the ListView. Success, parse failure and
 * network error each dismiss the loading dialog.
 */
package br.mil.mar.saudenaval.SeDiMe;

import adapters.CardListAdapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import cards.MedicineItem;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medicamentos extends AppCompatActivity {

    public AlertDialog progressDialog;
    public final static int DEFAULT_INDEX = 0;
    public ArrayList names, strengths, forms, items;
    public RequestQueue queue;
    public String url;
    public ListView lstMedicamentos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicamentos);

        // Created once before either branch runs, so showLoading always shows and dismisses this
        // same instance.
        progressDialog = new AlertDialog.Builder(Medicamentos.this).create();

        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        // A null netInfo means no active network; a connection still being set up counts as
        // online, so the request can still fail and reach the error callback.
        Boolean isNet = (netInfo != null && netInfo.isConnectedOrConnecting());

        // On this path the lists and queue are never created, so populateList must not be reached
        // from here.
        if(!isNet){

            // Close loading
            showLoading(false);

            // Show alert dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Para carregar todos os dados deste serviço, estabeleça sua conexão com a internet");
            alert.setTitle("Atenção!");
            alert.setPositiveButton("OK", (dialog, which) -> {});
            alert.create().show();

        } else {

            // Start up loading
            showLoading(true);

            names = new ArrayList();
            strengths = new ArrayList();
            forms = new ArrayList();
            items = new ArrayList();
            url = "https://app.example/api/sedime.php";

            // Volley delivers both callbacks on the main thread, which lets populateList touch
            // views directly.
            queue = Volley.newRequestQueue(this);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    response -> {
                        try {
                            // Receive all data in the page as Json array
                            JSONArray array = new JSONArray(response);

                            // Populate Json array into ArrayList
                            // Compound only 3 values
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                // A missing key in any element throws and skips populateList, so
                                // no list is shown even though earlier elements were already
                                // added.
                                String name = json.getString("medicamento");
                                String strength = json.getString("dosagem");
                                String form = json.getString("formafarm");

                                // All three lists grow together in one step, keeping index i
                                // aligned for populateList.
                                names.add(name);
                                strengths.add(strength);
                                forms.add(form);
                            }

                            // For a response with two objects, names holds 2 entries and
                            // populateList builds 2 cards.
                            populateList();
                            showLoading(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoading(false);
                        }
                    }, error -> {
                        error.printStackTrace();
                        showLoading(false);
                    }
            );

            queue.add(stringRequest);

        }

    }

    /**
     * Appends to items without clearing it, so a second call would duplicate every card.
     */
    public final void populateList(){
        for(int i = 0;i < names.size();i++) {
            MedicineItem item = new MedicineItem((String) names.get(i), (String) strengths.get(i), (String) forms.get(i));
            items.add(item);
        }

        // Receive listView from activity layout
        lstMedicamentos = findViewById(R.id.lstMedicamentos);
        // Instantiate own adapter requesting only cards custom adapter
        CardListAdapter adapter = new CardListAdapter(this, items, 2);
        // Pass the custom adapter to the listView
        lstMedicamentos.setAdapter(adapter);
    }

    /**
     * Each open inflates a fresh loading layout and sets it as the dialog's view before showing.
     */
    public final void showLoading(Boolean open){
        if(open){
            LayoutInflater inflater = getLayoutInflater();
            progressDialog.setView(inflater.inflate(R.layout.loading, null));
            progressDialog.setTitle("Aguarde...");
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
