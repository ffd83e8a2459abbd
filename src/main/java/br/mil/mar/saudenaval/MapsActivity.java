/*
 * Shows a map route from the user's position to a health unit picked by the "position" extra.
 * onCreate asks for coarse location permission, or starts location at once if it is already
 * granted. It then reads the destination coordinates and name from the object at that index in an
 * asset JSON array. When the map is ready and location permission holds, onMapReady decodes each
 * string in encodedPolylines into coordinates, draws them as one polyline, centres the camera on
 * userLat/userLng and adds start and end markers. userLat and userLng are not assigned in this
 * class and keep 0.0 unless other code sets them.
 */
package br.mil.mar.saudenaval;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import listeners.DialogClickListener;
import callbacks.LocationSuccessListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import listeners.PhotoClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    public static final int DEFAULT_FLAG = 0;
    public Integer position;
    public double userLat;
    public double userLng;
    public double destLat;
    public double destLng;
    public String unidadeName;
    public String caption;
    public FusedLocationProviderClient locationClient;
    /**
     * It is compared with 0 in checkLocationPermission and passed as the request code, then set
     * back to 0, so every call made while permission is missing issues a new request.
     */
    public Integer permissionRequestCode = 0;
    public List<LatLng> routePoints;
    /**
     * A raw list; each element is cast to String in onMapReady.
     */
    public ArrayList encodedPolylines;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_maps);
        // Called before the extra is read; with permission already granted it goes straight to
        // startLocationUpdates.
        checkLocationPermission();
        // When the extra is absent the default 0 selects the first entry of the asset array.
        position = getIntent().getIntExtra("position", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Toolbar navigation taps go to PhotoClickListener with flag 9.
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 9));

        try{
            AssetManager gerenciador = getAssets();
            InputStream stream = gerenciador.open("localizacao.json");
            int tamanho = stream.available();
            byte[] buffer = new byte[tamanho];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer);
            try {
                JSONArray jsonArray = new JSONArray(json);


                    // position indexes the array directly; an out-of-range index raises
                    // JSONException, caught below, leaving destLat/destLng at 0 and unidadeName
                    // null.
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    destLat = jsonObject.getDouble("lat");
                    destLng = jsonObject.getDouble("long");
                    unidadeName = jsonObject.getString("unidade");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException err){err.printStackTrace();}


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Without either fine or coarse permission the method returns here, so no route, camera
        // move or markers are added.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            // enables the my-location layer
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        routePoints = new ArrayList<>();
        List<LatLng> decodedPoints = new ArrayList<>();
        // Each string is read as alternating latitude and longitude runs. A character minus 64
        // gives a chunk added at 5-bit shifts, and a chunk of 31 or more continues the run. A
        // string ending inside a run makes charAt throw StringIndexOutOfBoundsException.
        for (int i = 0; i < encodedPolylines.size(); i++) {
            // decodes one encoded polyline string into coordinates
            String encoded = (String) encodedPolylines.get(i);
            int len = encoded.length();
            List<LatLng> path = new ArrayList<>();
            int index = 0;
            int lat = 0;
            int lng = 0;
            while (index < len) {
                int result = 1;
                int shift = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 31);
                // The lowest bit picks the sign: with 'A' (65), b is 1 and result is 2, even,
                // giving +1; with '@' (64), b is 0 and result is 1, odd, giving ~0 = -1.
                lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                result = 1;
                shift = 0;
                do {
                    b = encoded.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 31);
                // Longitude uses the same chunk and sign scheme, so "A@" moves lat by +1 unit and
                // lng by -1 unit.
                lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

                // lat and lng carry over between points, so each run is a delta from the previous
                // point; scaling by 1e-05 makes 100000 units one degree.
                path.add(new LatLng(lat * 1e-05, lng * 1e-05));
            }
            // lat and lng restart at 0 for every string, and all paths are joined in list order
            // into one line, so the end of one string connects to the start of the next.
            decodedPoints.addAll(path);
        }
        // routePoints is created anew on each call, so earlier routes are not kept in it.
        routePoints.addAll(decodedPoints);

        PolylineOptions polylineOptions = new PolylineOptions();

        for (LatLng point : routePoints) {
            polylineOptions.add(point);
        }

        // adds the polyline
        Polyline polyline = googleMap.addPolyline(polylineOptions);

        // line width
        polyline.setWidth(20f);

        // line color
        polyline.setColor(-15831380);


        // The camera centres on the user coordinates at zoom 14, not on the destination or the
        // route.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLat, userLng), 14f));


        MarkerOptions startMarker = new MarkerOptions();
        startMarker.position(new LatLng(userLat, userLng));


        startMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_person_pin));
        startMarker.title("Minha Posição");

        googleMap.addMarker(startMarker);

        MarkerOptions endMarker = new MarkerOptions();
        endMarker.position(new LatLng(destLat, destLng));
        endMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hospital));
        // The title is null when the asset lookup in onCreate failed.
        endMarker.title(unidadeName);

        googleMap.addMarker(endMarker);

    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result, as from a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Only grantResults[0] is checked, which matches the single permission asked for in
            // checkLocationPermission; requestCode is not examined.
            startLocationUpdates();

        } else {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Para criar a rota e demais funcionalidades, por favor autorize o aplicativo a ter acesso a sua localização.");
            dialogBuilder.setTitle("Atenção!");
            // The OK button goes to DialogClickListener with flag 9, the same flag given to the
            // toolbar listener.
            DialogClickListener okListener = new DialogClickListener(this, 9);
            dialogBuilder.setPositiveButton("OK", okListener);
            dialogBuilder.create().show();



        }

    }

    /**
     * Fetches the last known location once instead of subscribing to updates. getLastLocation can
     * succeed with a null Location when none is cached, and the result goes to
     * LocationSuccessListener. Without permission this does nothing beyond creating the client.
     */
    public final void startLocationUpdates() {
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        //o código abaixo é necessário --- verificar que a permissão foi concedida para usar a localização
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            Task<Location> task = locationClient.getLastLocation();

            // removes the listener again when the activity stops
            task.addOnSuccessListener(this, new LocationSuccessListener(this));

        }

    }




    /**
     * Tests only coarse location, while onMapReady and startLocationUpdates accept fine or coarse.
     * When it is missing, it requests it and the answer arrives in onRequestPermissionsResult;
     * otherwise it calls startLocationUpdates directly.
     */
    public final void checkLocationPermission() {


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (permissionRequestCode.equals(0)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, this.permissionRequestCode);
                this.permissionRequestCode = 0;
            }
        } else {
            startLocationUpdates();
        }

    }

}
