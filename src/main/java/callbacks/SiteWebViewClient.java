package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.mil.mar.saudenaval.R;

/**
 * Shows the screen's progress bar while a page loads (0 AboutSites, 1 CovidTextos, 2 Texto,
 * 3 FaqNovaFase: each has the bar under R.id.progressBar).
 */
public class SiteWebViewClient extends WebViewClient {
    public final Activity activity;
    public final int code;

    public SiteWebViewClient(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }
}
