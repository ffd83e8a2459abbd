package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.mil.mar.saudenaval.R;

import cards.MedicineItem;

import java.util.List;

import units.UnitCard;

/**
 * ListView rows: mode 2 MedicineItem (Medicamentos), mode 3 UnitCard (InfoUnidade).
 */
public class CardListAdapter extends BaseAdapter {
    private final Context context;
    private final List items;
    private final int mode;

    public CardListAdapter(Context context, List items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (mode == 2) {
            if (view == null) view = inflater.inflate(R.layout.item_medicine, parent, false);
            MedicineItem item = (MedicineItem) items.get(position);
            ((TextView) view.findViewById(R.id.name)).setText(item.name);
            ((TextView) view.findViewById(R.id.strength)).setText(item.strength);
            ((TextView) view.findViewById(R.id.form)).setText(item.form);
        } else {
            if (view == null) view = inflater.inflate(R.layout.item_unit_card, parent, false);
            UnitCard card = (UnitCard) items.get(position);
            ((ImageView) view.findViewById(R.id.image)).setImageBitmap(card.image);
            ((TextView) view.findViewById(R.id.name)).setText(card.name);
            ((TextView) view.findViewById(R.id.phone)).setText(card.phone);
        }
        return view;
    }
}
