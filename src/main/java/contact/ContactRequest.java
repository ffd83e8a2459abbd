package contact;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import br.mil.mar.saudenaval.FaleConosco.OpcaoFaleConosco;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact form sent to the contact mailer: the e-mail and message OpcaoFaleConosco.enviarMsg read.
 */
public class ContactRequest extends StringRequest {
    private final OpcaoFaleConosco activity;

    public ContactRequest(OpcaoFaleConosco activity, int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener, int code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", activity.email);
        params.put("msg", activity.msg);
        return params;
    }
}
