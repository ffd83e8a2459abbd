package podcast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import br.mil.mar.saudenaval.CovidPodcast.CovidPodcastMainActivity;

/**
 * COVID podcast feed: the answer is stored and listed; an error only closes the loading dialog.
 */
public class PodcastResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final CovidPodcastMainActivity activity;

    public PodcastResponseListener(CovidPodcastMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.saveCache(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoading(false);
    }
}
