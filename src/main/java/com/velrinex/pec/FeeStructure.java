/*
 * Menu screen that sends the user to one of five fee detail screens, one for each text view:
 * accreditation, engineer registration, constructor, consultant and advice. Each detail screen
 * opens with a slide-from-right animation, and this screen is not finished, so back returns here.
 * The back icon instead starts MainActivity and finishes this screen.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FeeStructure extends AppCompatActivity {

    private ImageView back3;
    ListView listView;
    String[] listItem = new String[]{"Accreditation Fee",
            "Engineers Registration Fee",
            "Constructors / Operators Firms Fee",
            "Consulting Engineers Fee",
            "Advice Fee on PEC Bidding Document"};
    ArrayList memberData;
    TextView accfee, refee, consfee, consultfee, advicefee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fee_structure);

        back3 = (ImageView) findViewById(R.id.back3);

        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns by launching MainActivity fresh with a slide-from-left animation and
                // closing this screen, not by popping the back stack.
                Intent intent = new Intent(FeeStructure.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
                finish();
            }
        });
        // Each id must exist in fragment_fee_structure; a missing one makes findViewById return
        // null, and setting its click listener below would then throw.
        accfee = (TextView) findViewById(R.id.fee_acc);
        refee = (TextView) findViewById(R.id.fee_register);
        consfee = (TextView) findViewById(R.id.fee_constructor);
        consultfee = (TextView) findViewById(R.id.fee_consultant);
        advicefee = (TextView) findViewById(R.id.fee_advice);

        accfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every fee listener follows the same pattern: start the target screen, play the
                // slide animation, and keep this one open so the user can come back.
                Intent intent = new Intent(FeeStructure.this, Fee_AccreditationFee.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);

            }

        });
        refee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeeStructure.this, Fee_Engineer_Registration.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);

            }

        });
        consfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeeStructure.this, Fee_Constructor.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);

            }

        });
        consultfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeeStructure.this, Fee_Consultant.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);

            }

        });
        advicefee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last of the five handlers; adding another fee screen means adding a view to
                // the layout and one more listener like these.
                Intent intent = new Intent(FeeStructure.this, Fee_Advice.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);

            }

        });


    }

}
