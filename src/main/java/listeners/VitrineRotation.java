package listeners;

import android.os.Handler;

import br.mil.mar.saudenaval.TelaPrincipal;

/**
 * Every 7 s the home vitrine moves on to the next highlight, wrapping round (code 3).
 */
public class VitrineRotation implements Runnable {
    public final TelaPrincipal activity;
    public final int code;

    public VitrineRotation(TelaPrincipal activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (!activity.thumb.isEmpty()) {
            activity.indexVitrine = (activity.indexVitrine + 1) % activity.thumb.size();
            VitrineListener.show(activity);
        }
        new Handler().postDelayed(this, 7000);
    }
}
