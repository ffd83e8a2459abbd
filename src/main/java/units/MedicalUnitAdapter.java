/*
 * Binds each MedicalUnit to an item_medical_unit row: the emblem, the name and both attempt lines
 * fill their views, the phone is stored on the call button, and the route button starts
 * MapsActivity with a "position" extra. That position is the unit name's index in unitNames, so
 * both lists given to the constructor must spell unit names the same way, and a name missing from
 * unitNames sends -1. The adapter keeps the caller's lists and reads units again on every bind and
 * count.
 */
package units;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mil.mar.saudenaval.MapsActivity;
import br.mil.mar.saudenaval.R;

import java.util.List;

/**
 * Rows of GuiaMedicoUnidades. The call button carries the phone as content description (read by
 * the activity's callUnity); the route button opens MapsActivity at the unit's index in
 * localizacao.json (unitNames).
 */
public class MedicalUnitAdapter extends RecyclerView.Adapter<MedicalUnitAdapter.Holder> {
    /**
     * Used for inflating rows and for starting MapsActivity from the route button.
     */
    private final Context context;
    private final List<MedicalUnit> units;
    private final List<String> unitNames;

    public MedicalUnitAdapter(Context context, List<MedicalUnit> units, List<String> unitNames) {
        this.context = context;
        this.units = units;
        this.unitNames = unitNames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity, so android:onClick="callUnity" reaches it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medical_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MedicalUnit unit = units.get(position);
        holder.emblem.setImageDrawable(unit.emblem);
        holder.name.setText(unit.name);
        holder.attempt.setText(unit.attempt);
        holder.attempt2.setText(unit.attempt2);
        // The number is kept on the view instead of in a listener, so the call handler needs no
        // link back to the list.
        holder.call.setContentDescription(unit.phone);
        // A new listener is set on every bind and replaces the one from the unit this recycled
        // holder showed before, so a row never routes to an older unit.
        holder.route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapsActivity.class);
                // indexOf compares with equals and returns the first match. For example, unitNames
                // ["A", "B"] with unit.name "B" sends position 1.
                intent.putExtra("position", unitNames.indexOf(unit.name));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    /**
     * Looks up its six views once per inflated row, so binding only sets their contents.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView emblem;
        TextView name, attempt, attempt2;
        ImageButton call, route;

        Holder(View view) {
            super(view);
            emblem = view.findViewById(R.id.emblem);
            name = view.findViewById(R.id.name);
            attempt = view.findViewById(R.id.attempt);
            attempt2 = view.findViewById(R.id.attempt2);
            call = view.findViewById(R.id.btnCall);
            route = view.findViewById(R.id.btnRoute);
        }
    }
}
