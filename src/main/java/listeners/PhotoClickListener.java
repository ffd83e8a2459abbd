package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.mil.mar.saudenaval.Bebes.DadosBebe;
import br.mil.mar.saudenaval.Eventos.AgendaActivity;
import br.mil.mar.saudenaval.FiqueSaudavel.Texto;
import br.mil.mar.saudenaval.TelaPrincipal;

/**
 * Click handler shared by several screens: 0 baby photo, 3 agenda back, 10 home vitrine; the other
 * codes (toolbar back buttons) close the screen.
 */
public class PhotoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int code;

    public PhotoClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                ((DadosBebe) activity).solicitarFoto(view);
                break;
            case 3:
                ((AgendaActivity) activity).openTipoPalestras();
                break;
            case 10:
                // Opens the highlight on show; nothing to open before the feed arrives.
                TelaPrincipal home = (TelaPrincipal) activity;
                if (home.destaques.isEmpty())
                    break;
                Intent intent = new Intent(home, Texto.class);
                intent.putExtra("title", (String) home.titulos.get(home.indexVitrine));
                intent.putExtra("url", (String) home.destaques.get(home.indexVitrine));
                home.startActivity(intent);
                break;
            default:
                activity.finish();
        }
    }
}
