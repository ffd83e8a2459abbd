package a1;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.Bebes.DadosBebe;

import org.json.JSONObject;

/**
 * DadosBebe requests: 0 mailer answer, 1 mailer error, 2 photo, 3 photo error.
 */
public class RequestCallbackListener implements Response.Listener, Response.ErrorListener {
    private final DadosBebe activity;
    private final int code;

    public RequestCallbackListener(DadosBebe activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(Object response) {
        activity.showLoading(false);
        if (code == 2) {
            activity.photoView.setImageBitmap((Bitmap) response);
        } else {
            activity.showAlert(((JSONObject) response).optString("mensagem"), "Sucesso!");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
        if (code == 1) {
            activity.showAlert("Não foi possível enviar a solicitação.", "Erro!");
        }
    }
}
