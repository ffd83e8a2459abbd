/*
 * Shows the details of one baby and lets the user ask for its photo by email. onCreate takes the
 * array index from the "position" intent extra, reads that element of "ic_bebes.json", fills the
 * text views and starts a Volley image request for the photo, whose success and error go to
 * RequestCallbackListener with codes 2 and 3. solicitar compares the typed email with the stored
 * one and, when they match, sends a GET to the mailer with URL-encoded parameters, handled by
 * codes 0 and 1. solicitarFoto and showAlert only open dialogs whose OK button goes to
 * DialogOkListener.
 */
package br.mil.mar.saudenaval.Bebes;

import a1.DialogOkListener;
import listeners.PhotoClickListener;
import a1.RequestCallbackListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.mil.mar.saudenaval.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DadosBebe extends AppCompatActivity {

    public Intent intent;
    /**
     * Index into the JSON array; it falls back to 0 when the intent has no "position" extra.
     */
    public Integer position;
    public ImageView photoView;
    /**
     * title comes from the intent, not the file, and is what solicitar sends as the nome
     * parameter.
     */
    public String title, babyName, birthDate, motherName, photoUrl, email;
    public TextView dateView, motherView, fatherView, weightView, heightView;
    public ConstraintLayout emailLayout;
    public TextInputEditText emailInput;
    public CollapsingToolbarLayout collapsingToolbar;
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados_bebe);

        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        title = intent.getStringExtra("title");

        photoView = findViewById(R.id.photo);
        dateView = findViewById(R.id.txtData);
        motherView = findViewById(R.id.txtMae);
        fatherView = findViewById(R.id.txtPai);
        weightView = findViewById(R.id.txtPeso);
        heightView = findViewById(R.id.txtAltura);
        emailLayout = findViewById(R.id.email);
        emailInput = findViewById(R.id.txtEmail);

        loadingDialog = new AlertDialog.Builder(this).create();

        // The dialog is shown before the file is read; this method itself dismisses it only on a
        // read or parse failure.
        showLoading(true);

        Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbar = findViewById(R.id.collapse_layout);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);

        try {
            FileInputStream fis = openFileInput("ic_bebes.json");
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            String data = new String(buffer);
            JSONArray jsonArray = new JSONArray(data);
            // A position at or past the array length throws JSONException, which goes to the catch
            // below.
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            babyName = jsonObject.getString("nome");
            birthDate = jsonObject.getString("data");
            motherName = jsonObject.getString("mae");
            String fatherName = jsonObject.getString("pai");
            String weight = jsonObject.getString("peso");
            String height = jsonObject.getString("altura");
            photoUrl = jsonObject.getString("foto");
            // Stored in lowercase so that solicitar, which lowercases the typed text, matches
            // regardless of letter case.
            email = jsonObject.getString("email").toLowerCase();

            collapsingToolbar.setTitle(babyName);
            dateView.setText(birthDate);
            motherView.setText(motherName);
            fatherView.setText(fatherName);
            weightView.setText(weight);
            heightView.setText(height);

            loadPhoto(photoUrl);

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            showLoading(false);
        }

        // The click listener is attached whether or not the data loaded.
        photoView.setOnClickListener(new PhotoClickListener(this, 0));
    }

    public final void loadPhoto(String url) {
        // Loading Photo
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Max width and height of 0 mean no downscaling; RGB_565 uses two bytes per pixel.
        ImageRequest request = new ImageRequest(url,
                new RequestCallbackListener(this, 2),
                0, 0,
                ImageView.ScaleType.CENTER_CROP,
                Bitmap.Config.RGB_565,
                new RequestCallbackListener(this, 3));
        requestQueue.add(request);
    }

    /**
     * Takes a View so it can serve as a click handler; the request is sent only when the typed
     * email matches the stored one.
     */
    public void solicitar (View view) {
        Editable email_digitado = emailInput.getText();
        // Throws NullPointerException if the field returns no text.
        Objects.requireNonNull(email_digitado);
        if (email_digitado.toString().toLowerCase().equals(email)){
            showLoading(true);
            // Each value is URL-encoded, so a name such as "Ana Maria" is sent as "Ana+Maria".
            String url = "https://aurora.example/mailer/solicitacao_bebes.php?nome="+encode(title)+"&data="+encode(birthDate)+"&mae="+encode(motherName)+"&email="+encode(email)+"";
            // GET with no JSON body; success goes to listener code 0 and errors to code 1.
            JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null,
                    new RequestCallbackListener(this, 0),
                    new RequestCallbackListener(this, 1));
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(mRequest);
        }else{
            showAlert("O email informado não é o mesmo informado ao Centro Médico Aurora. Por favor entre em contato com o responsável pelo email informado no hospital e envie-nos uma solicitação pelo email: contato@aurora.example", "Erro!");
        }
    }

    // Codifica um valor para uso como parâmetro de consulta na URL
    private static String encode(String value) {
        // String.valueOf turns a null field into the text "null", which is then sent as is. UTF-8
        // is supported on every Java platform, so the catch branch is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public void solicitarFoto (View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Para que possamos concluir a sua solicitaçao, precisamos que nos envie o email informado, no cartão do recém nascido, no Centro Médico Aurora");
        dialog.setTitle("Atenção!");
        // OK is handled by DialogOkListener with code 1, while showAlert uses code 0.
        dialog.setPositiveButton("OK", new DialogOkListener(this, 1));

        dialog.create().show();
    }

    public final void showAlert (String message, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.setPositiveButton("OK", new DialogOkListener(this, 0));

        dialog.create().show();
    }

    /**
     * Same toggle as in BebesActivity: true shows the loading layout in the shared dialog, false
     * dismisses it.
     */
    public final void showLoading(Boolean show) {
        if (show){
            LayoutInflater inflater = getLayoutInflater();
            loadingDialog.setView(inflater.inflate(R.layout.loading, null));
            loadingDialog.setTitle("Aguarde...");
            loadingDialog.show();
        }
        else {
            loadingDialog.dismiss();
        }
    }

}
