/*
 * Lists CovidVideoItem rows from item_covid_video. Each poster URL is loaded with the shared
 * Volley ImageLoader, and a tap starts ACTION_VIEW on the video address so an outside app plays
 * it. There is no holder class that keeps views, so the poster view is looked up again on every
 * bind.
 */
package videoscovid;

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
 * COVID videos: one poster per video; a tap plays the video (ACTION_VIEW on its address).
 */
public class CovidVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CovidVideoItem> items;
    public final ImageLoader imageLoader;
    public final Context context;

    public CovidVideoAdapter(List<CovidVideoItem> items, ImageLoader imageLoader, Context context) {
        this.items = items;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_covid_video, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the row without keeping any of its views.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CovidVideoItem item = items.get(position);
        ((NetworkImageView) holder.itemView.findViewById(R.id.poster)).setImageUrl(item.poster, imageLoader);
        // The intent carries only the URI and no MIME type, so the apps offered are matched on the
        // address alone. The listener replaces the recycled row's earlier one.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.video))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
