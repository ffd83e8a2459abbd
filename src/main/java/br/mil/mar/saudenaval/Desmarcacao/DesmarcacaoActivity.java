/*
 * Shows a screen whose request button is enabled only while a checkbox is ticked, and opens
 * FormDesmarcacao from abrirForm; toolbar navigation clicks go to PhotoClickListener with code 1.
 */
package br.mil.mar.saudenaval.Desmarcacao;

import listeners.PhotoClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

public class DesmarcacaoActivity extends AppCompatActivity {

    public Button requestButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desmarcacao);

        requestButton = findViewById(R.id.btnSolicitar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new PhotoClickListener(this, 1));
    }

    public void onCheckboxClicked(View view) {
        // The cast assumes the clicked view is a CheckBox, and any other view throws
        // ClassCastException. The button's enabled state is set to match the tick on each click.
        boolean checked = ((CheckBox) view).isChecked();
        requestButton.setEnabled(checked);
    }

    public static final int DEFAULT_VALUE = 0;

    
    public void abrirForm(View view) {
        Intent intent = new Intent(this, FormDesmarcacao.class);
        startActivity(intent);
    }
}
