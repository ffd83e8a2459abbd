package tips;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.FiqueSaudavel.Texto;
import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Rows with thumbnail, title and date; a tap opens the item's page in Texto, titled with the
 * screen title.
 */
public class TipAdapter extends RecyclerView.Adapter<TipAdapter.Holder> {
    public final Context context;
    public final List<Tip> tips;
    public final ImageLoader imageLoader;

    public TipAdapter(Context context, List<Tip> tips, ImageLoader imageLoader) {
        this.context = context;
        this.tips = tips;
        this.imageLoader = imageLoader;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Tip tip = tips.get(position);
        holder.thumbnail.setImageUrl(tip.thumbnail, imageLoader);
        holder.title.setText(tip.title);
        holder.date.setText(tip.date);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Texto.class);
            intent.putExtra("title", tip.screenTitle);
            intent.putExtra("url", tip.text);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final NetworkImageView thumbnail;
        public final TextView title, date;

        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
        }
    }
}
