package callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.mil.mar.saudenaval.GuiaMedico.GuiaMedicoServicos;
import br.mil.mar.saudenaval.GuiaOdonto.GuiaOdontoServicos;
import br.mil.mar.saudenaval.GuiasActivity;

/**
 * Row taps of GuiasActivity: code 1 odontológico units, code 0 médico items.
 */
public class GuiaItemClickListener implements AdapterView.OnItemClickListener {
    private final GuiasActivity activity;
    private final int code;

    public GuiaItemClickListener(GuiasActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (code == 1) {
            intent = new Intent(activity, GuiaOdontoServicos.class);
            intent.putExtra("guia", activity.guia);
        } else {
            intent = new Intent(activity, GuiaMedicoServicos.class);
            intent.putExtra("title", parent.getItemAtPosition(position).toString());
        }
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
