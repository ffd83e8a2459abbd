package agenda;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;

import br.mil.mar.saudenaval.Eventos.AgendaActivity;

/**
 * Hands the agenda feed to AgendaActivity; on an error, stops the loading dialog and warns.
 */
public class AgendaResponseListener implements Response.Listener<JSONArray>, Response.ErrorListener {
    public final AgendaActivity activity;

    public AgendaResponseListener(AgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        activity.jsonData = response.toString();
        activity.loadAgenda();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
        activity.showWarning("Ocorreu um erro, verifique sua conexão");
    }
}
