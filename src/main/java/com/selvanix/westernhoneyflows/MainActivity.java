/*
 * Splash screen that scales the logo up to 1.2x over two seconds and types the title out, one
 * character per 200 ms tick, through a self-reposting Runnable. After five seconds it opens
 * HomeActivity and finishes itself. The typing ticks and the navigation share one Handler, so
 * onDestroy can cancel them together.
 */
package com.selvanix.westernhoneyflows;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class MainActivity extends AppCompatActivity {

    ImageView logoIv;
    TextView textView;
    CharSequence charSequence;
    int index;

    private FirebaseDatabase database;
    private DatabaseReference userRef;
    private FirebaseAuth mAuth;

    // typewriter animation of the title text
    long delay = 200;
    Handler handler = new Handler();
    Runnable runnable = new Runnable(){
        @Override
        public void run() {

            // index starts at 0, so the first tick shows an empty string. For the 19-character
            // title the ticks run index 0..19, which is 20 ticks or about 4 seconds, ending on the
            // full text when index reaches 20.
            textView.setText(charSequence.subSequence(0,index++));

            if (index <= charSequence.length()){

                handler.postDelayed(runnable, delay);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        logoIv = findViewById(R.id.logo_iv);
        textView = findViewById(R.id.textView);


        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(logoIv,
                PropertyValuesHolder.ofFloat("scaleX",1.2f),
                PropertyValuesHolder.ofFloat("scaleY",1.2f));
        scaleDown.setDuration(2000);

        scaleDown.start();

        animatedText("Western Honey Flows");

        splashDelay();
    }

    public void animatedText(CharSequence cs) {
        charSequence = cs;
        // The full title shows until the first tick, 200 ms later, replaces it. removeCallbacks
        // keeps a repeated call from running two typing chains at once.
        textView.setText("Western Honey Flows");
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }

    private void splashDelay() {
        int DELAY_TIME_MILLIS = 5000;
        handler.postDelayed(() -> goToClientHome(), DELAY_TIME_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending home screen and typing ticks.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToClientHome() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

}
