package videos;

import br.mil.mar.saudenaval.Videos.VideosActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands the section's video list to the screen; a failed request only closes the loading dialog.
 */
public class VideoListListener implements Response.Listener<String>, Response.ErrorListener {
    public final VideosActivity activity;

    public VideoListListener(VideosActivity activity) {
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
