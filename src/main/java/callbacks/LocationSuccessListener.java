package callbacks;

import android.location.Location;

import androidx.fragment.app.Fragment;

import br.mil.mar.saudenaval.MapsActivity;
import br.mil.mar.saudenaval.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.OnSuccessListener;

import handlers.RequestErrorListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Takes the user's last location, asks the route service for the way to the unit, then readies the map.
public class LocationSuccessListener implements OnSuccessListener<Location>, Response.Listener<String> {
    private final MapsActivity activity;

    public LocationSuccessListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null) return;
        activity.userLat = location.getLatitude();
        activity.userLng = location.getLongitude();
        String url = "https://maps.googleapis.com/maps/api/directions/json?origin=" + activity.userLat + ","
                + activity.userLng + "&destination=" + activity.destLat + "," + activity.destLng;
        Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.GET, url, this, RequestErrorListener.INSTANCE));
    }

    @Override
    public void onResponse(String response) {
        ArrayList<String> polylines = new ArrayList<>();
        try {
            JSONArray steps = new JSONObject(response).getJSONArray("routes").getJSONObject(0)
                    .getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
            for (int i = 0; i < steps.length(); i++) {
                polylines.add(steps.getJSONObject(i).getJSONObject("polyline").getString("points"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.encodedPolylines = polylines;
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map);
        ((SupportMapFragment) map).getMapAsync(activity);
    }
}
