/*
 * Checks the SeDiMe screens in Robolectric against the stub server. open presses a button on
 * MainSedime and returns the intent it started: 0 leads to the posts list and 1 to the medicines
 * list. addresses clicks a row, opens the address screen from that intent and reads back the stub
 * GoogleMap, whose markers and camera show what the screen placed.
 */
package br.mil.mar.saudenaval;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.mil.mar.saudenaval.SeDiMe.*;

import cards.MedicineItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SedimeTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Presses the child at index button of the content root's first view, so this depends on the
     * layout order.
     */
    static Intent open(int button) {
        MainSedime main = Robolectric.buildActivity(MainSedime.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static GoogleMap addresses(ListaPostos postos, int list, int row, String title, int cards) {
        shadowOf((ListView) postos.findViewById(list)).performItemClick(row);
        Intent next = shadowOf(postos).getNextStartedActivity();
        EnderecosSedime screen = Robolectric.buildActivity(EnderecosSedime.class, next).setup().get();
        assertEquals(title, screen.getSupportActionBar().getTitle());
        assertEquals(cards, ((ListView) screen.findViewById(R.id.cards)).getCount());
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync posts to the main looper, so waitFor idles it until the map arrives and has
        // one marker per card.
        TestSupport.waitFor(() -> map[0] != null && map[0].getMarkers().size() == cards);
        assertTrue(map[0].getUiSettings().isZoomControlsEnabled());
        // Zoom 11 is the value the screen gave moveCamera; 0 would mean the camera was never
        // moved.
        assertEquals(11f, map[0].getCameraZoom(), 0);
        return map[0];
    }

    @Test
    public void postos() {
        ListaPostos postos = Robolectric.buildActivity(ListaPostos.class, open(0)).setup().get();
        ListView states = postos.findViewById(R.id.lstpostos);
        assertEquals(3, states.getCount());
        assertEquals("Pará", states.getItemAtPosition(1));

        // Rio de Janeiro rows come from the separate lstrj list; its row 0 gives 2 addresses, and
        // the second is marked Lins de Vasconcelos.
        GoogleMap rj = addresses(postos, R.id.lstrj, 0, "Rio de Janeiro", 2);
        assertEquals("SeDiMe - Lins de Vasconcelos", rj.getMarkers().get(1).getTitle());
        assertEquals(-22.8976047, rj.getCameraTarget().latitude, 1e-6);
        GoogleMap para = addresses(postos, R.id.lstpostos, 1, "Pará", 1);
        assertEquals("Posto de Medicamentos de Belém", para.getMarkers().get(0).getTitle());
        assertEquals(-48.501, para.getCameraTarget().longitude, 1e-6);
    }

    @Test
    public void medicamentos() {
        Medicamentos screen = Robolectric.buildActivity(Medicamentos.class, open(1)).setup().get();
        // The loading dialog shows while the request runs and is closed once the list is filled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView list = screen.findViewById(R.id.lstMedicamentos);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
        // Rows are MedicineItem objects; the third is Amoxicilina.
        assertEquals("Amoxicilina", ((MedicineItem) list.getItemAtPosition(2)).name);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A server error closes the loading dialog too.
        StubServer.setDown(true);
        try {
            Medicamentos failed = Robolectric.buildActivity(Medicamentos.class, open(1)).setup().get();
            TestSupport.waitFor(() -> !failed.progressDialog.isShowing());
        } finally {
            StubServer.setDown(false);
        }
    }

    @Test
    public void medicamentosOffline() {
        TestSupport.offline();
        // Built without an intent; offline, it shows a connection message and never sets the
        // list's adapter.
        Medicamentos screen = Robolectric.buildActivity(Medicamentos.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("conexão com a internet"));
        assertNull(((ListView) screen.findViewById(R.id.lstMedicamentos)).getAdapter());
    }
}
