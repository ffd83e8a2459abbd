package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import br.mil.mar.saudenaval.PesquisaSatisfacao.Avaliacao;

import java.util.HashMap;
import java.util.Map;

/**
 * Survey form sent to the unit's mailer: every field Avaliacao.enviarPesquisa filled.
 */
public class SurveyRequest extends StringRequest {
    private final Avaliacao activity;

    public SurveyRequest(Avaliacao activity, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, int code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("servico", activity.servico);
        params.put("unidade", activity.unidade);
        params.put("sigla", activity.sigla);
        params.put("espec", activity.espec);
        params.put("resposta1", activity.resposta1);
        params.put("resposta2", activity.resposta2);
        params.put("resposta3", activity.resposta3);
        params.put("resposta4", activity.resposta4);
        params.put("resposta5", activity.resposta5);
        params.put("nome", activity.nome);
        params.put("posto", activity.posto);
        params.put("nip", activity.nip);
        params.put("telefone", activity.telefone);
        params.put("email", activity.email);
        params.put("comentario", activity.comentario);
        params.put("unidadeOrigem", activity.unidadeOrigem);
        params.put("municipio", activity.municipio);
        params.put("estado", activity.estado);
        params.put("convenio", activity.convenio);
        return params;
    }
}
