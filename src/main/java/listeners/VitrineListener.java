package listeners;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import br.mil.mar.saudenaval.R;
import br.mil.mar.saudenaval.TelaPrincipal;
import handlers.RequestErrorListener;

/**
 * Home screen highlights: reads the feed ([{"imagem","titulo","link"}]) and shows the first one;
 * as scroll listener it hides the floating user card while scrolling down.
 */
public class VitrineListener implements Response.Listener<String>, NestedScrollView.OnScrollChangeListener {
    public final TelaPrincipal activity;

    public VitrineListener(TelaPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                activity.thumb.add(item.getString("imagem"));
                activity.titulos.add(item.getString("titulo"));
                activity.destaques.add(item.getString("link"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.indexVitrine = 0;
        show(activity);
    }

    /** Shows the highlight at indexVitrine: its title at once, its image when it arrives. */
    public static void show(final TelaPrincipal a) {
        if (a.thumb.isEmpty())
            return;
        ((TextView) a.findViewById(R.id.txtVitrine)).setText((String) a.titulos.get(a.indexVitrine));
        final ImageView view = a.vitrineImg;
        a.queue.add(new ImageRequest((String) a.thumb.get(a.indexVitrine), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, RequestErrorListener.INSTANCE));
        a.animateVitrine = ObjectAnimator.ofFloat(a.vitrine, "alpha", 0f, 1f);
        a.animateVitrine.setDuration(800);
        a.animateVitrine.start();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY)
            activity.fab.setVisibility(View.INVISIBLE);
        else if (scrollY < oldScrollY)
            activity.fab.setVisibility(View.VISIBLE);
    }
}
