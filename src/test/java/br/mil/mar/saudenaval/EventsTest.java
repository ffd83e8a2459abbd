/*
 * Robolectric tests for the lecture-events flow, the appointment cancellation screens and push
 * token logging, with StubServer supplying the network data. Event screens are opened with
 * "unidade" and "sigla" extras. Going by the expectations here, the sigla "hnmd" gives two event
 * types and three agenda rows, and "vazio" gives an empty agenda. back presses the toolbar's
 * navigation button so the test checks the app's own up handling.
 */
package br.mil.mar.saudenaval;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.Desmarcacao.*;
import br.mil.mar.saudenaval.Eventos.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    static void back(Activity a) {
        Toolbar t = a.findViewById(R.id.toolbar);
        // The navigation icon has no id, so every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
    }

    static <T extends Activity> T open(Class<T> c, String sigla) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, i.putExtra("unidade", "HNMD").putExtra("sigla", sigla)).setup().get();
    }

    @Test
    public void events() {
        TipoPalestras tipo = open(TipoPalestras.class, "hnmd");
        assertEquals("HNMD", tipo.getSupportActionBar().getTitle());
        ListView types = tipo.findViewById(R.id.list_tipo);
        TestSupport.waitFor(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        // getView builds row 1 straight from the adapter. The row is a Button whose click starts
        // the agenda screen.
        Button b = (Button) types.getAdapter().getView(1, null, types);
        assertEquals("Oficina", b.getText().toString());
        b.performClick();
        Intent next = shadowOf(tipo).getNextStartedActivity();
        // The sigla is passed on, and the agenda uses it to ask for the matching events.
        assertEquals("hnmd", next.getStringExtra("sigla"));

        AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class, next).setup().get();
        ListView list = agenda.findViewById(R.id.lista_agenda);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        String[] expected = {"Prevenção do câncer de mama", "Dra. Helena Costa",
                "Auditório do HNMD", "09:00", "10/03/2026"};
        // The row's first five children must hold the event fields in this order, so changing the
        // layout order breaks the test.
        for (int i = 0; i < 5; i++)
            assertEquals(expected[i], ((TextView) row.getChildAt(i)).getText().toString());
        back(agenda);
        // Up from the agenda starts TipoPalestras again with both extras, which it needs to reload
        // its list.
        Intent up = shadowOf(agenda).getNextStartedActivity();
        assertEquals(TipoPalestras.class.getName(), up.getComponent().getClassName());
        assertEquals("HNMD", up.getStringExtra("unidade"));
        assertEquals("hnmd", up.getStringExtra("sigla"));
    }

    @Test
    public void emptyAgendaNoticeClosesOnOk() {
        AgendaActivity agenda = open(AgendaActivity.class, "vazio");
        // The notice appears only after the empty result is loaded, so the test waits for the
        // adapter before reading the dialog.
        TestSupport.waitFor(() -> ((ListView) agenda.findViewById(R.id.lista_agenda)).getAdapter() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Não existem Oficinas ou Palestras para esta seção.",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the finish that the OK click queued.
        ShadowLooper.idleMainLooper();
        assertTrue(agenda.isFinishing());
    }

    @Test
    public void cancellation() {
        DesmarcacaoActivity a = Robolectric.buildActivity(DesmarcacaoActivity.class).setup().get();
        Button request = a.findViewById(R.id.btnSolicitar);
        // The checkbox is taken as the second child of the button's parent, so the layout order
        // matters.
        CheckBox box = (CheckBox) ((ViewGroup) request.getParent()).getChildAt(1);
        // The request button follows the checkbox: disabled, enabled, disabled again. The box is
        // checked once more before clicking.
        assertFalse(request.isEnabled());
        box.performClick();
        assertTrue(request.isEnabled());
        box.performClick();
        assertFalse(request.isEnabled());
        box.performClick();
        request.performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(FormDesmarcacao.class.getName(), form.getComponent().getClassName());
        FormDesmarcacao f = Robolectric.buildActivity(FormDesmarcacao.class, form).setup().get();
        back(f);
        back(a);
        // The toolbar's back button finishes each screen instead of starting a parent.
        assertTrue(f.isFinishing() && a.isFinishing());
    }

    @Test
    public void pushTokenIsLogged() {
        // The service is only created, and onNewToken is called directly. The token must be the
        // first entry logged under the tag "enviar".
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("x");
        assertEquals("x", ShadowLog.getLogsForTag("enviar").get(0).msg);
    }
}
