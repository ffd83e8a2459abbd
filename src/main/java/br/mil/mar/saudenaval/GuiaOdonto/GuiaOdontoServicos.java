/*
 * Shows one entry of the guia_odonto.json asset, chosen by the "position" extra: its nome, a logo
 * from the img/ asset folder, a list of services, and the attendance and scheduling texts. The
 * call and map buttons look nome up in the localizacao.json asset to find a phone number or a list
 * index. They then dial with ACTION_CALL or start MapsActivity. Each path first checks a runtime
 * permission and shows showPermissionDialog when it is missing, and onRequestPermissionsResult
 * resumes openMap on code 0 or dialPhone on code 1. onCreate must run first, because it sets nome
 * and creates the unidades and telefones lists that loadLocations refills.
 */
package br.mil.mar.saudenaval.GuiaOdonto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.mil.mar.saudenaval.MapsActivity;
import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import listeners.DismissListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionListener;

import androidx.core.content.ContextCompat;

public class GuiaOdontoServicos extends AppCompatActivity {
    public ArrayList servicos;
    public ArrayList unidades;
    public ArrayList telefones;
    /**
     * Index into the localizacao.json array. localize sets it and openMap sends it to
     * MapsActivity.
     */
    public int selectedIndex;
    public String nome, telefone, guia;
    public TextView atendimentoView, agendamentoView, unidadeView;
    public ListView servicosList;
    public ImageView brasaoView;
    public int position;
    public Drawable imageDrawable;
    /**
     * Holds the incoming intent in onCreate, then each outgoing intent built by dialPhone and
     * openMap.
     */
    public Intent intent;
    public ImageButton phoneButton;
    public static final int NONE = 0;
    public Toolbar toolbar;
    /**
     * openMap shows its permission dialog only while this equals NONE.
     */
    public Integer locationRequests = NONE;

    /**
     * The phone number is placed in the button's content description and read back from there. If
     * no "unidade" equals nome exactly, the description the button already had is dialed.
     */
    public void callOdonto(View view) {
        loadLocations();
        for (int i=0; i<unidades.size(); i++) {
            if (nome.equals(unidades.get(i))) {
                // The loop does not break, so when several entries equal nome, the last one's
                // phone wins. The cast is needed because the list is raw.
                phoneButton.setContentDescription((CharSequence) telefones.get(i));
            }
        }
        telefone = phoneButton.getContentDescription().toString();
        dialPhone();
    }

    /**
     * The first matching index wins. If nothing matches, selectedIndex keeps its earlier value,
     * which is 0 on first use. MapsActivity receives it as "position".
     */
    public void localize(View view) {
        loadLocations();
        for (int i=0; i<unidades.size(); i++) {
            if (nome.equals(unidades.get(i))) {
                 selectedIndex = i;
                 break;
            }
        }
        openMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guia_odonto_servicos);

        intent = getIntent();
        guia = intent.getStringExtra("guia");
        // A missing extra defaults to 0, which shows the first entry of the array.
        position = intent.getIntExtra("position", 0);
        toolbar = findViewById(R.id.toolbar);
        servicosList = findViewById(R.id.servicos);
        atendimentoView = findViewById(R.id.atendimento);
        agendamentoView = findViewById(R.id.agendamento);
        unidadeView = findViewById(R.id.unidade);
        brasaoView = findViewById(R.id.brasao);
        phoneButton = findViewById(R.id.btn_phone);
        unidades = new ArrayList();
        telefones = new ArrayList();

        try {
            InputStream is = getAssets().open("guia_odonto.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            // The whole asset is read into one buffer and decoded with the platform default
            // charset.
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            try {
                JSONArray jsonArray = new JSONArray(json);
                // If position is outside the array, getJSONObject throws, the catch below logs it,
                // and the views keep their layout contents.
                JSONObject jsonObject = jsonArray.getJSONObject(position); //Para cada Unidade os serviços prestados e o horário de atendimento
                nome = jsonObject.getString("nome");
                String src = jsonObject.getString("src");
                // The "atendimento" value is a JSON array of objects with "serv" keys. getString
                // returns its JSON text and loadServices parses it again. The "horario" text, not
                // "atendimento", is what goes into atendimentoView.
                String data_servicos = jsonObject.getString("atendimento");
                String data_atendimento = jsonObject.getString("horario");
                String data_agendamento = jsonObject.getString("agendamento");

                unidadeView.setText(nome);
                Drawable logo = loadImage(src);
                brasaoView.setImageDrawable(logo);
                loadServices(data_servicos);
                atendimentoView.setText(data_atendimento);
                agendamentoView.setText(data_agendamento);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The toolbar's navigation icon closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 resumes the map and code 1 resumes the call. Any other code is ignored.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the selectedIndex that localize set before the permission was asked.
                    openMap();
                }
                break;
            }
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Dials the telefone that callOdonto stored before the permission was asked.
                    dialPhone();
                }
            }

        }
    }

    public final void loadServices(String data) {
        // A new list is made on each call. If parsing fails partway, the entries read before the
        // failure are still shown. For example, [{"serv":"A"},{"serv":"B"}] gives the rows A and
        // B.
        servicos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            //Pegando o dado dentro de cada json e adicionando na lista
            for (int j = 0; j < jsonArray.length(); j++){
                JSONObject temporario = jsonArray.getJSONObject(j);
                String serv = temporario.getString("serv");
                servicos.add(serv);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each string becomes one row of the built-in simple_list_item_1 layout.
        ArrayAdapter<String> adaptador = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,servicos);
        servicosList.setAdapter(adaptador);
    }

    public final Drawable loadImage(String src) {
        try (InputStream is = getAssets().open("img/"+src)) {
            // try-with-resources closes the stream even when decoding fails.
            imageDrawable = Drawable.createFromStream(is,null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException this returns whatever imageDrawable held before, which is null on the
        // first call.
        return imageDrawable;
    }

    /**
     * Refills unidades and telefones in step, so unidades[i] always pairs with telefones[i]. A
     * read or parse failure keeps the entries added before it.
     */
    public final void loadLocations() {
        // Clearing first stops repeated button taps from appending duplicate entries.
        unidades.clear();
        telefones.clear();
        try {
            InputStream is = getAssets().open("localizacao.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String unidade = jsonObject.getString("unidade");
                String tel = jsonObject.getString("tel");
                unidades.add(unidade);
                telefones.add(tel);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }


    }


    public void dialPhone() {
        // For example, a telefone of 123 gives the URI tel:123.
        String tel = "tel:" + telefone;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without CALL_PHONE no call is placed. The dialog is shown with the "chamada" key,
            // and onRequestPermissionsResult retries on code 1 once the permission is granted.
            showPermissionDialog("Para que possamos realizar esta chamada, precisamos ter acesso aos serviços de chamada deste dispositivo.", "chamada");
        } else {
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is checked above.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(tel));
            startActivity(intent);
        }
    }

    public final void openMap() {
        // When the permission is missing and locationRequests is not NONE, the method returns
        // without doing anything.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //Testa se é a primeira vez que o código executa
            if(locationRequests.equals(NONE)) {
                showPermissionDialog("Para que possamos criar rotas precisamos ter acesso a localização deste dispositivo", "localizacao");
            }
        } else {
            intent = new Intent(this, MapsActivity.class);
            intent.putExtra("position", selectedIndex);
            startActivity(intent);
        }

    }

    public final void showPermissionDialog(String message, String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setMessage(message);
        // OK passes this activity, the permission key and 2 to PermissionListener. Cancel uses the
        // shared DismissListener instance.
        builder.setPositiveButton("OK", new PermissionListener(this, permission, 2));
        builder.setNegativeButton("Cancelar", DismissListener.INSTANCE);
        builder.create().show();
    }
}
