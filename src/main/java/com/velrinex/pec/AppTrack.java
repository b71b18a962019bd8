/*
 * Screen that hosts a LogEngineer fragment in its container and triggers it when the track button
 * is pressed. The back arrow opens MainActivity with a slide animation and finishes this screen,
 * so this screen does not stay on the back stack.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class AppTrack extends AppCompatActivity {
    private ImageView back3;
    Button track;
    LogEngineer fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_track);

        // LogEngineer's no-internet dialog is shown on this screen.
        SystemUtils.setActivity(AppTrack.this);

        // The instance is kept in a field because the track button calls englog on this exact
        // fragment.
        fragment = new LogEngineer(AppTrack.this);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        back3 = (ImageView) findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppTrack.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
                // Finishing after starting MainActivity keeps this screen from coming back on a
                // later back press.
                finish();
            }
        });

        track = (Button) findViewById(R.id.track);
        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.englog();
            }
        });
    }
}
