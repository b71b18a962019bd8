/*
 * A news tab that fills a ListView with four built-in news items every time its view is created.
 * Rows use the news_items_design layout through NewsAndEventsAdapter. The list is rebuilt from
 * scratch in each onCreateView instead of being kept across view recreation.
 */
package com.velrinex.pec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velrinex.pec.Adapters.NewsAndEventsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "News" tab of NewsAndEvents: a fixed list of news items.
 */
public class NewsEventsNews extends Fragment {

    List<NEWS> newsList;
    ListView listView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public NewsEventsNews() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.fragment_news_events_news, container, false);

        // A new list on each call, so returning to the tab does not append a second copy of the
        // four items.
        newsList = new ArrayList<>();

        listView = (ListView) rootView.findViewById(R.id.listView);

        // The \n in a title breaks it onto two lines in the row's text view.
        newsList.add(new NEWS(R.drawable.pic, "Extension in Validity of \"Consulting Engineering \nFirm's\" Registration Certificates", R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.samp, "Online Registration Portal for\nEngineers and Firms", R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic, "Engineering Practice Examination (EPE)\nSchedule Announced", R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.samptwo, "CPD Credit Points Requirement for\nRenewal of Registration", R.drawable.detailsview));

        NewsAndEventsAdapter adapter = new NewsAndEventsAdapter(getContext(), R.layout.news_items_design, newsList);

        listView.setAdapter(adapter);

        return rootView;
    }
}
