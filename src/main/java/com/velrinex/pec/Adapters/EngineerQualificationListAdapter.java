/*
 * Renders each qualification object of a JSON array as a list row showing program level, program
 * name, institute and graduation year. It reuses ownerslistAdapter's constructor, getItem and
 * CheckEmptyValue, and overrides only how a row is filled.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrinex.pec.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter over qualificationInfo, one row per qualification.
 */
public class EngineerQualificationListAdapter extends ownerslistAdapter {

    public EngineerQualificationListAdapter(JSONArray jsonArray, Context con) {
        super(jsonArray, con);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when no recycled row is given; a reused row is safe because all four
            // fields are set again on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qualification_list_item, null);
        }

        JSONObject jObject = getItem(position);

        TextView programLevel = (TextView) convertView.findViewById(R.id.program_level);
        // optString gives an empty string for a missing key, and each field passes through
        // CheckEmptyValue before it is displayed.
        programLevel.setText(CheckEmptyValue(jObject.optString("programLevel")));

        TextView programName = (TextView) convertView.findViewById(R.id.program_name);
        programName.setText(CheckEmptyValue(jObject.optString("programName")));

        TextView instituteName = (TextView) convertView.findViewById(R.id.institute_name);
        instituteName.setText(CheckEmptyValue(jObject.optString("instituteName")));

        TextView graduationYear = (TextView) convertView.findViewById(R.id.graduation_year);
        graduationYear.setText(CheckEmptyValue(jObject.optString("engineerGraduationYear")));

        return convertView;
    }
}
