/*
 * Home screen that greets the user by the name stored in the "user_name" preferences, shows the
 * profile photo kept in the private file profile.png, builds a fixed menu list and opens other
 * screens according to the tapped view's content description. On creation it queues a POST for
 * showcase data, with VitrineListener handling the response, and posts a VitrineRotation to run
 * after 7 seconds. The "user_photo" flag and profile.png are kept in step: a successful load sets
 * the flag to true, and a missing file sets it to false and shows the default image. A picture
 * returned for request code FOTO is re-encoded into profile.png and then loaded through that same
 * path.
 */
package br.mil.mar.saudenaval;

import listeners.DismissListener;
import listeners.PhotoClickListener;
import handlers.RequestErrorListener;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import br.mil.mar.saudenaval.Bebes.BebesActivity;
import br.mil.mar.saudenaval.Covid.CovidActivity;
import br.mil.mar.saudenaval.FaleConosco.OpcaoFaleConosco;
import br.mil.mar.saudenaval.FiqueSaudavel.FiqueSaudavelActivity;
import br.mil.mar.saudenaval.NovaFase.NovaFaseActivity;
import br.mil.mar.saudenaval.PesquisaSatisfacao.PesquisaSatisfacaoActivity;
import br.mil.mar.saudenaval.Podcast.PodcastActivity;
import br.mil.mar.saudenaval.SaudeAtiva.SaudeAtivaActivity;
import br.mil.mar.saudenaval.SaudeTotal.SaudeTotalActivity;
import br.mil.mar.saudenaval.SeDiMe.MainSedime;
import br.mil.mar.saudenaval.Unidades.UnidadesActivity;
import br.mil.mar.saudenaval.Videos.VideosActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import model.MenuItem;

import listeners.MenuClickListener;
import listeners.VitrineListener;
import listeners.VitrineRotation;

public class TelaPrincipal extends AppCompatActivity {

    public NestedScrollView scrollView;
    public CoordinatorLayout root;
    public CollapsingToolbarLayout toolbarLayout;
    public ArrayList<MenuItem> menuList;
    public Intent i;
    public ImageView img, vitrineImg;
    public CardView fab, usr_image, vitrine;

    /**
     * Request code that onActivityResult compares against to recognise a returned photo pick, so
     * whatever launches the picker must pass this same value.
     */
    public static final int FOTO = 0;

    /* Variáveis para requisição pela API */
    public String jsonL = "https://portal.example/api/vitrines.json";
    /**
     * Menu labels, paired by index with the drawables in imgID.
     */
    public String[] mTitle;
    public String id, ver;
    public int imgVitrine, indexVitrine = 0;

    public RequestQueue queue, request;
    public ArrayList destaques;
    public Integer[] imgID;


    public ObjectAnimator animateVitrine;

    public ArrayList titulos, thumb;

    /**
     * Reads the clicked view's content description and opens the matching screen. Both guide
     * entries open GuiasActivity and differ only in their "guia" extra, while videos, podcast and
     * fiqueSaudavel pass "cefan" = 1. Each branch stores its Intent in field i before starting it,
     * and the default branch relies on that.
     */
    public void openTabs(View view) {
        String tab = view.getContentDescription().toString();
        switch (tab) {
            case "guiaMedico":
                i = new Intent(this, GuiasActivity.class);
                i.putExtra("guia", "Guia Médico");
                startActivity(i);
                break;
            case "guiaOdonto":
                i = new Intent(this, GuiasActivity.class);
                i.putExtra("guia", "Guia Odontológico");
                startActivity(i);
                break;
            case "covid":
                i = new Intent(this, CovidActivity.class);

                startActivity(i);
                break;
            case "sedime":
                i = new Intent(this, MainSedime.class);

                startActivity(i);
                break;
            case "nova_fase":
                i = new Intent(this, NovaFaseActivity.class);

                startActivity(i);
                break;
            case "pesquisa":
                i = new Intent(this, PesquisaSatisfacaoActivity.class);

                startActivity(i);
                break;
            case "bebes":
                i = new Intent(this, BebesActivity.class);

                startActivity(i);
                break;
            case "videos":
                i = new Intent(this, VideosActivity.class);
                i.putExtra("cefan", 1);
                startActivity(i);
                break;
            case "podcast":
                i = new Intent(this, PodcastActivity.class);
                i.putExtra("cefan", 1);
                startActivity(i);
                break;
            case "fiqueSaudavel":
                i = new Intent(this, FiqueSaudavelActivity.class);
                i.putExtra("cefan", 1);
                startActivity(i);
                break;
            case "saudetotal":
                i = new Intent(this, SaudeTotalActivity.class);

                startActivity(i);
                break;
            case "unidades":
                i = new Intent(this, UnidadesActivity.class);

                startActivity(i);
                break;
            case "saudeAtiva":
                i = new Intent(this, SaudeAtivaActivity.class);

                startActivity(i);
                break;
            case "about":
                i = new Intent(this, AboutActivity.class);

                startActivity(i);
                break;
            case "faleConosco":
                i = new Intent(this, OpcaoFaleConosco.class);

                startActivity(i);
                break;
            default:
                /* Descrição desconhecida: repete a última Intent aberta */
                startActivity(i);
        }
    }

    /**
     * Shows a fixed maintenance notice, and the OK button closes it through the shared
     * DismissListener.INSTANCE.
     */
    public void info(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Este serviço encontra-se em manutenção");
        builder.setTitle("Atenção!");
        builder.setPositiveButton("OK", DismissListener.INSTANCE);
        builder.create().show();
    }

    /**
     * MenuClickListener receives this activity and the tapped position, from 0 for "Alterar Foto"
     * to 3 for "Fechar Menu".
     */
    public void main_menu(View v) {
        String[] items = {"Alterar Foto", "Remover Foto", "Sair e Trocar Perfil", "Fechar Menu"};
        AlertDialog.Builder menuDialog = new AlertDialog.Builder(this, 0);
        menuDialog.setTitle("Menu do Usuário");
        menuDialog.setItems(items, new MenuClickListener(this, 0));
        menuDialog.setIcon(R.drawable.ic_account_circle);
        menuDialog.create().show();
    }

    /**
     * Decodes profile.png into the photo view. The stream is opened with try-with-resources, so it
     * is closed on every path.
     */
    public final void loadProfilePhoto() {
        Bitmap thumbnail;

        try (FileInputStream fis = openFileInput("profile.png")) {
            thumbnail = BitmapFactory.decodeStream(fis);
            img.setImageBitmap(thumbnail);

            SharedPreferences prefs = getSharedPreferences("user_photo", MODE_PRIVATE);
            // The flag is set only after the decode and display have run, so it records that a
            // stored photo was found.
            prefs.edit().putBoolean("user_photo", true).apply();

        } catch (FileNotFoundException e) {
            // When there is no file, the flag is reset to false, so the next onCreate goes
            // straight to the default image instead of trying the file again.
            resetProfilePhoto();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag and shows the built-in placeholder image. loadProfilePhoto also uses this as
     * its fallback.
     */
    public final void resetProfilePhoto() {
        SharedPreferences prefs = getSharedPreferences("user_photo", MODE_PRIVATE);
        prefs.edit().putBoolean("user_photo", false).apply();

        img.setImageResource(R.drawable.ic_john_doe);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_principal);

        scrollView = findViewById(R.id.scrollView);
        fab = findViewById(R.id.fab);
        usr_image = findViewById(R.id.user_image);
        root = findViewById(R.id.root);

        img = findViewById(R.id.btn_photo);
        ImageView userPhotoButton = findViewById(R.id.btn_user_photo);
        vitrine = findViewById(R.id.vitrine);
        vitrineImg = findViewById(R.id.imgVitrine);

        /* Animação das vitrines das principais notícias
         * na Tela Principal
         * */
        destaques = new ArrayList();
        // The result lists are created before the request and the rotation are scheduled, so both
        // find them initialised.
        titulos = new ArrayList();
        thumb = new ArrayList();
        queue = Volley.newRequestQueue(this);

        // Sends a POST to jsonL. A new VitrineListener bound to this activity receives the body,
        // and failures go to the shared RequestErrorListener.
        StringRequest jsonStr = new StringRequest(Request.Method.POST, jsonL, new VitrineListener(this), RequestErrorListener.INSTANCE);
        queue.add(jsonStr);

        // Created on the main thread, the Handler runs the rotation there, starting 7000 ms after
        // onCreate.
        final Handler handler = new Handler();
        handler.postDelayed(new VitrineRotation(this, 3), 7000);

        /* As saudações do usuário na Tela Inicial do App */
        SharedPreferences prefs = getSharedPreferences("user_name", MODE_PRIVATE);
        String extra = prefs.getString("user_name", "");
        // The default of true makes a first launch try profile.png. If the file is missing,
        // loadProfilePhoto stores false.
        boolean userPhoto = getSharedPreferences("user_photo", MODE_PRIVATE).getBoolean("user_photo", true);

        TextView txtNome = findViewById(R.id.ola);

        menuList = new ArrayList<MenuItem>();

        mTitle = new String[]{
            "Guia Médico",
            "Guia Odontológico",
            "SeDiMe",
            "Podcast",
            "Covid",
            "Futuro da Família Naval",
            "Fique Saudável",
            "Fale Conosco",
            "Pesquisa de Satisfação"
        };

        imgID = new Integer[]{
            R.drawable.ic_guia_medico,
            R.drawable.ic_guia_odonto,
            R.drawable.ic_sedime,
            R.drawable.ic_podcast,
            R.drawable.ic_covid,
            R.drawable.ic_bebes,
            R.drawable.ic_fique_saudavel,
            R.drawable.ic_fale_conosco,
            R.drawable.ic_pesquisa_satisfacao
        };

        // Pairs each title with the drawable at the same index, so imgID must be at least as long
        // as mTitle. Both hold 9 entries now.
        for (int i = 0; i < mTitle.length; i++) {
            MenuItem menu = new MenuItem(mTitle[i], imgID[i], 13);
            menuList.add(menu);
        }

        // A stored name N gives "Olá N,". With nothing stored, the default "" gives "Olá ,".
        txtNome.setText("Olá " + extra + ",");

        toolbarLayout = findViewById(R.id.collapse_layout);

        toolbarLayout.setTitle(getResources().getString(R.string.app_name));
        toolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // A transparent expanded colour hides the title while the toolbar is open. It appears in
        // white only once the toolbar collapses.
        toolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        if (userPhoto)
            loadProfilePhoto();
        else {
            resetProfilePhoto();
        }

        // A separate VitrineListener instance also serves as the scroll listener.
        scrollView.setOnScrollChangeListener(new VitrineListener(this));
        vitrine.setOnClickListener(new PhotoClickListener(this, 10));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the current photo stays as it is.
        if (resultCode == RESULT_OK) {

            if (requestCode == FOTO) {
                try {
                    Bitmap thumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Objects.requireNonNull(data).getData());
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality value 100 is ignored.
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    byte[] byteArray = bytes.toByteArray();

                    // MODE_PRIVATE replaces any earlier profile.png instead of appending to it.
                    try (FileOutputStream fos = openFileOutput("profile.png", MODE_PRIVATE)) {
                        fos.write(byteArray);
                    }

                    // Reloading through loadProfilePhoto shows the new file and sets the
                    // "user_photo" flag back to true.
                    loadProfilePhoto();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
