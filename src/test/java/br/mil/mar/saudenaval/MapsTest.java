/*
 * Checks the route map screen under Robolectric for the unit at position 1, with a local stub
 * server started before each test. Each test sets the location permission and the last known fix,
 * then obtains the GoogleMap by registering its own getMapAsync callback. The route line, camera
 * placement and markers are asserted on that map. The other cases cover a missing last location
 * and a refused permission.
 */
package br.mil.mar.saudenaval;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Position 1 selects the unit the map routes to; the second marker's title and coordinates
     * below are the ones expected for it.
     */
    final Intent intent = new Intent(app, MapsActivity.class).putExtra("position", 1);

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void routeMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(-22.95);
        here.setLongitude(-43.2);
        // This gps fix becomes the route's start point and the camera target.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map fills in asynchronously, so waitFor polls until both markers, own position and
        // destination, exist.
        TestSupport.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 2);

        Polyline route = map[0].getPolylines().get(0);
        List<LatLng> points = route.getPoints();
        assertLatLng(-22.95, -43.2, points.get(0));
        // The route runs from the fix to the destination, with coordinates compared within 1e-4
        // degrees.
        assertLatLng(-22.9196, -43.1763, points.get(points.size() - 1));
        assertEquals(20f, route.getWidth(), 0);
        assertEquals(0xFF0E6EAC, route.getColor());
        assertLatLng(-22.95, -43.2, map[0].getCameraTarget());
        assertEquals(14f, map[0].getCameraZoom(), 0);
        assertTrue(map[0].isMyLocationEnabled());
        assertEquals("Minha Posição", map[0].getMarkers().get(0).getTitle());
        assertEquals("Policlínica Naval Nossa Senhora da Glória", map[0].getMarkers().get(1).getTitle());
        assertLatLng(-22.9196, -43.1763, map[0].getMarkers().get(1).getPosition());

        ((ViewGroup) maps.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(maps.isFinishing());
    }

    @Test
    public void noLastLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // With the permission granted but no fix, the looper is drained so pending map work runs.
        // The screen must then stay open with no route drawn.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(maps.isFinishing());
        assertTrue(map[0].getPolylines().isEmpty());
    }

    @Test
    public void locationRefused() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // Without a grant the screen requests location on start. A denied result (-1) shows a
        // dialog asking for authorisation, and confirming it finishes the screen.
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
        maps.onRequestPermissionsResult(0, new String[]{ACCESS_COARSE_LOCATION}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("autorize"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maps.isFinishing());
    }

    /**
     * Both latitude and longitude must match within 1e-4 degrees.
     */
    static void assertLatLng(double lat, double lng, LatLng point) {
        assertEquals(lat, point.latitude, 1e-4);
        assertEquals(lng, point.longitude, 1e-4);
    }
}
