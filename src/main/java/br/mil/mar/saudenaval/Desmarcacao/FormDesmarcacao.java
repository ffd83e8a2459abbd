/*
 * Shows the form layout and routes toolbar navigation clicks to PhotoClickListener with code 2.
 */
package br.mil.mar.saudenaval.Desmarcacao;

import listeners.PhotoClickListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

public class FormDesmarcacao extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_desmarcacao);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Code 2 tells this screen apart from DesmarcacaoActivity (1) and AgendaActivity (3),
        // which use the same listener class.
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 2));
    }

    public static final int DEFAULT_VALUE = 0;
}
