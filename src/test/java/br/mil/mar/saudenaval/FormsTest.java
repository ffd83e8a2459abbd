/*
 * Robolectric tests of the satisfaction survey, the babies service and the contact form. Each test
 * submits to StubServer and checks the fields it recorded under the target script name. Helpers
 * open activities, tap list rows and return the intent started, click views by their visible text,
 * read and confirm the latest dialog, and fetch the last form posted to a script. The survey goes
 * from the unit list to services to the evaluation form. send fills a rating and a name, then
 * waits for the success message, so later checks see the posted map.
 */
package br.mil.mar.saudenaval;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.Bebes.*;
import br.mil.mar.saudenaval.FaleConosco.*;
import br.mil.mar.saudenaval.PerguntasFrequentes.PerguntasMainActivity;
import br.mil.mar.saudenaval.PesquisaSatisfacao.*;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent tap(Activity a, int list, int row) {
        // The click goes through the list's OnItemClickListener, and the intent that handler
        // started is then taken off the activity.
        shadowOf((ListView) a.findViewById(list)).performItemClick(row);
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the text should appear only
        // once on screen, because get(0) takes the first match.
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String alert() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns null when the latest dialog has no message view, so waitAlert keeps polling
        // instead of failing.
        return t == null ? null : t.getText().toString();
    }

    static void waitAlert(String message) {
        // Success dialogs appear only after the stub replies, so this polls until the message text
        // is exactly equal.
        TestSupport.waitFor(() -> message.equals(alert()));
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Map<String, String> last(String mailer) {
        List<Map<String, String>> all = StubServer.received(mailer);
        // Takes the most recent submission. With no submissions, size() - 1 is -1 and get throws.
        return all.get(all.size() - 1);
    }

    static Servicos unit(int row) {
        PesquisaSatisfacaoActivity p = open(PesquisaSatisfacaoActivity.class, new Intent());
        return open(Servicos.class, tap(p, R.id.unidades, row));
    }

    static Avaliacao form(Servicos s, int row) {
        return open(Avaliacao.class, tap(s, R.id.lstPesquisa, row));
    }

    static void send(Avaliacao a) {
        ((RatingBar) a.findViewById(R.id.pergunta1)).setRating(4);
        type(a, R.id.txtNome, "Carlos");
        click(a, "Enviar");
        waitAlert("Pesquisa enviada com sucesso!");
    }

    @Test
    public void survey() {
        Servicos s = unit(0);
        assertEquals("Hospital Naval Marcílio Dias", s.getSupportActionBar().getTitle());
        assertEquals(4, ((ListView) s.findViewById(R.id.lstPesquisa)).getCount());
        Avaliacao a = form(s, 0);
        // Service row 0 shows the specialty field, and its value is posted as "espec".
        assertEquals(View.VISIBLE, a.findViewById(R.id.inputEspec).getVisibility());
        type(a, R.id.txtEspec, "Cardiologia");
        send(a);
        ok();
        assertTrue(a.isFinishing());
        Map<String, String> m = last("hnmd.php");
        assertEquals("Medicina", m.get("servico"));
        assertEquals("Cardiologia", m.get("espec"));
        assertEquals("Muito Bom", m.get("resposta1"));
        assertEquals("N/A", m.get("resposta2"));
        assertEquals("Carlos", m.get("nome"));
        // Counting before and after keeps earlier submissions to internado_hnmd.php out of the
        // check. Row 3 must post to that script, not hnmd.php.
        int before = StubServer.received("internado_hnmd.php").size();
        send(form(s, 3));
        assertEquals(before + 1, StubServer.received("internado_hnmd.php").size());
    }

    @Test
    public void otherUnitMessagesInOrderThenSurvey() {
        PesquisaSatisfacaoActivity p = open(PesquisaSatisfacaoActivity.class, new Intent());
        // Row 4 opens the form for other units, which checks one field per press of Continuar, in
        // this order: unit, municipality, state, agreement.
        PesquisaOutrasUnidades o = open(PesquisaOutrasUnidades.class, tap(p, R.id.unidades, 4));
        click(o, "Continuar");
        // Unit and municipality errors appear on their TextInputLayout, while state and agreement
        // errors appear as dialogs.
        assertEquals("informe a Unidade", ((TextInputLayout) o.findViewById(R.id.inputUnidade)).getError());
        type(o, R.id.txtUnidade, "Clínica Mar");
        click(o, "Continuar");
        assertEquals("Informe o Município da unidade indicada",
                ((TextInputLayout) o.findViewById(R.id.inputMunicipio)).getError());
        type(o, R.id.txtMunicipio, "Niterói");
        click(o, "Continuar");
        assertEquals("Informe o Estado da unidade indicada", alert());
        ((Spinner) o.findViewById(R.id.estado)).setSelection(19);
        click(o, "Continuar");
        assertEquals("Informe se a unidade é conveniada", alert());
        ((Spinner) o.findViewById(R.id.conveniada)).setSelection(1);
        click(o, "Continuar");
        Servicos s = open(Servicos.class, shadowOf(o).getNextStartedActivity());
        // The title "outras" and the three-row list both come from this path, unlike the four
        // services of row 0.
        assertEquals("outras", s.getSupportActionBar().getTitle());
        assertEquals(3, ((ListView) s.findViewById(R.id.lstPesquisa)).getCount());
        send(form(s, 2));
        Map<String, String> m = last("dsm.php");
        assertEquals("Farmácia", m.get("servico"));
        assertEquals("Clínica Mar", m.get("unidadeOrigem"));
        assertEquals("Niterói", m.get("municipio"));
        assertEquals("Rio de Janeiro", m.get("estado"));
        assertEquals("Sim", m.get("convenio"));
    }

    @Test
    public void babies() {
        BebesActivity b = open(BebesActivity.class, new Intent());
        RecyclerView grid = b.findViewById(R.id.lista_bebes);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The holder is created and bound by hand, so the test does not depend on grid children
        // being laid out.
        RecyclerView.ViewHolder h = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(h, 0);
        assertEquals("01/03/2024", ((TextView) h.itemView.findViewById(R.id.date)).getText().toString());
        h.itemView.performClick();
        DadosBebe d = open(DadosBebe.class, shadowOf(b).getNextStartedActivity());
        assertEquals("Ana Souza", d.collapsingToolbar.getTitle());
        assertEquals("Maria Souza", ((TextView) d.findViewById(R.id.txtMae)).getText().toString());
        ImageView photo = d.findViewById(R.id.photo);
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        // The photo tap raises a dialog, and pressing OK there shows the email field.
        photo.performClick();
        ok();
        assertEquals(View.VISIBLE, d.findViewById(R.id.email).getVisibility());
        type(d, R.id.txtEmail, "outro@example.com");
        click(d, "Enviar");
        // A different address is rejected. The second address differs only in case from the one on
        // record, is accepted, and is posted in lower case.
        assertTrue(alert().startsWith("O email informado não é o mesmo"));
        type(d, R.id.txtEmail, "maria.souza@EXAMPLE.com");
        click(d, "Enviar");
        waitAlert("Solicitação enviada com sucesso!");
        Map<String, String> m = last("solicitacao_bebes.php");
        assertEquals("Ana Souza", m.get("nome"));
        assertEquals("01/03/2024", m.get("data"));
        assertEquals("Maria Souza", m.get("mae"));
        assertEquals("maria.souza@example.com", m.get("email"));
    }

    @Test
    public void babiesOfflineWarningClosesScreen() {
        // Offline is set before the screen opens, because the warning is raised at start.
        TestSupport.offline();
        BebesActivity b = open(BebesActivity.class, new Intent());
        assertEquals("Para carregar todos os dados deste serviço, estabeleça sua conexão com a internet", alert());
        ok();
        assertTrue(b.isFinishing());
    }

    @Test
    public void contact() {
        FaleConoscoActivity f = open(FaleConoscoActivity.class, new Intent());
        assertEquals(PerguntasMainActivity.class.getName(), tap(f, R.id.lstOpcoes, 0).getComponent().getClassName());
        OpcaoFaleConosco c = open(OpcaoFaleConosco.class, tap(f, R.id.lstOpcoes, 1));
        assertEquals("Contato", c.getSupportActionBar().getTitle());
        type(c, R.id.txtEmail, "ana@example.com");
        type(c, R.id.txtMsg, "Olá, equipe");
        c.findViewById(R.id.btnEnviar).performClick();
        // The progress dialog stays up while the request runs and is dismissed once the reply
        // arrives.
        assertTrue(c.dialog.isShowing());
        waitAlert("Mensagem enviada com sucesso!");
        assertFalse(c.dialog.isShowing());
        Map<String, String> m = last("contato_app.php");
        assertEquals("ana@example.com", m.get("email"));
        assertEquals("Olá, equipe", m.get("msg"));
    }

    @Test
    public void contactFailureShowsError() {
        OpcaoFaleConosco c = open(OpcaoFaleConosco.class, new Intent());
        type(c, R.id.txtEmail, "ana@example.com");
        type(c, R.id.txtMsg, "Oi");
        // The server goes down only after the fields are filled. finally brings it back even if
        // the wait fails, because this class's setUp only starts the server.
        StubServer.setDown(true);
        try {
            c.findViewById(R.id.btnEnviar).performClick();
            waitAlert("Não foi possível enviar sua mensagem. Tente novamente mais tarde.");
        } finally {
            StubServer.setDown(false);
        }
    }
}
