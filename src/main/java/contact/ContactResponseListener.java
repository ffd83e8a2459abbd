package contact;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.FaleConosco.OpcaoFaleConosco;

/**
 * Contact mailer answer: hides the loading dialog and shows the answer, or an error alert.
 */
public class ContactResponseListener implements Response.Listener<String>, Response.ErrorListener {
    private final OpcaoFaleConosco activity;

    public ContactResponseListener(OpcaoFaleConosco activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.showLoading(false);
        activity.showAlert(response, "Atenção!");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
        activity.showAlert("Não foi possível enviar sua mensagem. Tente novamente mais tarde.", "Erro!");
    }
}
