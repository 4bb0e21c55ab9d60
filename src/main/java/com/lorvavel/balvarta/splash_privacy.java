/*
 * Gates the app behind acceptance of a privacy policy. On creation it reads "user_id" from the
 * private "dream" preferences, and any non-null value sends the user straight to Home. Otherwise
 * the button opens Home only when the checkbox is ticked, first storing a value under that key so
 * later launches skip this screen. Tapping the text view opens the policy URL from string
 * resources.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class splash_privacy extends AppCompatActivity {
    Button btn_go;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String user_id;
    CheckBox checkbox;
    TextView txView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_privacy);

        btn_go = findViewById(R.id.btn_go);
        checkbox =findViewById(R.id.checkbox);



        pref = getApplicationContext().getSharedPreferences("dream", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", null);

        // Privacy policy already accepted: go straight to Home
        if (user_id != null) {
            startActivity(new Intent(splash_privacy.this, Home.class));
            // finish() does not return from onCreate, so the method still runs to its end and sets
            // up the listeners below.
            finish();
        }


        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()){
                    Intent privacy = new Intent(splash_privacy.this, Home.class);
                    editor = pref.edit();
                    // The stored value is never read back, only tested for null, so any non-null
                    // string marks acceptance.
                    editor.putString("user_id", "done");
                    // commit() writes synchronously, so the flag is stored before this activity
                    // finishes.
                    editor.commit();
                    editor.apply();
                    startActivity(privacy);
                    finish();

                }else {
                    Toast.makeText(getApplicationContext(), "please accept the privacy policy", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txView = findViewById(R.id.txt_url);
        // Lets links inside the text respond to taps, in addition to the click listener set below.
        txView.setMovementMethod(LinkMovementMethod.getInstance());
        txView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system choose an app, such as a browser, to show the
                // privacy URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy)));
                startActivity(browserIntent);
            }
        });

    }
}
