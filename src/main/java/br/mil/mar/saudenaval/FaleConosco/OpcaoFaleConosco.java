package br.mil.mar.saudenaval.FaleConosco;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import br.mil.mar.saudenaval.R;

import com.google.android.material.textfield.TextInputEditText;

import common.DialogClickHandler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import contact.ContactRequest;
import contact.ContactResponseListener;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.Objects;

/**
 * Contact form that sends the typed email and message as a Volley POST. enviarMsg shows the
 * loading dialog, copies both fields into public members and queues a ContactRequest whose success
 * and error listeners are both ContactResponseListener objects holding this activity. showAlert
 * builds its own dialog, with the OK button handled by DialogClickHandler in mode 6.
 */
public class OpcaoFaleConosco extends AppCompatActivity {

    public static final int NUM = 0;
    public AlertDialog dialog;

    public TextInputEditText txtEmail;
    public TextInputEditText txtMsg;

    public String email;
    public String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contato);

        ActionBar actionBar = getSupportActionBar();
        // Throws if the theme gives no action bar, before any title is set.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle("Contato");

        txtEmail = findViewById(R.id.txtEmail);
        txtMsg = findViewById(R.id.txtMsg);

        // One dialog is made here and reused by showLoading, so showing and dismissing act on the
        // same instance.
        dialog = new AlertDialog.Builder(this).create();
    }

    public final void showAlert(String msg, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        DialogClickHandler handler = new DialogClickHandler(this, 6);
        alertDialog.setPositiveButton("OK", handler);
        alertDialog.create().show();
    }

    public void enviarMsg(View view) {
        showLoading(Boolean.TRUE);
        // Both texts are stored in fields before the request is queued, since ContactRequest is
        // given this activity rather than the values.
        email = Objects.requireNonNull(txtEmail.getText()).toString();
        msg = Objects.requireNonNull(txtMsg.getText()).toString();
        Volley.newRequestQueue(this).add(new ContactRequest(this, Request.Method.POST, "https://portal.example/mailer/contato_app.php?",
                new ContactResponseListener(this), new ContactResponseListener(this), 0));
    }

    /**
     * value is unboxed, so null throws; TRUE shows the dialog with the loading layout and title,
     * FALSE dismisses it.
     */
    public final void showLoading(Boolean value) {
        if (value) {
            LayoutInflater inflater = getLayoutInflater();
            dialog.setView(inflater.inflate(R.layout.loading, null));
            dialog.setTitle("Aguarde...");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
