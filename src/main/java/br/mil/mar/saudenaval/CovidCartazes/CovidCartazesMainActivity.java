/*
 * Lists the COVID posters in a two-column grid. onCreate shows a loading dialog and posts a Volley
 * request for the poster list, passing CartazResponseListener for both the response and the error.
 * parseCartazes takes the raw JSON text and turns it into parallel lists of titles and PDF
 * addresses. From those lists it builds one CartazCard per poster and hands the cards, with an
 * ImageLoader on the same request queue, to CartazAdapter. Only then does it close the loading
 * dialog. The options menu either shows an about dialog with three site buttons or opens
 * CovidActivity.
 */
package br.mil.mar.saudenaval.CovidCartazes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.AboutSitesActivity;
import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.R;

import c1.CartazAdapter;
import c1.CartazCard;
import c1.CartazResponseListener;
import c1.SiteLinkListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.BitmapCache;

public class CovidCartazesMainActivity extends AppCompatActivity {

    /**
     * Parallel lists filled by parseCartazes: index i of cartazTitles and pdfUrls describe the
     * same poster.
     */
    public ArrayList cartazTitles, pdfUrls;
    public Intent intent;
    /**
     * Created in onCreate and reused by parseCartazes for the ImageLoader, so the list request and
     * the thumbnails share one queue.
     */
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;
    public ImageLoader imageLoader;
    public String cartazesUrl;
    public final static int permissionRequestCode = 0;
    public AlertDialog loadingDialog;
    /**
     * Rebuilt on every parseCartazes call from the full contents of cartazTitles and pdfUrls.
     */
    public ArrayList cartazCards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_cartazes_main);

        cartazTitles = new ArrayList<String>();
        pdfUrls = new ArrayList<String>();
        recyclerView = this.findViewById(R.id.recycleview);
        loadingDialog = new AlertDialog.Builder(CovidCartazesMainActivity.this).create();
        // The dialog stays up until parseCartazes reaches its end, where it is dismissed.
        this.showLoading(true);

        cartazesUrl = "https://covid-app.example/app/covid/cartazes.json";

        // One queue per activity instance, holding the poster list request here and later the
        // image requests.
        requestQueue = Volley.newRequestQueue(this);// this = context

        // POST request; one listener handles the response, another the error
        StringRequest stringRequest = new StringRequest(Request.Method.POST, cartazesUrl, new CartazResponseListener(CovidCartazesMainActivity.this), new CartazResponseListener(CovidCartazesMainActivity.this));


        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }

    public final void parseCartazes(String response) {

        try {

            // The response must be a top-level JSON array of objects, each with a cartazes title
            // and a pdf address.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonFirstResponse = jsonArray.getJSONObject(i);

                String cartazTitle = jsonFirstResponse.getString("cartazes");
                String url = jsonFirstResponse.getString("pdf");

                // Both getString calls come before either add, so a missing key throws with the
                // two lists still equal in length; items parsed before the bad one are kept and
                // later ones are dropped.
                cartazTitles.add(cartazTitle);
                pdfUrls.add(url);
            }

        } catch (JSONException e) {
            // After a parse error the method carries on, builds cards from whatever was read
            // (possibly none) and still closes the loading dialog.
            e.printStackTrace();
        }


        cartazCards = new ArrayList<CartazCard>();

//Build a card for each poster

        for (int i = 0; i < cartazTitles.size(); i++) {

            // The casts are needed because the lists are declared without a type argument.
            CartazCard card = new CartazCard((String) cartazTitles.get(i), (String) pdfUrls.get(i));
            cartazCards.add(card);
        }

// Get the ImageLoader through ImageCache class

        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));

//Using a GridLayoutManager to display two cards in each row

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // A span count of 2 places the cards two per row; for example, five posters fill three
        // rows with one card in the last.
        recyclerView.setLayoutManager(layoutManager);

//Pass the poster data to the Adapter class

        CartazAdapter adapter = new CartazAdapter(cartazCards, this, imageLoader);
        recyclerView.setAdapter(adapter);

        this.showLoading(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item opens the dialog; any other item id falls through to CovidActivity.
        if (item.getItemId() == (R.id.about_menu)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("SOBRE:");
            alertDialog.setMessage("Todo o conteúdo desta seção foi elaborado pela Clínica de Doenças Infecto-parasitárias do Centro Médico Exemplo, seguindo as recomendações e orientações da Organização Mundial da Saúde (OMS).");
            // Each of the three dialog buttons gets its own SiteLinkListener, differing only in
            // the integer passed.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Instituto Exemplo", new SiteLinkListener(CovidCartazesMainActivity.this, 0));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ministério da Saúde", new SiteLinkListener(CovidCartazesMainActivity.this, 1));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Organização Mundial da Saúde", new SiteLinkListener(CovidCartazesMainActivity.this, 2));

            alertDialog.show();
        } else {
            // Any other item returns to the COVID main screen
            intent = new Intent(this, CovidActivity.class);
            startActivity(intent);
        }
        // Returning true for every item marks it handled, so the superclass is never consulted.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }


    /**
     * Passes the poster list address to AboutSitesActivity as its url extra.
     */
    public final void openAboutSites() {
        intent = new Intent(this, AboutSitesActivity.class);
        intent.putExtra("url", cartazesUrl);
        startActivity(intent);
    }

    /**
     * Reuses loadingDialog: true inflates the loading layout into it and shows it, false dismisses
     * it.
     */
    public final void showLoading(Boolean on) {
        if (on) {
            LayoutInflater inflater = getLayoutInflater();
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");

            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
