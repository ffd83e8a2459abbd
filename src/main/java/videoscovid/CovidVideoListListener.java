package videoscovid;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.VideosCovid.VideosCovidMainActivity;

/**
 * COVID videos feed: the answer is listed; an error only closes the loading dialog.
 */
public class CovidVideoListListener implements Response.Listener<String>, Response.ErrorListener {
    public final VideosCovidMainActivity activity;

    public CovidVideoListListener(VideosCovidMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loadVideos(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
    }
}
