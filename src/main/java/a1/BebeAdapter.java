package a1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.Bebes.DadosBebe;
import br.mil.mar.saudenaval.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Babies grid: thumbnail, name and date; a tap opens DadosBebe for that baby.
 */
public class BebeAdapter extends RecyclerView.Adapter<BebeAdapter.Holder> {
    private final Context context;
    private final List items;
    private final ImageLoader imageLoader;

    public BebeAdapter(Context context, List items, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bebe, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BebeItem item = (BebeItem) items.get(position);
        holder.thumbnail.setImageUrl(item.thumbnail, imageLoader);
        holder.name.setText(item.name);
        holder.date.setText(item.date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index in ic_bebes.json, which DadosBebe reads again.
                Intent intent = new Intent(context, DadosBebe.class);
                intent.putExtra("position", position);
                intent.putExtra("title", item.name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        NetworkImageView thumbnail;
        TextView name;
        TextView date;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
        }
    }
}
