/*
 * Verification screen that shows three fragment pages in a ViewPager linked to a TabLayout, with
 * one shared validate button. Each tab selection resets the button and sets its state and click
 * action for that tab. Tabs 0 and 1 enable it only when the launching intent has an "id" or "id1"
 * extra. On click they fill the two stat TextViews with random counts and then call the matching
 * fragment's verify method. Tab 2 always enables the button. Both back paths open MainActivity on
 * tab "1".
 */
package com.velrinex.pec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrinex.pec.Adapters.ViewPagerAdapter;

import java.util.Random;

public class Verification extends AppCompatActivity {
    public static Button validate;
    public static TextView verification,uniqueverification;
    public static RadioButton rad;
    private TabLayout tabLayoutsprint;
    private ViewPager viewPagersprint;
    private ViewPagerAdapter adapter;
    private ImageView back3;
    /**
     * Fragment instances whose verify methods the validate click handlers call.
     */
    EngineerFragment fragment;
    ConstructorFragment2 constructorFragment;
    ConsultantfirmkFragment2 consultantfirmkFragment;
    Bundle extras1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);

        // Registers this activity in SystemUtils, so getActivity returns it until another activity
        // replaces it.
        SystemUtils.setActivity(Verification.this);

        fragment = new EngineerFragment(Verification.this);
        constructorFragment = new ConstructorFragment2(Verification.this);
        consultantfirmkFragment = new ConsultantfirmkFragment2(Verification.this);

        Intent in0 = getIntent();
        Bundle extras = in0.getExtras();
        // The TabNumber extra must be a decimal string such as "1", or Integer.parseInt throws; it
        // picks the first pager page shown.
        int tabNumber =  Integer.parseInt(extras.getString("TabNumber"));

        back3 = (ImageView) findViewById(R.id.back3);
        // Back arrow opens MainActivity on tab "1" with a slide animation; unlike onBackPressed,
        // it does not call finish.
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Verification.this, MainActivity.class);
                intent.putExtra("TabNumber","1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
            }
        });

        viewPagersprint = findViewById(R.id.viewPager_idsprint);

        validate = (Button) findViewById(R.id.validate);
        // The button starts disabled in the disabled colour, and a tab selection decides whether
        // to enable it.
        validate.setEnabled(false);
        validate.setBackgroundColor(Color.parseColor("#C5DCA9"));

        tabLayoutsprint = findViewById(R.id.tablayout_idsprint);
        // setOnClickListener keeps only the latest listener, so a click runs the action set by the
        // most recent selection that enabled the button.
        tabLayoutsprint.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                if (pos == 0) {
                    validate.setEnabled(false);
                    validate.setBackgroundColor(Color.parseColor("#C5DCA9"));
                    Intent in = getIntent();
                    Bundle extras = in.getExtras();

                    // Tab 0 is usable only when the launching intent carries an "id" extra;
                    // otherwise the button stays disabled.
                    String disciplineType = extras.getString("id");

                    if(disciplineType != null) {
                        validate.setEnabled(true);
                        validate.setBackgroundColor(Color.parseColor("#97C064"));

                        validate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                validate.setBackgroundColor(Color.parseColor("#86ab59"));

                                // Each click draws fresh random counts into both stat TextViews.
                                VerificationStats verificationStats = getVerificationStats();
                                verification = (TextView) findViewById(R.id.verification);
                                verification.setText(verificationStats.getTotalVerifications());
                                uniqueverification = (TextView) findViewById(R.id.uniqe);
                                uniqueverification.setText(verificationStats.getTotalUniqueVerifications());

                                getVerificationStats();

                                // Reads id and name from the extras captured at selection time and
                                // passes them to the engineer fragment.
                                String disciplineType = extras.getString("id");
                                String discipline = extras.getString("name");
                                fragment.VerifyRegisterEngineer(disciplineType, discipline);
                            }
                        });
                    }


                } if (pos == 1) {
                    // Selecting tab 1 clears the static data of the engineer and consultant-firm
                    // fragment classes before setting up the button.
                    EngineerFragment.clearData();
                    ConsultantfirmkFragment2.clearData();
                    validate.setEnabled(false);
                    validate.setBackgroundColor(Color.parseColor("#C5DCA9"));
                    Intent in1 = getIntent();
                    Bundle extras1 = in1.getExtras();
                    // Same gating as tab 0, but keyed on the "id1" and "name1" extras and calling
                    // the constructor fragment.
                    String categoryId = extras1.getString("id1");

                    if (categoryId != null) {
                        validate.setEnabled(true);
                        validate.setBackgroundColor(Color.parseColor("#97C064"));
                        validate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                validate.setBackgroundColor(Color.parseColor("#86ab59"));

                                VerificationStats verificationStats = getVerificationStats();
                                verification = (TextView) findViewById(R.id.verification);
                                verification.setText(verificationStats.getTotalVerifications());
                                uniqueverification = (TextView) findViewById(R.id.uniqe);
                                uniqueverification.setText(verificationStats.getTotalUniqueVerifications());

                                getVerificationStats();

                                String categoryId = extras1.getString("id1");
                                String categoryName = extras1.getString("name1");
                                constructorFragment.VerifyConstructer(categoryId,categoryName);
                            }
                        });
                    }
                }
                 if (pos == 2) {
                    // Tab 2 clears the other two fragment classes' data and enables the button
                    // unconditionally, with no stats update on click.
                    EngineerFragment.clearData();
                    ConstructorFragment2.clearData();
                    validate.setEnabled(true);
                    validate.setBackgroundColor(Color.parseColor("#97C064"));

                    validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            validate.setBackgroundColor(Color.parseColor("#86ab59"));

                            consultantfirmkFragment.VerifyConsultantFirmEngineer();

                        }
                    });
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pages are added in tab order, so pager indexes 0, 1 and 2 match the pos checks above and
        // the TabNumber value.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.AddFragment(new EngineerFragment(Verification.this), "Engineer");
        adapter.AddFragment(new ConstructorFragment2(Verification.this), "Constructor Operator");
        adapter.AddFragment(new ConsultantfirmkFragment2(Verification.this), "Consultant Firm");

        viewPagersprint.setAdapter(adapter);
        viewPagersprint.setCurrentItem(tabNumber);
        viewPagersprint.getAdapter().notifyDataSetChanged();
        // Links the tabs to the pager after the starting page is set, and builds them from the
        // pager's adapter.
        tabLayoutsprint.setupWithViewPager(viewPagersprint);
    }

    /**
     * Runs the default back handling, then opens MainActivity on tab "1" with the same animation
     * and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Verification.this, MainActivity.class);
        intent.putExtra("TabNumber","1");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
        finish();
    }

    /**
     * Each call returns a new object with two independent random counts stored as decimal strings:
     * totals from 150000 to 200000 and unique counts from 100000 to 140000, both inclusive.
     */
    public VerificationStats getVerificationStats(){
        VerificationStats verificationStats = new VerificationStats();
        verificationStats.TotalVerifications = String.valueOf(generateRandomIntIntRange(150000,200000));
        verificationStats.TotalUniqueVerifications = String.valueOf(generateRandomIntIntRange(100000,140000));
        return verificationStats;
    }
    /**
     * nextInt(bound) yields 0 to bound-1, so for 150000 and 200000 the bound is 50001, the draw is
     * 0 to 50000, and adding min gives 150000 to 200000. It requires max >= min, or the bound is
     * not positive and nextInt throws.
     */
    public int generateRandomIntIntRange(int min, int max) {

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;

    }

}
