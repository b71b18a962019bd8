/*
 * A dashboard of eight tiles, each opening another screen. Every tile uses this fragment as its
 * click listener, and onClick picks the target activity from the clicked view's id. The three
 * verification tiles open the same Verification screen and differ only in the TabNumber extra.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Dashboard: each tile opens one screen.
 */
public class DashBoradFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_borad, container, false);
        // A new tile needs an entry here and a case in onClick; a tile missing from this array
        // never gets a listener.
        int[] tiles = {R.id.tile_engineer, R.id.tile_constructor, R.id.tile_consultant, R.id.tile_news,
                R.id.tile_deals, R.id.tile_faqs, R.id.tile_fee, R.id.tile_contact};
        for (int tile : tiles)
            view.findViewById(tile).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tile_engineer:
                // TabNumber is passed as a string: "0" for engineer, "1" for constructor and "2"
                // for consultant. These match the values PopupSelectionActivity and
                // PopupConstructorActivity send.
                intent = new Intent(getActivity(), Verification.class).putExtra("TabNumber", "0");
                break;
            case R.id.tile_constructor:
                intent = new Intent(getActivity(), Verification.class).putExtra("TabNumber", "1");
                break;
            case R.id.tile_consultant:
                intent = new Intent(getActivity(), Verification.class).putExtra("TabNumber", "2");
                break;
            case R.id.tile_news:
                intent = new Intent(getActivity(), NewsAndEvents.class);
                break;
            case R.id.tile_deals:
                intent = new Intent(getActivity(), DealsPanel.class);
                break;
            case R.id.tile_faqs:
                intent = new Intent(getActivity(), FAQs.class);
                break;
            case R.id.tile_fee:
                intent = new Intent(getActivity(), FeeStructure.class);
                break;
            // Any other id opens ContactUs; among the registered tiles, that is only tile_contact.
            default:
                intent = new Intent(getActivity(), ContactUs.class);
                break;
        }
        startActivity(intent);
        // Slides the new screen in from the right; the back arrows on the other screens use the
        // reverse pair.
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
    }
}
