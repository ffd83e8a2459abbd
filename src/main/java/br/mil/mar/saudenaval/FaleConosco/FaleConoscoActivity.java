/*
 * Shows the contact menu: a list of two fixed text options whose taps go to a shared
 * OptionClickListener created with this activity in mode 1.
 */
package br.mil.mar.saudenaval.FaleConosco;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import lists.OptionClickListener;

public class FaleConoscoActivity extends AppCompatActivity {

    public static final int NUM = 0;
    public ListView listView;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fale_conosco);

        listView = findViewById(R.id.lstOpcoes);

        // The listener is handed the tapped position, so this array order decides which option is
        // position 0 and which is position 1.
        String[] opcoes = {"Perguntas Frequentes", "Contato"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, opcoes);
        listView.setAdapter(adapter);

        // The shared listener picks its behaviour from the second argument
        listView.setOnItemClickListener(new OptionClickListener(this, 1));
    }
}
