package br.mil.mar.saudenaval.SeDiMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.mil.mar.saudenaval.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows "Rio de Janeiro" in its own list and every state from postosatendimento.json in a second
 * list. Both lists open EnderecosSedime.
 */
public class ListaPostos extends AppCompatActivity {

    public ListView rjList, postosList;
    public ArrayList states;
    public static final int DEFAULT_POSITION = 0;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_postos);

        // Get listView reference for RJ option
        rjList = findViewById(R.id.lstrj);

        // Get listView reference for the other units
        postosList = findViewById(R.id.lstpostos);

        // Create a constant array for RJ and fill ut with only one fixed value
        String[] rj = {"Rio de Janeiro"};

        // Adapter that populates RJ array to RJList
        ArrayAdapter<String> rjAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, rj);

        rjList.setAdapter(rjAdapter);

        // Instantiate new ArrayList to receive all units states
        states = new ArrayList();

        // Set OnItemClickListener to RJlist
        rjList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The RJ list has a single row, so position is always 0 here. EnderecosSedime does not
            // use position for this title.
            @Override
            public void onItemClick(AdapterView<?> parent, View textView, int position, long id) {
                // The RJ list has a single fixed title
                openUnits(position, "Rio de Janeiro");
            }
        });

        try{
            // Open Json file as a simple InputStream, fill up a byte array with file bytes
            InputStream is = getAssets().open("postosatendimento.json");
            // available() is taken as the full file size, and the file is read in one call.
            // Decoding uses the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer); // Read all bytes of the file
            is.close();

            // Put received raw file into a string visible to the byte array
            String json = new String(buffer);

            try {
                // Populate string file to Json array
                JSONArray json_array = new JSONArray(json);

                for(int i = 0; i < json_array.length(); i++) {

                    JSONObject json_object = json_array.getJSONObject(i);
                    String state = json_object.getString("estado");

                    // states keeps the file's order, so a row position equals the entry's index in
                    // postosatendimento.json.
                    states.add(state);
                }
            } catch (JSONException e) {
                // On a parse error, states keeps the entries read so far, and their positions
                // still match the file.
                e.printStackTrace();
            }

        } catch(IOException ex){
            ex.printStackTrace();
        }

        // Transform array values into adapter to make possible apply them into listview
        ArrayAdapter<String> postosAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, states);

        // Attach adapted values to the listview
        postosList.setAdapter(postosAdapter);

        // Set Listener to get the positon that was clicked in the list
        postosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View textView, int position, long id) {
                // The position indexes states and is passed on unchanged, so EnderecosSedime reads
                // the same array element.
                openUnits(position ,(String) states.get(position));
            }
        });

    }

    // Function handle position and title of the unit selected
    public final void openUnits(int position, String title){

        intent = new Intent(this, EnderecosSedime.class);

        // These extra keys must match the keys read in EnderecosSedime.
        intent.putExtra("title", title);
        intent.putExtra("position", position);

        startActivity(intent);
    }

}
