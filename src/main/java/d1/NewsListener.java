package d1;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.CovidNoticias.CovidNoticiasActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * News feed: the answer is stored as covid_noticias.json; in both cases the stored news are listed.
 */
public class NewsListener implements Response.Listener<String>, Response.ErrorListener {
    public final CovidNoticiasActivity activity;

    public NewsListener(CovidNoticiasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            FileOutputStream outputStream = activity.openFileOutput("covid_noticias.json", Context.MODE_PRIVATE);
            outputStream.write(response.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.loadNewsFromCache();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadNewsFromCache();
    }
}
