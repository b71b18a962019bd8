/*
 * Shows a fixed layout: onCreateView inflates fragment_constructor_info_details without attaching
 * it to the container and returns it with no state or listeners.
 */
package com.velrinex.pec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ConstructorInfoDetailsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_constructor_info_details, container, false);

        return  view;
    }
}
