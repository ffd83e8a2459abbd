package d1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.CovidNoticias.CovidTextosActivity;
import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * News list: thumbnail and title; a tap opens the item's page in CovidTextosActivity.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<NewsCard> cards;
    public final ImageLoader imageLoader;

    public NewsAdapter(Context context, List<NewsCard> cards, ImageLoader imageLoader) {
        this.context = context;
        this.cards = cards;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsCard card = cards.get(position);
        ((NetworkImageView) holder.itemView.findViewById(R.id.thumbnail)).setImageUrl(card.thumbnail, imageLoader);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(card.title);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CovidTextosActivity.class);
            intent.putExtra("url", card.text);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
