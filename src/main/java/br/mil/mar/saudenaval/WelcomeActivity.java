/*
 * First-run screen that collects the user's name and an optional profile photo, then hands off to
 * TelaPrincipal. onCreate hides the continue button and schedules a WelcomeAnimation 1.5 s later,
 * and the button and the name field's editor action are given to ActionListener and
 * NameDoneListener. Photo picking checks the storage write permission. Without it, a dialog asks
 * for it, and with it, the gallery opens with request code 0, the code that onActivityResult and
 * onRequestPermissionsResult handle. proceedToMain stores the name where TelaPrincipal reads it,
 * starts that screen with a scene transition and finishes this one.
 */
package br.mil.mar.saudenaval;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ActionListener;
import app.NameDoneListener;
import app.WelcomeAnimation;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import listeners.DialogClickListener;

import androidx.core.app.ActivityOptionsCompat;

public class WelcomeActivity extends AppCompatActivity {

    public ImageView img, logo;
    public TextView txtWelcome, saudacoes;
    public ViewGroup root;
    public FloatingActionButton continuar;
    public TextInputEditText txtNome;
    public CardView cardView;
    public Intent i;

    public int step = 0;
    /**
     * pickImage compares this by value, and shows the permission explanation dialog only while it
     * equals 0.
     */
    public Integer FOTO = 0;

    public ObjectAnimator animateWelcome, animateSaudacoes, fab_anim_in, _opLogo;

    public TextInputLayout inputNome;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one pickImage passes to startActivityForResult.
        if (resultCode == RESULT_OK && requestCode == 0) {
            try {
                Bitmap thumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byte[] byteArray = bytes.toByteArray();

                // Uses the same file name TelaPrincipal reads, and sets its "user_photo" flag so it
                // loads this file even after an earlier launch stored false.
                try (FileOutputStream fos = openFileOutput("profile.png", MODE_PRIVATE)) {
                    fos.write(byteArray);
                }
                getSharedPreferences("user_photo", MODE_PRIVATE).edit().putBoolean("user_photo", true).apply();

                // Reads back the file just written rather than showing the thumbnail directly, so
                // the preview matches what TelaPrincipal will load.
                try {
                    FileInputStream fis = openFileInput("profile.png");
                    Bitmap b = BitmapFactory.decodeStream(fis);
                    fis.close();
                    img.setImageBitmap(b);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void proceedToMain(WelcomeActivity activity) {
        String extra = activity.txtNome.getText().toString();
        SharedPreferences prefs = activity.getSharedPreferences("user_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_name", extra);
        // commit writes synchronously, so the name is stored before TelaPrincipal starts and reads
        // "user_name".
        editor.commit();

        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle();

        activity.i = new Intent(activity, TelaPrincipal.class);
        activity.i.putExtra("nome", extra);

        activity.startActivity(activity.i, options);
        // Finishing this screen takes it off the back stack, so Back from TelaPrincipal does not
        // return here.
        activity.finish();
    }

    public final void pickImage() {
        int checkWRITEpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without write permission, the user is first shown an explanation. The OK and Cancel
        // buttons reach DialogClickListener with codes 1 and 0.
        if (checkWRITEpermission != PackageManager.PERMISSION_GRANTED) {
            if (FOTO.equals(0)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Atenção");
                builder.setMessage("Para incluir uma imagem precisamos ter permissão de acesso a sua biblioteca de imagens");
                builder.setPositiveButton("OK", new DialogClickListener(this, 1));
                builder.setNegativeButton("Cancelar", new DialogClickListener(this, 0));
                builder.create().show();
            }
        } else {
            // Opens the image picker over external media, and the result comes back to
            // onActivityResult under code 0.
            i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, 0);
        }
    }

    public void carregarPhoto(View v) {
        pickImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grants) {
        switch (requestCode) {

            case 0: {
                // grants can be empty when the request is interrupted. If the permission was
                // granted, pickImage is called again and now takes the branch that launches the
                // picker.
                if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage();
            }
        }
    }

    public final void scheduleDelayed(int delay) {
        // A no-argument Handler posts to the calling thread's looper, so the animation runs on the
        // UI thread when this is called from onCreate.
        new Handler().postDelayed(new WelcomeAnimation(this, 8), delay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        root        = findViewById(R.id.root);
        txtWelcome  = findViewById(R.id.txtWelcome);
        saudacoes   = findViewById(R.id.saudacoes);
        continuar   = findViewById(R.id.fab);
        inputNome   = findViewById(R.id.inputNome);
        txtNome     = findViewById(R.id.txtNome);
        img         = findViewById(R.id.btn_photo);
        logo        = findViewById(R.id.logo);
        cardView    = findViewById(R.id.cardview);

        // The continue button starts hidden, and the WelcomeAnimation scheduled next runs after
        // 1500 ms.
        continuar.hide();
        scheduleDelayed(1500);

        continuar.setOnClickListener(new ActionListener(this, 2));
        txtNome.setOnEditorActionListener(new NameDoneListener(this, 1));
    }
}
