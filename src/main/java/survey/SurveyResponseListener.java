package survey;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.PesquisaSatisfacao.Avaliacao;

/**
 * Mailer answer to the survey: hides the loading dialog and shows the answer (OK closes the form).
 */
public class SurveyResponseListener implements Response.Listener<String>, Response.ErrorListener {
    private final Avaliacao activity;

    public SurveyResponseListener(Avaliacao activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.showLoading(false);
        activity.showAlert(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
        activity.showAlert("Não foi possível enviar a pesquisa. Tente novamente mais tarde.");
    }
}
