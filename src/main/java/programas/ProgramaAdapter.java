package programas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.R;

import java.util.List;

/**
 * Rows with the programme's image, name and detail.
 */
public class ProgramaAdapter extends RecyclerView.Adapter<ProgramaAdapter.Holder> {
    public final List<ProgramaItem> items;
    public final Context context;

    public ProgramaAdapter(List<ProgramaItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_programa, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProgramaItem item = items.get(position);
        holder.image.setImageDrawable(item.image);
        holder.name.setText(item.name);
        holder.description.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name, description;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
        }
    }
}
