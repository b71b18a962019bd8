/*
 * Shows one FAQ entry: it reads the question and answer that FAQs puts in the launching intent and
 * displays them in two text views. Its back icon starts FAQs and finishes this screen.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FaqsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_details);
        ImageView back3 = (ImageView) findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by launching FAQs with a slide-from-left animation, then finishes
                // itself.
                Intent intent = new Intent(FaqsDetailsActivity.this, FAQs.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
                finish();
            }
        });
        // The activity must be started with extras, as FAQs does; getExtras returns null for an
        // intent that has none.
        Bundle b = getIntent().getExtras();
        String ans = b.getString("ans");
        String question = b.getString("question");

        TextView ques = (TextView) findViewById(R.id.idquestion);
        // The view with id question receives the answer, while idquestion receives the question.
        TextView an = (TextView) findViewById(R.id.question);
        ques.setText(question);
        an.setText(ans);

    }
}
