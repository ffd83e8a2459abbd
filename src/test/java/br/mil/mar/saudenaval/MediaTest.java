/*
 * Drives the media screens and the two section menus in Robolectric against the stub server, which
 * is started before each test. open passes the int extra "cefan", row waits for a list's adapter
 * and binds one row by hand, next takes the started intents in order, and ok and about act on the
 * latest shown dialog, so they must come right after the step that shows it. emptyNotices swaps
 * the stub.data property and the server's down state, and puts both back in its finally block.
 */
package br.mil.mar.saudenaval;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.FiqueSaudavel.*;
import br.mil.mar.saudenaval.Podcast.PodcastActivity;
import br.mil.mar.saudenaval.SaudeAtiva.SaudeAtivaActivity;
import br.mil.mar.saudenaval.SaudeTotal.*;
import br.mil.mar.saudenaval.Videos.VideosActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * setup takes the activity through create, start and resume with a visible window.
     */
    static <T extends Activity> T open(Class<T> c, int cefan) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("cefan", cefan);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Waits for the list, checks its size and returns row i bound. */
    static View row(Activity a, int id, int size, int i) {
        RecyclerView rv = a.findViewById(id);
        // The adapter is set only once the data arrives; waitFor idles the main looper until then
        // or fails after 10 s.
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        RecyclerView.Adapter ad = rv.getAdapter();
        assertEquals(size, ad.getItemCount());
        // View type 0 fits lists with one row layout; binding by hand fills the row without layout
        // or recycling.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void back(Activity a) {
        Toolbar t = a.findViewById(R.id.toolbar);
        // The navigation button is an ImageButton child of the toolbar, so clicking it acts as the
        // up arrow.
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof android.widget.ImageButton) t.getChildAt(i).performClick();
    }

    static Intent next(Activity a) {
        // Returns and removes the oldest started intent not yet read, or null if there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Checks the latest notice's text and presses OK. */
    static AlertDialog ok(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal and whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    static void about(Activity a, int button) {
        shadowOf(a).clickMenuItem(R.id.about_menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosBySection() {
        String[] first = {"sa_video1.mp4", "sn_video1.mp4", "st_video1.mp4"};
        for (int cefan = 0; cefan < 3; cefan++) {
            VideosActivity s = open(VideosActivity.class, cefan);
            // Section 1 lists 3 videos and sections 0 and 2 list 2 each; for cefan 0, row 0 opens
            // a URL ending in sa_video1.mp4.
            row(s, R.id.recycleview, cefan == 1 ? 3 : 2, 0).performClick();
            assertTrue(next(s).getDataString().endsWith(first[cefan]));
        }
        VideosActivity a = open(VideosActivity.class, 1);
        View poster = row(a, R.id.recycleview, 3, 1);
        // The row view is itself the ImageView; it is given a 100 by 100 size before the test
        // waits for its drawable.
        poster.layout(0, 0, 100, 100);
        TestSupport.waitFor(() -> ((ImageView) poster).getDrawable() != null);
        poster.performClick();
        Intent play = next(a);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith("sn_video2.mp4"));
        // The neutral about button opens AboutSitesActivity with the WHO page.
        about(a, DialogInterface.BUTTON_NEUTRAL);
        Intent site = next(a);
        assertEquals(AboutSitesActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.who.int/eportuguese/countries/bra/pt/", site.getStringExtra("url"));
        // Home only finishes this screen; on the podcast screen it starts TelaPrincipal instead.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void podcast() {
        PodcastActivity a = open(PodcastActivity.class, 1);
        View r = row(a, R.id.lstPodcast, 2, 0);
        // The podcast list has been saved to podcast.json in the app's files dir by the time the
        // rows are bound.
        assertTrue(a.getFileStreamPath("podcast.json").exists());
        assertEquals("Vacinação em dia", text(r, R.id.title));
        assertEquals("Tire suas dúvidas sobre o calendário vacinal.", text(r, R.id.description));
        r.findViewById(R.id.play).performClick();
        assertTrue(next(a).getDataString().endsWith("sn_podcast1.mp3"));
        about(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://www.fleetcare.example/", next(a).getStringExtra("url"));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(TelaPrincipal.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void orientations() {
        FiqueSaudavelActivity a = open(FiqueSaudavelActivity.class, 1);
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertEquals("Fique Saudável", bar.getTitle());
        View r = row(a, R.id.listMaterias, 3, 0);
        assertFalse(a.dialog.isShowing());
        assertEquals("Beba água ao longo do dia", text(r, R.id.title));
        assertEquals("12/01/2026", text(r, R.id.date));
        r.performClick();
        // Texto is built from the intent the row click started, so it gets the extras the list
        // screen sent.
        Texto t = Robolectric.buildActivity(Texto.class, next(a)).setup().get();
        assertEquals("Fique Saudável", ((Toolbar) t.findViewById(R.id.toolbar)).getTitle());
        // Robolectric's WebView loads nothing and only records the last URL.
        assertTrue(shadowOf((WebView) t.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("sn_orientacao1.html"));
        back(t);
        back(a);
        assertTrue(t.isFinishing() && a.isFinishing());
    }

    static void tap(Activity a, String cd) {
        ArrayList<View> out = new ArrayList<>();
        // Matches content descriptions that contain cd, ignoring case, and clicks the first; with
        // no match get(0) throws.
        a.getWindow().getDecorView().findViewsWithText(out, cd, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        out.get(0).performClick();
    }

    @Test
    public void saudeAtivaAndSaudeTotal() {
        Activity ativa = Robolectric.buildActivity(SaudeAtivaActivity.class).setup().get();
        Activity total = Robolectric.buildActivity(SaudeTotalActivity.class).setup().get();
        String[] cds = {"orientacoes", "videos", "podcast", "programas"};
        Class<?>[] targets = {FiqueSaudavelActivity.class, VideosActivity.class, PodcastActivity.class, ProgramasActivity.class};
        for (int i = 0; i < 4; i++) {
            // The first three buttons are checked on both menus, programas only on SaudeTotal.
            for (Activity a : i < 3 ? new Activity[]{ativa, total} : new Activity[]{total}) {
                tap(a, cds[i]);
                Intent n = next(a);
                assertEquals(targets[i].getName(), n.getComponent().getClassName());
                // SaudeAtiva sends cefan 0 and SaudeTotal sends 2; the default -1 would mean the
                // extra is missing.
                assertEquals(a == ativa ? 0 : 2, n.getIntExtra("cefan", -1));
                // With cefan 2 the orientations screen is titled "Orientações" and lists 2 items,
                // against "Fique Saudável" and 3 items with cefan 1.
                if (i == 0 && a == total) {
                    FiqueSaudavelActivity f = Robolectric.buildActivity(FiqueSaudavelActivity.class, n).setup().get();
                    assertEquals("Orientações", ((Toolbar) f.findViewById(R.id.toolbar)).getTitle());
                    assertEquals("Controle da pressão arterial", text(row(f, R.id.listMaterias, 2, 0), R.id.title));
                }
                if (i == 3) {
                    Activity p = Robolectric.buildActivity(ProgramasActivity.class, n).setup().get();
                    // Each of the 3 programas rows shows a name, a description and a loaded image.
                    View r = row(p, R.id.recycleview, 3, 0);
                    assertEquals("Caminhada Orientada", text(r, R.id.name));
                    assertEquals("Caminhadas em grupo com acompanhamento de educador físico.", text(r, R.id.description));
                    assertNotNull(((ImageView) r.findViewById(R.id.image)).getDrawable());
                }
            }
        }
    }

    @Test
    public void offlineWarnings() {
        // No active network for the rest of this test.
        TestSupport.offline();
        String warning = "Para fazer uso deste serviço é necessário estar conectado a internet, solicitamos verificar sua conexão e tentar novamente!";
        Activity v = open(VideosActivity.class, 1);
        // Opened offline, each list screen shows this warning, and OK finishes it.
        ok(warning);
        Activity p = open(PodcastActivity.class, 1);
        ok(warning);
        assertTrue(v.isFinishing() && p.isFinishing());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Texto.class).putExtra("title", "Orientações").putExtra("url", "https://portal.example/x.html");
        Texto t = Robolectric.buildActivity(Texto.class, i).setup().get();
        // Texto only warns: OK closes the dialog and the URL is loaded anyway.
        assertFalse(ok("Ocorreu um erro, verifique sua conexão").isShowing());
        assertEquals("https://portal.example/x.html", shadowOf((WebView) t.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void emptyNotices() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        // Stub data whose podcast file holds one entry with every field empty.
        Files.write(new File(dir, "podcast_saude_naval.json").toPath(),
                "[{\"title\":\"\",\"descricao\":\"\",\"botao\":\"\",\"tempo\":0,\"post\":\"\",\"podcast\":\"\"}]".getBytes());
        String data = System.getProperty("stub.data", "stubs/server/data");
        System.setProperty("stub.data", dir.getPath());
        // Server down: the orientations screen shows its no-content notice and finishes.
        StubServer.setDown(true);
        try {
            FiqueSaudavelActivity f = open(FiqueSaudavelActivity.class, 1);
            // Waits until the notice, a newer dialog than the loading one, has been shown.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != f.dialog);
            ok("Ainda não possuímos orientações disponíveis.");
            assertTrue(f.isFinishing() && !f.dialog.isShowing());
            StubServer.setDown(false);
            // Server up: the all-blank entry gets the same notice as the empty list written below.
            PodcastActivity p = open(PodcastActivity.class, 1);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != p.loadingDialog);
            ok("Ainda não temos nenhum podcast disponível");
            assertTrue(p.isFinishing() && !p.loadingDialog.isShowing());
            Files.write(new File(dir, "podcast_saude_naval.json").toPath(), "[]".getBytes());
            PodcastActivity none = open(PodcastActivity.class, 1);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != none.loadingDialog);
            ok("Ainda não temos nenhum podcast disponível");
            StubServer.setDown(true);
            PodcastActivity failed = open(PodcastActivity.class, 1);
            // A failing server only has to close the loading dialog; no notice is checked.
            TestSupport.waitFor(() -> !failed.loadingDialog.isShowing());
        } finally {
            StubServer.setDown(false);
            System.setProperty("stub.data", data);
        }
    }
}
