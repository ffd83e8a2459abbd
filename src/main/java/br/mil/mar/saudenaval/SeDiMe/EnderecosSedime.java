package br.mil.mar.saudenaval.SeDiMe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import cards.CardObjects;
import cards.SedimeCardAdapter;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;

import geo.Coordinate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows addresses for the title chosen in ListaPostos. "Rio de Janeiro" lists every entry of
 * sedime-rj.json. Any other title shows only the entry at the passed position of
 * postosatendimento.json.
 */
public class EnderecosSedime extends AppCompatActivity implements OnMapReadyCallback {

    public ArrayList<Coordinate> coordinates;
    public ListView listView;
    public Intent intent;
    public String json;
    public String title;
    public Integer position;
    /**
     * names, addresses, ceps and phones are parallel lists, as is coordinates. Index i in each
     * belongs to the same entry.
     */
    public ArrayList names, addresses, ceps, phones, cards;
    public Double longitude, latitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enderecos_sedime);

        // Get info passed by ListaPostos
        intent = getIntent();
        title = intent.getStringExtra("title");
        // Must equal the index of the chosen entry in postosatendimento.json. It defaults to 0
        // when absent.
        position = intent.getIntExtra("position",0);

        names = new ArrayList();
        addresses = new ArrayList();
        ceps = new ArrayList();
        phones = new ArrayList();
        cards = new ArrayList();

        // Set title to toolbar
        Objects.requireNonNull(getSupportActionBar())
                .setTitle(title);

        // Instantiate the list of coordinates
        coordinates = new ArrayList<Coordinate>();

        // Instantiate the maps
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Get Google Map
        Objects.requireNonNull(mapFragment).getMapAsync(this);

        // The comparison is exact and case-sensitive, so the string must match the title
        // ListaPostos sends from its RJ list.
        if(title.equals("Rio de Janeiro")) {

            // Put unit file to a string
            loadAsset("sedime-rj.json");

            // Fixed latitude and long always reffers to same Rio de Janeiro sedime
            latitude = -22.8976047;
            // The loop below declares locals with the same names, so these fields keep these fixed
            // values for the RJ branch.
            longitude = -43.1795905;

            try {
                // Populate string file to Json array (Rio de Janeiro Array)
                JSONArray ja = new JSONArray(json);

                // Loop that go through JSONArray filling up the ArrayList
                for (int i = 0; i < ja.length(); i++) {

                    // This local shadows the json field holding the file text; the array was
                    // already parsed from that field.
                    JSONObject json = ja.getJSONObject(i);
                    String name = json.getString("nome");
                    String address = json.getString("endereco");
                    String cep = json.getString("cep");
                    String phone = json.getString("tel");
                    double latitude = json.getDouble("lat");
                    double longitude = json.getDouble("long");

                    names.add(name);
                    addresses.add(address);
                    ceps.add(cep);
                    phones.add(phone);

                    Coordinate location = new Coordinate(latitude, longitude);
                    coordinates.add(location);
                }

            } catch (JSONException e) {
                // If parsing stops partway, the entries added before the failure stay in the
                // lists, which remain the same length.
                e.printStackTrace();
            }

        } else {

            // Put unit file to a string
            loadAsset("postosatendimento.json");

            try {
                // Populate string file to Json array (postos array)
                JSONArray ja = new JSONArray(json);

                // JSONObject that receive only position reffered on clicked card
                JSONObject json = ja.getJSONObject(position);
                // "unidade" is read as text and parsed again as an object below.
                String jsonPost = json.getString("unidade");

                // Directly fill up the array with 1 location
                JSONObject jo = new JSONObject(jsonPost);

                String name = jo.getString("secao");
                String address = jo.getString("endereco");
                String cep = jo.getString("cep");
                String phone = jo.getString("tel");

                names.add(name);
                addresses.add(address);
                ceps.add(cep);
                phones.add(phone);

                latitude = jo.getDouble("lat");
                longitude = jo.getDouble("long");

                Coordinate location = new Coordinate(latitude, longitude);
                coordinates.add(location);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Fill ArrayList of CardObjects that will be passed to the ListView
        for(int i = 0;i < names.size();i++) {
            // The casts rely on every element being a String, as added above. The other lists must
            // be at least as long as names.
            CardObjects cardObjects = new CardObjects((String) names.get(i), (String) addresses.get(i), (String) ceps.get(i) , (String) phones.get(i));
            cards.add(cardObjects);
        }

        // Receive listView from activity layout
        listView = findViewById(R.id.cards);
        // Instantiate own adapter requesting only cards custom adapter
        SedimeCardAdapter adapter = new SedimeCardAdapter(this, cards);
        // Pass the custom adapter to the listView
        listView.setAdapter(adapter);

    }


    /**
     * Runs once the fragment's map is ready. At least one coordinate is required, because the
     * camera centres on the first one. One marker is added per coordinate, titled with the name at
     * the same index.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);

        // Move the camera to the first location
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinates.get(0).latitude, coordinates.get(0).longitude), 11));

        // Serves for both, 1 or many markers
        for(int i = 0; i < coordinates.size(); i++) {

            // Retrieve each title available to each card
            String markerTitle = (String) names.get(i); //Titles are taken from list of Units

            // Retrieve each latitude and longitude from coordinates object
            double latitude = coordinates.get(i).latitude;
            double longitude = coordinates.get(i).longitude;

            // Send marker variables to function that push the marker on screen
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.title(markerTitle);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_add_location));
            markerOptions.flat(true);
            googleMap.addMarker(markerOptions);
        }
    }

    // Function to load JSON file, capture characters and convert them into a string
    public final void loadAsset(String file){
        try{
            InputStream is = getAssets().open(file);
            // available() is used as the whole file size, and the buffer is filled by a single
            // read. new String(buffer) decodes with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch(IOException e){
            // On failure json keeps its previous value.
            e.printStackTrace();
        }
    }

}
