package tips;

import android.content.Context;

import br.mil.mar.saudenaval.FiqueSaudavel.FiqueSaudavelActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the section's orientations as fique_saudavel.json and lists them; when the request
 * fails, the list comes from what was stored before.
 */
public class TipsListener implements Response.Listener<String>, Response.ErrorListener {
    public final FiqueSaudavelActivity activity;

    public TipsListener(FiqueSaudavelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            FileOutputStream out = activity.openFileOutput("fique_saudavel.json", Context.MODE_PRIVATE);
            out.write(response.getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.loadFromFile();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadFromFile();
    }
}
