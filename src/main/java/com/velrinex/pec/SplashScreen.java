/*
 * Shows the splash layout and starts a background thread that waits about four seconds, then opens
 * MainActivity and closes the splash, so onCreate returns at once.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    private ImageView imageView1,imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        final Intent i=new Intent(this,MainActivity.class);

        // Show the splash for a fixed delay, then open the main screen
        Thread thread=new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(4000);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    // Inside finally, so MainActivity opens even if the sleep is interrupted.
                    startActivity(i);
                    // Finishing means back from MainActivity does not return to the splash.
                    finish();
                }
            }
        };
        thread.start();
    }
}
