package app;

import android.animation.ObjectAnimator;

import br.mil.mar.saudenaval.WelcomeActivity;

/**
 * The welcome animation (code 8): the texts and the logo fade in, then the continue button shows.
 */
public class WelcomeAnimation implements Runnable {
    public final WelcomeActivity activity;
    public final int code;

    public WelcomeAnimation(WelcomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        WelcomeActivity a = activity;
        a.animateWelcome = ObjectAnimator.ofFloat(a.txtWelcome, "alpha", 0f, 1f);
        a.animateSaudacoes = ObjectAnimator.ofFloat(a.saudacoes, "alpha", 0f, 1f);
        a._opLogo = ObjectAnimator.ofFloat(a.logo, "alpha", 0f, 1f);
        a.fab_anim_in = ObjectAnimator.ofFloat(a.continuar, "alpha", 0f, 1f);
        a.animateWelcome.setDuration(1000).start();
        a.animateSaudacoes.setDuration(1000).start();
        a._opLogo.setDuration(1000).start();
        a.continuar.show();
        a.fab_anim_in.setDuration(1000).start();
    }
}
