package lists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.mil.mar.saudenaval.FaleConosco.OpcaoFaleConosco;
import br.mil.mar.saudenaval.GuiaMedico.GuiaMedicoServicos;
import br.mil.mar.saudenaval.GuiaMedico.GuiaMedicoUnidades;
import br.mil.mar.saudenaval.PerguntasFrequentes.PerguntasMainActivity;

/**
 * Row taps of option lists: code 1 FaleConoscoActivity, code 2 GuiaMedicoServicos.
 */
public class OptionClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final int code;

    public OptionClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (code) {
            case 1:
                // Row 0 "Perguntas Frequentes", row 1 "Contato"
                intent = new Intent(activity, position == 0 ? PerguntasMainActivity.class : OpcaoFaleConosco.class);
                break;
            case 2:
                GuiaMedicoServicos servicos = (GuiaMedicoServicos) activity;
                intent = new Intent(activity, GuiaMedicoUnidades.class);
                intent.putExtra("jsonArrayLocal", servicos.locations.get(position));
                intent.putExtra("lastTitle", servicos.title);
                intent.putExtra("lastPosition", (int) servicos.position);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
