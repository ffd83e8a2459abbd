/*
 * Exercises the welcome, home and about screens under Robolectric with native graphics, so bitmaps
 * can be compared pixel by pixel. A local stub server is started before each test and set back up
 * afterwards, because one test takes it down to make the highlights request fail. Screens are
 * chained by reading the next started intent, checking its target class and building that activity
 * from it. The "user_name" and "user_photo" preferences and the file profile.png carry the user's
 * name and picture between screens. Dialog buttons are pressed and the main looper is drained so
 * click handlers have run before assertions.
 */
package br.mil.mar.saudenaval;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import br.mil.mar.saudenaval.FiqueSaudavel.Texto;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.setDown(false);
    }

    @After
    public void tearDown() {
        // Resetting after each test stops a test that left the server down from affecting the
        // tests that follow.
        StubServer.setDown(false);
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Fails with a NullPointerException if nothing was started, and with an assertion error if the
     * intent targets another class.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Advances the main looper's clock and runs delayed posts that fall due, such as the welcome
     * button's reveal and the highlight rotation.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Compares the photo button's bitmap with b pixel by pixel. Throws ClassCastException if the
     * button's drawable is not a BitmapDrawable.
     */
    static boolean shows(Activity a, Bitmap b) {
        return b.sameAs(((BitmapDrawable) ((ImageView) a.findViewById(R.id.btn_photo)).getDrawable()).getBitmap());
    }

    static boolean showsDefault(Activity a) {
        return shows(a, ((BitmapDrawable) a.getDrawable(R.drawable.ic_john_doe)).getBitmap());
    }

    /**
     * Returns the first view whose text or content description matches, depending on the flag, and
     * throws if no view matches.
     */
    static View byCd(Activity a, String cd, int flag) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, cd, flag);
        return out.get(0);
    }

    SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    /** Answers the picker the screen opened; profile.png must be saved and shown. */
    static void pick(Activity a) throws Exception {
        // The screen must have launched ACTION_PICK for a result. A content URI is sent back as
        // the result, and the screen must copy that image into profile.png and show it, which the
        // pixel comparison checks.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(shows(a, BitmapFactory.decodeStream(a.openFileInput("profile.png"))));
    }

    @Test
    public void welcomeNameOpensHomeGreeting() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        View fab = w.findViewById(R.id.fab);
        // The button starts hidden and appears only after a delay, which 1600 ms of looper time
        // covers.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        idle(1600);
        assertEquals(View.VISIBLE, fab.getVisibility());
        ((TextView) w.findViewById(R.id.txtNome)).setText("Marina");
        fab.performClick();
        assertTrue(w.isFinishing());
        assertEquals("Marina", prefs("user_name").getString("user_name", null));
        // The greeting is formed as "Olá " followed by the name and a comma.
        assertEquals("Olá Marina,", text(next(w, TelaPrincipal.class).findViewById(R.id.ola)));

        // keyboard's done action, empty name
        WelcomeActivity w2 = start(WelcomeActivity.class);
        ((TextView) w2.findViewById(R.id.txtNome)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty name still leads to the home screen and gives "Olá ,".
        assertEquals("Olá ,", text(next(w2, TelaPrincipal.class).findViewById(R.id.ola)));
    }

    @Test
    public void welcomePhotoAsksPermissionThenPicks() throws Exception {
        // Stores the flag as false, so the welcome screen starts without a saved photo.
        prefs("user_photo").edit().putBoolean("user_photo", false).commit();
        WelcomeActivity w = start(WelcomeActivity.class);
        w.findViewById(R.id.btn_photo).performClick();
        AlertDialog d = latest();
        assertTrue(text(d.findViewById(android.R.id.message)).startsWith("Para incluir uma imagem"));
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        // Declining the explanation requests no permission at all.
        assertNull(shadowOf(w).getLastRequestedPermission());

        w.findViewById(R.id.btn_photo).performClick();
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest req = shadowOf(w).getLastRequestedPermission();
        assertEquals(0, req.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, req.requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The grant is delivered through the callback directly, after which the screen opens the
        // picker.
        w.onRequestPermissionsResult(0, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        pick(w);
        w.findViewById(R.id.fab).performClick();
        // The home screen started next shows the picked photo instead of the default image.
        assertFalse(showsDefault(next(w, TelaPrincipal.class)));
    }

    static ListView menu(Activity a) {
        // The user menu is an AlertDialog list opened from the photo button.
        a.findViewById(R.id.btn_user_photo).performClick();
        return latest().getListView();
    }

    @Test
    public void homePhotoAndUserMenu() throws Exception {
        TelaPrincipal h = start(TelaPrincipal.class);
        // Reading with a default of true still gives false, so opening home with no saved photo
        // writes the flag as false.
        assertFalse(prefs("user_photo").getBoolean("user_photo", true));
        assertTrue(showsDefault(h));
        ListView items = menu(h);
        String[] labels = {"Alterar Foto", "Remover Foto", "Sair e Trocar Perfil", "Fechar Menu"};
        assertEquals(labels.length, items.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], items.getAdapter().getItem(i).toString());
        // Menu positions follow the labels: 0 changes the photo, 1 removes it, 2 signs out and 3
        // closes the menu.
        items.performItemClick(null, 0, 0);
        pick(h);
        assertTrue(prefs("user_photo").getBoolean("user_photo", false));

        TelaPrincipal h2 = start(TelaPrincipal.class);
        // A new home screen reads the saved photo back through the flag and the file.
        assertFalse(showsDefault(h2));
        menu(h2).performItemClick(null, 1, 1);
        assertFalse(new File(h2.getFilesDir(), "profile.png").exists());
        assertTrue(showsDefault(h2));
        assertFalse(prefs("user_photo").getBoolean("user_photo", true));

        menu(h2).performItemClick(null, 3, 3);
        // Closing dismisses the menu but leaves the screen open.
        idle(100);
        assertFalse(latest().isShowing());
        assertFalse(h2.isFinishing());

        prefs("user_name").edit().putString("user_name", "Marina").commit();
        // Signing out removes the stored name, finishes home and opens the welcome screen.
        menu(h2).performItemClick(null, 2, 2);
        assertFalse(prefs("user_name").contains("user_name"));
        assertTrue(h2.isFinishing());
        next(h2, WelcomeActivity.class);
    }

    @Test
    public void highlightsRotateAndOpen() throws Exception {
        // Expected titles and links are read from the stub data file. The link's {{base}} marker
        // is stripped so only its tail is compared with the opened url.
        JSONArray feed = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/vitrines.json")), "UTF-8"));
        TelaPrincipal h = start(TelaPrincipal.class);
        ImageView img = h.findViewById(R.id.imgVitrine);
        // waitFor polls until the first highlight image has arrived.
        TestSupport.waitFor(() -> img.getDrawable() != null);
        assertEquals(feed.getJSONObject(0).getString("titulo"), text(h.findViewById(R.id.txtVitrine)));

        h.findViewById(R.id.vitrine).performClick();
        Intent page = shadowOf(h).getNextStartedActivity();
        assertEquals(Texto.class.getName(), page.getComponent().getClassName());
        assertEquals(feed.getJSONObject(0).getString("titulo"), page.getStringExtra("title"));
        String link = feed.getJSONObject(0).getString("link").replace("{{base}}", "");
        assertTrue(page.getStringExtra("url").endsWith(link));

        // Each 7000 ms step moves to the next highlight, and i % length wraps back to the first.
        // With 3 items the steps show items 1, 2 and then 0.
        for (int i = 1; i <= feed.length(); i++) {
            idle(7000);
            String title = feed.getJSONObject(i % feed.length()).getString("titulo");
            assertEquals(title, text(h.findViewById(R.id.txtVitrine)));
        }

        NestedScrollView scroll = h.findViewById(R.id.scrollView);
        // Scrolling down 200 pixels hides the floating button, and scrolling back to the top shows
        // it again.
        scroll.scrollTo(0, 200);
        assertEquals(View.INVISIBLE, h.fab.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.VISIBLE, h.fab.getVisibility());
    }

    @Test
    public void failedHighlightsLeaveHomeUsable() {
        StubServer.setDown(true);
        TelaPrincipal h = start(TelaPrincipal.class);
        // Waits until Volley has logged the failed request, then lets a rotation period pass to
        // check that the timer copes with an empty feed.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("Volley").isEmpty());
        idle(7000);
        h.findViewById(R.id.vitrine).performClick();
        // With no highlight loaded, tapping the banner starts nothing.
        assertNull(shadowOf(h).getNextStartedActivity());
        byCd(h, "about", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        next(h, AboutActivity.class);
    }

    @Test
    public void tilesOpenTheirScreens() {
        TelaPrincipal h = start(TelaPrincipal.class);
        // Each entry holds a content description, a class under the app package and an optional
        // third part. Without a third part the intent must carry no extras, "1" means the int
        // extra cefan must be 1, and any other value is the expected guia string.
        String[] tiles = {"guiaMedico|GuiasActivity|Guia Médico", "guiaOdonto|GuiasActivity|Guia Odontológico",
                "covid|Covid.CovidActivity", "sedime|SeDiMe.MainSedime", "nova_fase|NovaFase.NovaFaseActivity",
                "pesquisa|PesquisaSatisfacao.PesquisaSatisfacaoActivity", "bebes|Bebes.BebesActivity",
                "videos|Videos.VideosActivity|1", "podcast|Podcast.PodcastActivity|1",
                "fiqueSaudavel|FiqueSaudavel.FiqueSaudavelActivity|1", "saudetotal|SaudeTotal.SaudeTotalActivity",
                "unidades|Unidades.UnidadesActivity", "saudeAtiva|SaudeAtiva.SaudeAtivaActivity",
                "about|AboutActivity", "faleConosco|FaleConosco.OpcaoFaleConosco"};
        for (String tile : tiles) {
            String[] t = tile.split("\\|");
            byCd(h, t[0], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            Intent i = shadowOf(h).getNextStartedActivity();
            assertEquals(tile, "br.mil.mar.saudenaval." + t[1], i.getComponent().getClassName());
            if (t.length == 2) assertNull(tile, i.getExtras());
            else if (t[2].equals("1")) assertEquals(tile, 1, i.getIntExtra("cefan", 0));
            else assertEquals(tile, t[2], i.getStringExtra("guia"));
        }
        // This tile is found by its visible text instead of a content description, and it only
        // shows a maintenance dialog.
        byCd(h, "Marcação de Consultas", View.FIND_VIEWS_WITH_TEXT).performClick();
        AlertDialog d = latest();
        assertEquals("Este serviço encontra-se em manutenção", text(d.findViewById(android.R.id.message)));
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
    }

    @Test
    public void aboutOpensEachSite() {
        AboutActivity about = start(AboutActivity.class);
        // Each entry pairs a content description with the URL the opened page must load.
        String[] sites = {"saudeNaval|https://www.fleetcare.example/", "ms|https://saude.gov.br",
                "oms|https://www.who.int/eportuguese/countries/bra/pt/"};
        for (String site : sites) {
            String[] s = site.split("\\|");
            byCd(about, s[0], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            AboutSitesActivity page = next(about, AboutSitesActivity.class);
            WebView web = page.findViewById(R.id.webview);
            assertEquals(s[1], shadowOf(web).getLastLoadedUrl());
            View bar = page.findViewById(R.id.progressBar);
            // The WebViewClient callbacks are called directly; the progress bar must be visible
            // after page start and gone after page finish.
            shadowOf(web).getWebViewClient().onPageStarted(web, s[1], null);
            assertEquals(View.VISIBLE, bar.getVisibility());
            shadowOf(web).getWebViewClient().onPageFinished(web, s[1]);
            assertEquals(View.GONE, bar.getVisibility());
        }
        // When online, no error dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutSiteOfflineWarnsAndStillLoads() {
        // With no connection the page still loads its URL, but a dialog warns about the
        // connection.
        TestSupport.offline();
        AboutActivity about = start(AboutActivity.class);
        byCd(about, "ms", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        AboutSitesActivity page = next(about, AboutSitesActivity.class);
        AlertDialog d = latest();
        assertEquals("Ocorreu um erro, verifique sua conexão", text(d.findViewById(android.R.id.message)));
        assertEquals("https://saude.gov.br", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
    }
}
