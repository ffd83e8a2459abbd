package agenda;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;

import br.mil.mar.saudenaval.Eventos.TipoPalestras;
import br.mil.mar.saudenaval.R;

/**
 * Lists one button per kind of event ("tipo") found in the unit's agenda.
 */
public class TipoResponseListener implements Response.Listener<JSONArray>, Response.ErrorListener {
    public final TipoPalestras activity;

    public TipoResponseListener(TipoPalestras activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                String tipo = response.getJSONObject(i).getString("tipo");
                if (!activity.labels.contains(tipo))
                    activity.labels.add(tipo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.typeList.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_tipo, R.id.btnTipo, activity.labels));
        activity.showLoading(false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
    }
}
