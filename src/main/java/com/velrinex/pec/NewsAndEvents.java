/*
 * Shows a back button above three swipeable tabs, "Both", "News" and "Events", each backed by a
 * fragment in a ViewPagerAdapter that is then linked to the TabLayout.
 */
package com.velrinex.pec;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrinex.pec.Adapters.ViewPagerAdapter;

public class NewsAndEvents extends AppCompatActivity {

    private ImageView back3;
    private TabLayout tabLayoutsprint;
    private ViewPager viewPagersprint;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_and_updates);

        // Tapping the back image runs the normal back behaviour, which finishes this activity.
        back3 = (ImageView) findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabLayoutsprint = (TabLayout) findViewById(R.id.tablayout);
        viewPagersprint = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these AddFragment calls sets the page order and so the tab order.
        adapter.AddFragment(new NewsEventsBoth(), "Both");
        adapter.AddFragment(new NewsEventsNews(), "News");
        adapter.AddFragment(new NewsEventsEvents(), "Events");
        viewPagersprint.setAdapter(adapter);
        // Must follow setAdapter: setupWithViewPager builds one tab per adapter page, using the
        // adapter's page titles.
        tabLayoutsprint.setupWithViewPager(viewPagersprint);

    }

}
