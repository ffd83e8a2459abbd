package cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.mil.mar.saudenaval.R;

import java.util.List;

// Rows of EnderecosSedime: name, address, CEP and phone of each card.
public class SedimeCardAdapter extends ArrayAdapter<CardObjects> {

    public SedimeCardAdapter(Context context, List<CardObjects> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_sedime, parent, false);
        }
        CardObjects card = getItem(position);
        ((TextView) view.findViewById(R.id.txtNome)).setText(card.name);
        ((TextView) view.findViewById(R.id.txtEndereco)).setText(card.address);
        ((TextView) view.findViewById(R.id.txtCep)).setText("CEP: " + card.cep);
        ((TextView) view.findViewById(R.id.txtTelefone)).setText("Tel: " + card.phone);
        return view;
    }
}
