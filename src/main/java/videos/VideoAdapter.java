package videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * One row per video showing its poster; a tap plays the video in the device's player.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public final List<VideoItem> items;
    public final Context context;
    public final ImageLoader imageLoader;

    public VideoAdapter(List<VideoItem> items, Context context, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoItem item = items.get(position);
        holder.poster.setImageUrl(item.poster, imageLoader);
        // The lambda captures this position's item, and setting it on every bind replaces the
        // listener left by the holder's previous row.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Data and type are set together because setData alone clears the type and setType
            // alone clears the data. The MIME type limits the matching apps to video players.
            intent.setDataAndType(Uri.parse(item.video), "video/*");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final NetworkImageView poster;

        public Holder(View view) {
            super(view);
            poster = view.findViewById(R.id.poster);
        }
    }
}
