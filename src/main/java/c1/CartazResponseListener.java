package c1;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.CovidCartazes.CovidCartazesMainActivity;

/**
 * Posters feed: the answer fills the grid; an error only closes the loading dialog.
 */
public class CartazResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final CovidCartazesMainActivity activity;

    public CartazResponseListener(CovidCartazesMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseCartazes(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
    }
}
