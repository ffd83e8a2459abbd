package agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import br.mil.mar.saudenaval.R;

/**
 * Rows of AgendaActivity: title, speaker, place, time and date of each event (mode 0 only).
 */
public class AgendaListAdapter extends ArrayAdapter<AgendaItem> {

    public AgendaListAdapter(Context context, List<AgendaItem> items, int mode) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.item_agenda, parent, false);
        AgendaItem item = getItem(position);
        ((TextView) row.findViewById(R.id.txtPalestra)).setText(item.title);
        ((TextView) row.findViewById(R.id.txtPalestrante)).setText(item.speaker);
        ((TextView) row.findViewById(R.id.txtLocal)).setText(item.location);
        ((TextView) row.findViewById(R.id.txtHorario)).setText(item.time);
        ((TextView) row.findViewById(R.id.txtData)).setText(item.date);
        return row;
    }
}
