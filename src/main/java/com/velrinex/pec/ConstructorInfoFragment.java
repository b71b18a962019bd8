package com.velrinex.pec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrinex.pec.Adapters.TestAdapter;

import org.json.JSONArray;

public class ConstructorInfoFragment extends Fragment {
    /**
     * Static, so getData fills the list of whichever instance last ran onCreateView.
     */
    public static ListView listView;
    public static JSONArray j, k, l;
    ConsultantfirmkFragment2 fragment;
    Context context;
    public ConstructorInfoFragment() {
        // Required empty public constructor

    }

    public ConstructorInfoFragment(Context context) {
        this.context = context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_constructor_info, container, false);
        // A fragment that the system recreated has no context of its own.
        if (context == null) context = getActivity();

        listView = (ListView) view.findViewById(R.id.expList);



        return view;
    }

    /**
     * onCreateView must have run first, since it sets listView. The context comes from the
     * one-argument constructor, or from the activity after the system recreated the fragment.
     */
    public void getData(JSONArray datafirmOwner ) {

        listView.setAdapter(new TestAdapter(datafirmOwner, context));

    }

}
