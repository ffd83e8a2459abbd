package br.mil.mar.saudenaval.Desmarcacao;

import listener.PhotoClickListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import d.n_2;

public class FormDesmarcacao extends n_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_desmarcacao);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Navigation clicks use PhotoClickListener code 2. DesmarcacaoActivity uses code 1 and
        // AgendaActivity uses code 3.
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 2));
    }

    public static final int DEFAULT_VALUE = 0;
}
