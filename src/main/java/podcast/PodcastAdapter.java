package podcast;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Podcast episodes: image, title and description; play opens the episode's audio address.
 */
public class PodcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PodcastItem> items;
    public final ImageLoader imageLoader;

    public PodcastAdapter(List<PodcastItem> items, ImageLoader imageLoader) {
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PodcastItem item = items.get(position);
        View row = holder.itemView;
        ((NetworkImageView) row.findViewById(R.id.post)).setImageUrl(item.post, imageLoader);
        ((TextView) row.findViewById(R.id.title)).setText(item.title);
        ((TextView) row.findViewById(R.id.description)).setText(item.description);
        row.findViewById(R.id.play).setOnClickListener(v ->
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.podcast))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
