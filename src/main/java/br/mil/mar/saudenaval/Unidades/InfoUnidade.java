package br.mil.mar.saudenaval.Unidades;

import adapters.CardListAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.mil.mar.saudenaval.MapsActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import units.UnitCard;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Lists the units of the entry at position in unidade.json, each with an image, name and phone. A
 * row click opens MapsActivity.
 */
public class InfoUnidade extends AppCompatActivity {

    public ListView listView;
    public Intent intent;
    public String title;
    /**
     * permissionState starts at 0 and also serves as the request code for the permission request.
     */
    public Integer position, permissionState = 0;
    public ArrayList items, names, images, phones;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_unidade);

        // Receive listView from activity layout
        listView = findViewById(R.id.detailUnity);

        // Get info passed in the intent
        intent = getIntent();
        title = intent.getStringExtra("title");
        position = intent.getIntExtra("position",0);

        // Set title to toolbar
        Objects.requireNonNull(this.getSupportActionBar())
                .setTitle(title);

        // Create array for names and images from each unity
        names = new ArrayList();
        phones = new ArrayList();
        items = new ArrayList();
        images = new ArrayList();

        try{
            // Open Json file as a simple InputStream, fill up a byte array with file bytes
            InputStream is = getAssets().open("unidade.json");
            // available() is taken as the full file size, read once, and decoded with the platform
            // default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer); // Read all bytes of the file
            is.close();

            // Put received raw file into a string visible to the byte array
            String json = new String(buffer);

            try {
                // Populate string file to Json array
                JSONArray ja = new JSONArray(json);

                // Get the units of the selected position
                JSONObject json_o = ja.getJSONObject(position);
                // "unidades" is read as text and parsed again as an array.
                String unidades = json_o.getString("unidades");

                JSONArray ja2 = new JSONArray(unidades);

                for(int i = 0; i < ja2.length();i++){

                    JSONObject json_i = ja2.getJSONObject(i);
                    String unity = json_i.getString("unity");
                    String phone = json_i.getString("telefone");
                    String img = json_i.getString("img");

                    // loadImage adds one entry to images, null when the asset can't be read, so
                    // that image index i matches name index i.
                    loadImage(img);

                    names.add(unity);
                    phones.add(phone);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch(IOException ex){
            ex.printStackTrace();
        }

        // Match each image with their respective name
        for(int i = 0;i < names.size();i++) {
            // images, names and phones must all be at least as long as names, with matching order.
            UnitCard unitCard = new UnitCard((Bitmap) images.get(i), (String) names.get(i), (String) phones.get(i));
            items.add(unitCard);
        }

        // Instantiate own adapter requesting only cards custom adapter
        CardListAdapter adapter = new CardListAdapter(this, items, 3);
        // Pass the custom adapter to the listView
        listView.setAdapter(adapter);

        // Every row sends this screen's position, the place's index in localizacao.json.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Open the map for the clicked unit
                openMap(position);

            }
        });

        // Ask for permission, just for resources access
        int currentPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // permissionState is never changed from 0 before this check, so the request is made
        // whenever the permission is not granted.
        if (currentPermission != PackageManager.PERMISSION_GRANTED && permissionState.equals(0)){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},permissionState);
            permissionState = 0;
        }
    }

    public final void openMap(int position){
        // Intent to start MapsActivity, passing the place's index in localizacao.json
        intent = new Intent(this, MapsActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public final void loadImage(String img){

        try {
            // Images are read from the unidade/ folder of the assets, using the file name given in
            // the JSON.
            InputStream iS = getAssets().open("unidade/"+img);
            Bitmap bitmap = BitmapFactory.decodeStream(iS);
            iS.close();
            images.add(bitmap);

        } catch (IOException e) {
            // A missing image keeps its place as null, so images stays paired with names.
            e.printStackTrace();
            images.add(null);
        }
    }

}
