package navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.mil.mar.saudenaval.PesquisaSatisfacao.Avaliacao;
import br.mil.mar.saudenaval.PesquisaSatisfacao.PesquisaOutrasUnidades;
import br.mil.mar.saudenaval.PesquisaSatisfacao.PesquisaSatisfacaoActivity;
import br.mil.mar.saudenaval.PesquisaSatisfacao.Servicos;

/**
 * Survey lists: 3 = unit row of PesquisaSatisfacaoActivity, 4 = service row of Servicos.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final int code;

    public ItemClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (code) {
            case 3:
                PesquisaSatisfacaoActivity pesquisa = (PesquisaSatisfacaoActivity) activity;
                String sigla = (String) pesquisa.siglas.get(position);
                // The row for units not listed asks for the unit first; it then opens Servicos itself.
                if (sigla.equals("dsm")) {
                    intent = new Intent(activity, PesquisaOutrasUnidades.class);
                } else {
                    intent = new Intent(activity, Servicos.class);
                    intent.putExtra("unidade", (String) pesquisa.oms.get(position));
                    intent.putExtra("sigla", sigla);
                }
                break;
            case 4:
                Servicos servicos = (Servicos) activity;
                intent = new Intent(activity, Avaliacao.class);
                intent.putExtra("servico", (String) servicos.tipos.get(position));
                intent.putExtra("unidade", servicos.unidade);
                intent.putExtra("sigla", servicos.sigla);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
