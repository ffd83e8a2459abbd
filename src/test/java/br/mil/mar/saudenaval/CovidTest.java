/*
 * Robolectric tests that run the COVID screens end to end against StubServer, which every test
 * starts and marks reachable first. Helpers build and set up an activity, pop the next started
 * intent, wait for a RecyclerView to reach a row count, read files from the app's files directory,
 * and press dialog buttons and then drain the main looper. about checks that a screen's about menu
 * opens AboutSitesActivity with each expected site and that home starts the given parent. The
 * tests cover listing from the network and from stored JSON, page progress bars, the poster PDF
 * download with and without storage permission, and offline warnings.
 */
package br.mil.mar.saudenaval;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.CovidCartazes.*;
import br.mil.mar.saudenaval.CovidNoticias.*;
import br.mil.mar.saudenaval.CovidPodcast.CovidPodcastMainActivity;
import br.mil.mar.saudenaval.PerguntasFrequentes.PerguntasMainActivity;
import br.mil.mar.saudenaval.VideosCovid.VideosCovidMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CovidTest {
    /**
     * Order matters: entry i is the url expected after about presses dialog button -1 - i.
     */
    static final String[] SITES = {"https://www.fleetcare.example/", "https://saude.gov.br",
            "https://www.who.int/eportuguese/countries/bra/pt/"};
    /**
     * dialog() compares messages with equals, so these texts must match the app's wording exactly.
     */
    static final String OFFLINE = "Para fazer uso deste serviço é necessário estar conectado a internet, solicitamos verificar sua conexão e tentar novamente!";
    static final String STORAGE = "Para que possamos salvar os cartazes neste dispositivo, precisamos ter acesso as pastas internas deste dispositivo";

    @Before
    public void setUp() {
        StubServer.start();
        // failedNewsRequestListsStoredNews sets the server down and never sets it back, so this
        // reset keeps later tests from starting against a failing server.
        StubServer.setDown(false);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // Uses the caller's intent when a test needs extras, and otherwise a plain explicit
        // intent. setup() takes the activity through create, start and resume, so it is visible
        // before the test acts.
        return Robolectric.buildActivity(c, i != null ? i : new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static Intent next(Activity a) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        // Rows come from the stub server asynchronously, so this polls until exactly n children
        // are laid out. A count that never matches keeps it waiting.
        TestSupport.waitFor(() -> rv.getChildCount() == n);
        return rv;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** The latest dialog, after checking its message. */
    static AlertDialog dialog(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // An AlertDialog puts its message in android.R.id.message of its decor view.
        assertEquals(message, text(d.getWindow().getDecorView(), android.R.id.message));
        return d;
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs work the click queued, such as dismissing the dialog or
        // finishing the activity, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** About dialog: its three buttons open their sites; any other menu item opens up. */
    static void about(Activity a, Class<?> up) {
        // Buttons -1, -2 and -3 are BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. So i = 0
        // presses positive and expects SITES[0], and i = 2 presses neutral and expects SITES[2].
        for (int i = 0; i < 3; i++) {
            // The menu is opened again on each pass because pressing a button closes the dialog.
            shadowOf(a).clickMenuItem(R.id.about_menu);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("SOBRE:", text(d.getWindow().getDecorView(), R.id.alertTitle));
            assertTrue(text(d.getWindow().getDecorView(), android.R.id.message).contains("Infecto-parasitárias"));
            press(d, -1 - i);
            Intent it = next(a);
            assertEquals(AboutSitesActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(SITES[i], it.getStringExtra("url"));
        }
        // The up arrow must start the parent screen explicitly, not only finish the current one,
        // or next(a) would return null.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(up.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hubOpensItsFiveScreens() {
        CovidActivity a = start(CovidActivity.class, null);
        // Buttons are found by content description, so these strings must match the layout. Entry
        // i of cds goes with entry i of screens.
        String[] cds = {"noticias", "cartazes", "faq", "covidVideos", "covidPodcast"};
        Class<?>[] screens = {CovidNoticiasActivity.class, CovidCartazesMainActivity.class,
                PerguntasMainActivity.class, VideosCovidMainActivity.class, CovidPodcastMainActivity.class};
        for (int i = 0; i < 5; i++) {
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, cds[i], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // findViewsWithText matches content descriptions case-insensitively as substrings, and
            // get(0) takes the first match.
            found.get(0).performClick();
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
        about(a, TelaPrincipal.class);
    }

    @Test
    public void newsAreStoredListedAndOpenTheirPage() throws Exception {
        CovidNoticiasActivity a = start(CovidNoticiasActivity.class, null);
        RecyclerView rv = rows(a, R.id.recycleview, 2);
        // The response is written to covid_noticias.json before it is listed. The failed-request
        // test depends on reading that file.
        assertTrue(new String(Files.readAllBytes(file("covid_noticias.json").toPath())).contains("Novos horários"));
        assertEquals("Vacinação de reforço nas unidades navais", text(rv.getChildAt(0), R.id.title));
        rv.getChildAt(0).performClick();
        Intent it = next(a);
        assertEquals(StubServer.base() + "/files/noticia1.html", it.getStringExtra("url"));
        CovidTextosActivity t = start(CovidTextosActivity.class, it);
        // The text screen loads the address from its "url" extra.
        assertEquals(it.getStringExtra("url"), shadowOf(t.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, t.progressBar.getVisibility());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand to
        // check that it hides the progress bar.
        shadowOf(t.webView).getWebViewClient().onPageFinished(t.webView, t.pageUrl);
        assertEquals(View.GONE, t.progressBar.getVisibility());
        about(a, CovidActivity.class);
    }

    @Test
    public void failedNewsRequestListsStoredNews() throws Exception {
        // The stored file is written and the server set down before the screen starts, so the
        // stored row is the only possible source of the list.
        Files.write(file("covid_noticias.json").toPath(),
                "[{\"titulo\":\"Guardada\",\"thumbnail\":\"\",\"texto\":\"x\"}]".getBytes("UTF-8"));
        StubServer.setDown(true);
        RecyclerView rv = rows(start(CovidNoticiasActivity.class, null), R.id.recycleview, 1);
        assertEquals("Guardada", text(rv.getChildAt(0), R.id.title));
    }

    @Test
    public void offlineNewsPageWarnsAndStillLoads() {
        TestSupport.offline();
        // Even offline, the warning is shown and the page is still requested, and OK only
        // dismisses the warning.
        Intent it = new Intent().putExtra("url", "https://covid-app.example/p.html");
        CovidTextosActivity t = start(CovidTextosActivity.class, it);
        AlertDialog d = dialog("Ocorreu um erro, verifique sua conexão");
        assertEquals("https://covid-app.example/p.html", shadowOf(t.webView).getLastLoadedUrl());
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
    }

    @Test
    public void postersOpenTheirPdfWhichDownloads() {
        CovidCartazesMainActivity a = start(CovidCartazesMainActivity.class, null);
        RecyclerView rv = rows(a, R.id.recycleview, 3);
        // Each poster row is itself an ImageView that fills asynchronously, so the test waits for
        // its drawable before tapping.
        TestSupport.waitFor(() -> ((ImageView) rv.getChildAt(1)).getDrawable() != null);
        rv.getChildAt(1).performClick();
        Intent it = next(a);
        // Both extras come from one base address, which differs only by the ".png" and ".pdf"
        // endings.
        String base = StubServer.base() + "/files/cartaz_mascara";
        assertEquals(base + ".png", it.getStringExtra("imageUrl"));
        assertEquals(base + ".pdf", it.getStringExtra("pdfUrl"));
        about(a, CovidActivity.class);

        // The permission is granted before start, so the fab goes straight to the download without
        // the explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        CartazPdfMainActivity p = start(CartazPdfMainActivity.class, it);
        TestSupport.waitFor(() -> p.imageView.getDrawable() != null);
        p.findViewById(R.id.fab).performClick();
        assertTrue(p.progressDialog.isShowing());
        // The request is found by the id the activity kept in downloadId, which ties the later
        // completion broadcast to it.
        DownloadManager.Request r = shadowOf(p.downloadManager).getRequest(p.downloadId);
        assertEquals(base + ".pdf", shadowOf(r).getUri().toString());
        assertTrue(shadowOf(r).getDestination().getPath().endsWith("/Download/cartaz.pdf"));
        // Stands in for DownloadManager's completion broadcast with the same id. Idling lets the
        // receiver close the progress dialog and show the toast.
        p.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, p.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(p.progressDialog.isShowing());
        assertEquals("Cartaz salvo em Downloads/cartaz.pdf", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.btnBack).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void downloadWithoutPermissionExplainsAsksAndResumes() {
        Intent it = new Intent().putExtra("imageUrl", "").putExtra("pdfUrl", "https://covid-app.example/c.pdf");
        CartazPdfMainActivity p = start(CartazPdfMainActivity.class, it);
        p.findViewById(R.id.fab).performClick();
        AlertDialog d = dialog(STORAGE);
        // The negative button only dismisses the dialog, so no permission request may be recorded.
        // The second attempt below takes the positive path.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        assertNull(shadowOf(p).getLastRequestedPermission());
        p.findViewById(R.id.fab).performClick();
        press(dialog(STORAGE), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest req = shadowOf(p).getLastRequestedPermission();
        assertEquals(CartazPdfMainActivity.permissionRequestCode, req.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED. Delivering the result after granting must resume the download
        // without another tap.
        p.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        assertTrue(p.progressDialog.isShowing());
        assertNotNull(shadowOf(p.downloadManager).getRequest(p.downloadId));
    }

    @Test
    public void faqLoadsItsPageWithProgressBar() {
        PerguntasMainActivity a = start(PerguntasMainActivity.class, null);
        assertEquals("https://health-portal.example/app/covid/covid.html", shadowOf(a.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Both WebViewClient callbacks are called by hand, so the test checks the progress bar is
        // shown on start and hidden on finish.
        client.onPageStarted(a.webView, a.url, null);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        client.onPageFinished(a.webView, a.url);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        about(a, CovidActivity.class);
    }

    @Test
    public void videosShowPostersAndPlayOnTap() {
        VideosCovidMainActivity a = start(VideosCovidMainActivity.class, null);
        RecyclerView rv = rows(a, R.id.recycleview, 2);
        // Waits for the poster of row 1, so the tap targets a fully bound row. Row 1 is the second
        // video.
        TestSupport.waitFor(() -> ((ImageView) rv.getChildAt(1)).getDrawable() != null);
        rv.getChildAt(1).performClick();
        Intent it = next(a);
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals(StubServer.base() + "/files/covid_video2.mp4", it.getDataString());
        about(a, CovidActivity.class);
    }

    @Test
    public void podcastIsStoredListedAndPlays() throws Exception {
        CovidPodcastMainActivity a = start(CovidPodcastMainActivity.class, null);
        RecyclerView rv = rows(a, R.id.lstPodcast, 2);
        // Like the news screen, the podcast response is saved to a file before it is listed.
        assertTrue(new String(Files.readAllBytes(file("covidPodcast.json").toPath())).contains("Vacinas contra"));
        View row = rv.getChildAt(0);
        assertEquals("Covid-19: sintomas", text(row, R.id.title));
        assertEquals("Infectologista explica os principais sintomas.", text(row, R.id.description));
        TestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.post)).getDrawable() != null);
        row.findViewById(R.id.play).performClick();
        Intent it = next(a);
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals(StubServer.base() + "/files/covid_podcast1.mp3", it.getDataString());
        about(a, CovidActivity.class);
    }

    @Test
    public void offlineVideosAndPodcastWarnAndOkCloses() {
        TestSupport.offline();
        // Each screen must show the OFFLINE warning at start and finish when OK is pressed.
        for (Class<? extends Activity> c : new Class[]{VideosCovidMainActivity.class, CovidPodcastMainActivity.class}) {
            Activity a = start(c, null);
            press(dialog(OFFLINE), AlertDialog.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
        }
    }
}
