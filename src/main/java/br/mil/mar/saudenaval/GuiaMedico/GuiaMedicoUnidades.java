/*
 * Lists medical units built from a JSON array string passed in the "jsonArrayLocal" extra.
 * onCreate asks for coarse location when it is missing. For each entry it reads the unit name,
 * emblem file, two attempt fields and phone, and loads the emblem image from the img/ asset
 * folder. These parallel lists become MedicalUnit objects shown through MedicalUnitAdapter, which
 * also gets the "unidade" names read from localizacao.json. callUnity places a phone call, first
 * asking for the call permission when it is missing.
 */
package br.mil.mar.saudenaval.GuiaMedico;

import androidx.core.app.ActivityCompat;
import listeners.PhotoClickListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import units.MedicalUnit;
import units.MedicalUnitAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class GuiaMedicoUnidades extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Intent intent;
    public String localJson;
    /**
     * Starts at 0, the same as NUM, so the check in onCreate comes down to whether the permission
     * is missing; it is also the code sent with the prompt.
     */
    public Integer requestCode = 0;
    public String lastTitle;
    public Integer lastPosition;

    public ArrayList<MedicalUnit> units;
    public ArrayList<String> names, attempts, phones, attempts2, unitNames;
    public ArrayList<Drawable> emblems;

    public static final int NUM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guia_medico_unidades);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.unidades);

        intent = getIntent();
        localJson = intent.getStringExtra("jsonArrayLocal");
        lastPosition = intent.getIntExtra("lastPosition", 0);
        lastTitle = intent.getStringExtra("lastTitle");

        emblems = new ArrayList<>();
        names = new ArrayList<String>();
        attempts = new ArrayList<>();
        attempts2 = new ArrayList<>();
        phones = new ArrayList<String>();
        units = new ArrayList<MedicalUnit>();

        if (ContextCompat.checkSelfPermission(GuiaMedicoUnidades.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && requestCode.equals(NUM)) {
            // The prompt is asynchronous, so the list below is built whether or not the user
            // grants it.
            ActivityCompat.requestPermissions(GuiaMedicoUnidades.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    requestCode);
            requestCode = 0;
        }

        try {
            JSONArray jsonarray = new JSONArray(localJson);

            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject jsonobject = jsonarray.getJSONObject(i);

                String jsonNames = jsonobject.getString("om");
                String imageNames = jsonobject.getString("brasao");
                String jsonAttempts = jsonobject.getString("attempt");
                String jsonAttempts2 = jsonobject.getString("attempt2");
                // All five reads come before any add. An entry missing a key therefore throws
                // before changing any list, keeping emblems, names, attempts, attempts2 and phones
                // aligned by index; entries before it are kept.
                String jsonPhones = jsonobject.getString("tel");

                try {
                    InputStream ims = getAssets().open("img/"+imageNames);
                    // A file that cannot be decoded as an image also yields a null Drawable here.
                    Drawable d = Drawable.createFromStream(ims,null);
                    ims.close();
                    emblems.add(d);
                } catch (IOException e) {
                    // A missing emblem keeps its place as null, so emblems stays paired with names.
                    e.printStackTrace();
                    emblems.add(null);
                }

                names.add(jsonNames);
                attempts.add(jsonAttempts);
                attempts2.add(jsonAttempts2);
                phones.add(jsonPhones);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 7));

        unitNames = new ArrayList<>();

        try {
            InputStream is = getAssets().open("localizacao.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // unitNames is filled separately; its length need not match names, and it is handed to
            // the adapter as is.
            String localizacao = new String(buffer);
            try {
                JSONArray jsonarray = new JSONArray(localizacao);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobjectLocations = jsonarray.getJSONObject(i);
                    String jsonLocations = jsonobjectLocations.getString("unidade");
                    unitNames.add(jsonLocations);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The loop is bounded by names.size(). Because the lists grow together, index i in each
        // list describes the same unit.
        for (int i = 0; i < names.size(); i++) {
            MedicalUnit ithUnit = new MedicalUnit(emblems.get(i), names.get(i),
                    attempts.get(i), attempts2.get(i),
                    phones.get(i));
            units.add(ithUnit);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(GuiaMedicoUnidades.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MedicalUnitAdapter myAdapter = new MedicalUnitAdapter(GuiaMedicoUnidades.this, units, unitNames);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * For a content description of "123", the intent data becomes tel:123.
     */
    public void callUnity(View view) {
        // The phone number is carried in the view's content description
        String tel = "tel:" + view.getContentDescription().toString();

        if (ContextCompat.checkSelfPermission(GuiaMedicoUnidades.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, only the prompt is shown and no call is placed, so
            // the user has to tap again after granting it.
            ActivityCompat.requestPermissions(GuiaMedicoUnidades.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
        } else {
            // ACTION_CALL dials directly without showing the dialer, which is why CALL_PHONE is
            // checked first.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(tel));
            startActivity(intent);
        }
    }
}
