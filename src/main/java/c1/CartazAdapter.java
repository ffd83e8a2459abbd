package c1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.CovidCartazes.CartazPdfMainActivity;
import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Poster grid: one image per poster; a tap opens CartazPdfMainActivity with its image and PDF.
 */
public class CartazAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CartazCard> cards;
    public final Context context;
    public final ImageLoader imageLoader;

    public CartazAdapter(List<CartazCard> cards, Context context, ImageLoader imageLoader) {
        this.cards = cards;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cartaz, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartazCard card = cards.get(position);
        ((NetworkImageView) holder.itemView.findViewById(R.id.image)).setImageUrl(card.image, imageLoader);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CartazPdfMainActivity.class);
            intent.putExtra("imageUrl", card.image);
            intent.putExtra("pdfUrl", card.pdf);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
