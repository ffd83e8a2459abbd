/*
 * Drives the medical guide, dental guide and units screens under Robolectric, moving from screen
 * to screen by taking the intent each tap records and building the target activity from it.
 * Helpers run an activity through its full lifecycle, click list rows, press the toolbar's up
 * button and grant permissions on the shared application, so a grant made in one step holds for
 * every later step of the same test. The tests check list contents, row bindings, and call and
 * route intents. They also cover the dental screen's permission paths, where an explanation dialog
 * is answered before the request is made.
 */
package br.mil.mar.saudenaval;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.GuiaMedico.*;
import br.mil.mar.saudenaval.GuiaOdonto.GuiaOdontoServicos;
import br.mil.mar.saudenaval.Unidades.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    /**
     * setup() runs create, start, resume and visible, so views and adapters are filled before any
     * assertion reads them.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Clicking through the ListView shadow fires the item-click listener. The intent the activity
     * started in response is returned, or null if none was started, and callers pass it to open to
     * follow the navigation.
     */
    static Intent tap(Activity a, int list, int row) {
        shadowOf((ListView) a.findViewById(list)).performItemClick(row);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The toolbar's navigation button is its ImageButton child, so clicking every such child
     * presses up. The assertion fails if no such child exists or the click does not finish the
     * activity.
     */
    static void back(Activity a) {
        Toolbar t = a.findViewById(R.id.toolbar);
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * The grant is made on the application, so it applies to every activity built afterwards in
     * the same test.
     */
    static void grant(String p) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
    }

    /**
     * Opens the guide list in dental mode, checks that it lists two units, and follows a tap on
     * the given row into the services screen. Rows 0 and 1 lead to different units, as their
     * different dialled numbers in the tests below show.
     */
    static GuiaOdontoServicos odonto(int row) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuiasActivity.class)
                .putExtra("guia", "Guia Odontológico");
        GuiasActivity guias = open(GuiasActivity.class, i);
        assertEquals("Guia Odontológico", guias.getSupportActionBar().getTitle());
        assertEquals(2, ((ListView) guias.findViewById(R.id.lstUnidades)).getCount());
        return open(GuiaOdontoServicos.class, tap(guias, R.id.lstUnidades, row));
    }

    /**
     * The location control is reached as the second child of the phone button's parent, so
     * reordering that layout breaks this helper.
     */
    static void localize(GuiaOdontoServicos s) {
        ((ViewGroup) s.findViewById(R.id.btn_phone).getParent()).getChildAt(1).performClick();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void guiaMedico() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuiasActivity.class).putExtra("guia", "Guia Médico");
        GuiasActivity guias = open(GuiasActivity.class, i);
        assertEquals("Guia Médico", guias.getSupportActionBar().getTitle());
        // Position 1 of the menu holds "Exames"; the test then taps position 0 to reach the
        // specialities.
        assertEquals("Exames", ((ListView) guias.findViewById(R.id.listMenu)).getItemAtPosition(1));

        GuiaMedicoServicos servicos = open(GuiaMedicoServicos.class, tap(guias, R.id.listMenu, 0));
        assertEquals("Especialidades", ((Toolbar) servicos.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Pediatria", ((ListView) servicos.findViewById(R.id.lstServicos)).getItemAtPosition(1));

        // Row 0 of the specialities leads to the unit list, which is expected to lay out exactly
        // two rows.
        GuiaMedicoUnidades unidades = open(GuiaMedicoUnidades.class, tap(servicos, R.id.lstServicos, 0));
        RecyclerView list = unidades.findViewById(R.id.unidades);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Policlínica Naval de Niterói", ((TextView) row.findViewById(R.id.name)).getText());
        assertEquals("Segunda a sexta, 8h às 15h", ((TextView) row.findViewById(R.id.attempt)).getText());
        assertEquals("Marcação por telefone", ((TextView) row.findViewById(R.id.attempt2)).getText());
        // A non-null drawable shows that the emblem named for this unit was resolved to an image.
        assertNotNull(((ImageView) row.findViewById(R.id.emblem)).getDrawable());

        // Without CALL_PHONE the button only asks for it; once granted it dials.
        row.findViewById(R.id.btnCall).performClick();
        assertEquals(CALL_PHONE, shadowOf(unidades).getLastRequestedPermission().requestedPermissions[0]);
        grant(CALL_PHONE);
        row.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(unidades).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2121040003", call.getDataString());

        row.findViewById(R.id.btnRoute).performClick();
        Intent map = shadowOf(unidades).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // Row 1 yields position 2, so the extra is not simply the row index.
        assertEquals(2, map.getIntExtra("position", -1));
        // Up on the unit list and then on the services screen must each finish its activity.
        back(unidades);
        back(servicos);
    }

    @Test
    public void missingEmblemKeepsRowsPaired() {
        // Template for one unit object. The first unit names an emblem expected not to resolve,
        // the second one that does.
        String unit = "{\"om\":\"%s\",\"brasao\":\"%s\",\"attempt\":\"a\",\"attempt2\":\"b\",\"tel\":\"1\"}";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuiaMedicoUnidades.class).putExtra("jsonArrayLocal",
                "[" + String.format(unit, "Sem brasão", "nenhum.png") + "," + String.format(unit, "Com brasão", "pnn.png") + "]");
        RecyclerView list = open(GuiaMedicoUnidades.class, i).findViewById(R.id.unidades);
        // Both units still get a row, and the second row shows the second unit's name with its
        // emblem, so a missing image does not shift names out of step with images.
        assertEquals(2, list.getChildCount());
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.emblem)).getDrawable());
        assertEquals("Com brasão", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.emblem)).getDrawable());
    }

    @Test
    public void guiaOdontologico() {
        // With both permissions granted first, the phone and location buttons act at once without
        // explanation dialogs.
        grant(CALL_PHONE);
        grant(ACCESS_COARSE_LOCATION);
        GuiaOdontoServicos s = odonto(1);
        assertEquals("Policlínica Naval de Niterói", text(s, R.id.unidade));
        assertEquals("Segunda a sexta, 8h às 15h", text(s, R.id.atendimento));
        assertEquals("Agendamento no balcão", text(s, R.id.agendamento));
        assertEquals("Periodontia", ((ListView) s.findViewById(R.id.servicos)).getItemAtPosition(0));
        assertNotNull(((ImageView) s.findViewById(R.id.brasao)).getDrawable());

        s.findViewById(R.id.btn_phone).performClick();
        assertEquals("tel:2121040003", shadowOf(s).getNextStartedActivity().getDataString());
        localize(s);
        // The unit behind row 1 routes to position 2 of the location data.
        assertEquals(2, shadowOf(s).getNextStartedActivity().getIntExtra("position", -1));
        // Each tap reloads localizacao.json without keeping the earlier copy.
        assertEquals(4, s.unidades.size());
        back(s);
    }

    /**
     * Takes the newest dialog, requires its message to contain the text and presses the given
     * button. It then drains the main looper so the click's effects, such as a permission request,
     * exist before the caller checks them.
     */
    static AlertDialog explanation(String text, int button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(text));
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void odontoAsksForPermissions() {
        // Nothing is granted here, so each button first shows its explanation dialog.
        GuiaOdontoServicos s = odonto(0);
        s.findViewById(R.id.btn_phone).performClick();
        explanation("serviços de chamada", DialogInterface.BUTTON_POSITIVE);
        // The phone request uses code 1 and the location request code 0, and each result below is
        // delivered with its matching code.
        assertEquals(1, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(CALL_PHONE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        grant(CALL_PHONE);
        // The result is delivered by calling the callback directly with 0, the granted value,
        // after which the activity dials row 0's unit.
        s.onRequestPermissionsResult(1, new String[]{CALL_PHONE}, new int[]{0});
        assertEquals("tel:2121040004", shadowOf(s).getNextStartedActivity().getDataString());

        localize(s);
        // Declining dismisses the dialog without a request, and the next tap shows the explanation
        // again.
        assertFalse(explanation("localização", DialogInterface.BUTTON_NEGATIVE).isShowing());
        localize(s);
        explanation("localização", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        grant(ACCESS_COARSE_LOCATION);
        s.onRequestPermissionsResult(0, new String[]{ACCESS_COARSE_LOCATION}, new int[]{0});
        // Row 0's unit routes to position 3.
        assertEquals(3, shadowOf(s).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void unidades() {
        // Built without an intent, since the units list needs no extras.
        UnidadesActivity list = Robolectric.buildActivity(UnidadesActivity.class).setup().get();
        InfoUnidade info = open(InfoUnidade.class, tap(list, R.id.lstUnidades, 0));
        assertEquals("Hospital Naval Marcílio Dias", info.getSupportActionBar().getTitle());
        ListView units = info.findViewById(R.id.detailUnity);
        // The row is taken straight from the adapter, so its bindings are checked whether or not
        // the ListView has laid it out.
        View row = units.getAdapter().getView(1, null, units);
        assertEquals("Ambulatório", ((TextView) row.findViewById(R.id.name)).getText());
        assertEquals("2121040012", ((TextView) row.findViewById(R.id.phone)).getText());
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());

        // The second unit of the first place still routes to that place, localizacao.json[0].
        Intent map = tap(info, R.id.detailUnity, 1);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(0, map.getIntExtra("position", -1));
    }
}
