package responses;

import br.mil.mar.saudenaval.Podcast.PodcastActivity;

import com.android.volley.Response;

/**
 * Stores the podcast feed (code 2: PodcastActivity), which then lists it.
 */
public class ResponseListener implements Response.Listener<String> {
    public final PodcastActivity activity;
    public final int code;

    public ResponseListener(PodcastActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(String response) {
        activity.cacheJson(response);
    }
}
