/*
 * Checks the NovaFase menu and its web page screen in Robolectric. The view at index 2 of the
 * menu's layout opens FaqNovaFaseActivity with the HNMD page, and the page's progress bar follows
 * the WebViewClient callbacks. About dialogs open AboutSitesActivity, and offline the screen warns
 * but still loads.
 */
package br.mil.mar.saudenaval;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.mil.mar.saudenaval.NovaFase.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NovaFaseTest {
    /**
     * Used both as the expected loaded URL and as the URL passed to the page callbacks.
     */
    static final String HNMD = "https://saudenaval.com.br/app/novafase/hnmd_novafase.html";

    static AlertDialog about(android.app.Activity a, String text, int button) {
        shadowOf(a).clickMenuItem(R.id.about_menu);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only requires the message to contain the text.
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(text));
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    @Test
    public void novaFase() {
        NovaFaseActivity menu = Robolectric.buildActivity(NovaFaseActivity.class).setup().get();
        // Clicks the child at index 2 of the layout root, so this depends on the layout's view
        // order.
        ViewGroup root = menu.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        FaqNovaFaseActivity faq = Robolectric.buildActivity(FaqNovaFaseActivity.class, next).setup().get();
        assertEquals("HNMD", faq.getSupportActionBar().getTitle());
        WebView web = faq.findViewById(R.id.webview);
        assertEquals(HNMD, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView fires no page events, so the callbacks are called by hand to drive
        // the progress bar.
        shadowOf(web).getWebViewClient().onPageStarted(web, HNMD, null);
        assertEquals(View.VISIBLE, faq.findViewById(R.id.progressBar).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, HNMD);
        assertEquals(View.GONE, faq.findViewById(R.id.progressBar).getVisibility());

        // On the page screen the negative about button opens saude.gov.br; on the menu the neutral
        // one opens the WHO page.
        about(faq, "Hospital Naval Marcílio Dias", DialogInterface.BUTTON_NEGATIVE);
        Intent site = shadowOf(faq).getNextStartedActivity();
        assertEquals(AboutSitesActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://saude.gov.br", site.getStringExtra("url"));
        about(menu, "unidades de saúde da Marinha", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://www.who.int/eportuguese/countries/bra/pt/",
                shadowOf(menu).getNextStartedActivity().getStringExtra("url"));

        // Home finishes both screens.
        shadowOf(faq).clickMenuItem(android.R.id.home);
        shadowOf(menu).clickMenuItem(android.R.id.home);
        assertTrue(faq.isFinishing() && menu.isFinishing());
    }

    @Test
    public void offlineWarnsAndStillLoads() {
        TestSupport.offline();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FaqNovaFaseActivity.class)
                .putExtra("url", HNMD).putExtra("title", "HNMD");
        FaqNovaFaseActivity faq = Robolectric.buildActivity(FaqNovaFaseActivity.class, i).setup().get();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ocorreu um erro, verifique sua conexão",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // OK only dismisses the warning; the page is still loaded.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertEquals(HNMD, shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
