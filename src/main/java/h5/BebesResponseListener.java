package h5;

import android.content.Context;

import com.android.volley.Response;

import br.mil.mar.saudenaval.Bebes.BebesActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Babies feed: stored as ic_bebes.json, then shown from the file.
 */
public class BebesResponseListener implements Response.Listener<String> {
    private final BebesActivity activity;

    public BebesResponseListener(BebesActivity activity, int code) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            FileOutputStream outputStream = activity.openFileOutput("ic_bebes.json", Context.MODE_PRIVATE);
            outputStream.write(response.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.loadBebesFromFile();
    }
}
