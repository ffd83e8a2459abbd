/*
 * Shows the SeDiMe home layout and opens either the service-post list or the medicines screen;
 * both openers take a View, the signature Android needs for a click handler named in a layout's
 * onClick attribute.
 */
package br.mil.mar.saudenaval.SeDiMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainSedime extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sedime);
    }

    public void abrirPostos(View view) {
        startActivity(new Intent(this, ListaPostos.class));
    }

    public void abrirMedicamentos(View view) {
        startActivity(new Intent(this, Medicamentos.class));
    }

}
