/*
 * Menu screen whose buttons open the guidance, video or podcast screens, with the target picked by
 * the content description of the tapped view.
 */
package br.mil.mar.saudenaval.SaudeAtiva;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.mil.mar.saudenaval.FiqueSaudavel.FiqueSaudavelActivity;
import br.mil.mar.saudenaval.Podcast.PodcastActivity;
import br.mil.mar.saudenaval.R;
import br.mil.mar.saudenaval.Videos.VideosActivity;

import androidx.appcompat.app.AppCompatActivity;

public class SaudeAtivaActivity extends AppCompatActivity {

    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saude_ativa);
    }

    /**
     * Called from the layout with the tapped view; its content description selects the screen, and
     * "cefan" set to 0 makes PodcastActivity load its default feed.
     */
    public void openInfo(View view) {
        switch(view.getContentDescription().toString()) {
            case "orientacoes":
                intent = new Intent(this, FiqueSaudavelActivity.class);
                break;
            case "videos":
                intent = new Intent(this, VideosActivity.class);
                break;
            case "podcast":
                intent = new Intent(this, PodcastActivity.class);
                break;
        }
        intent.putExtra("cefan",0);
        startActivity(intent);
    }

}
