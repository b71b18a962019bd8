package com.velrinex.pec.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrinex.pec.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter over qualificationInfo, one row per qualification.
 */
public class EngineerQualificationListAdapter extends BaseAdapter {

    JSONArray jsonArray;
    private Context con;

    public EngineerQualificationListAdapter(JSONArray jsonArray, Context con) {
        this.jsonArray = jsonArray;
        this.con = con;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        JSONObject jobj = new JSONObject();
        try {
            jobj = jsonArray.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.qualification_list_item, null);
        }

        JSONObject jObject = getItem(position);

        TextView programLevel = (TextView) convertView.findViewById(R.id.program_level);
        programLevel.setText(CheckEmptyValue(jObject.optString("programLevel")));

        TextView programName = (TextView) convertView.findViewById(R.id.program_name);
        programName.setText(CheckEmptyValue(jObject.optString("programName")));

        TextView instituteName = (TextView) convertView.findViewById(R.id.institute_name);
        instituteName.setText(CheckEmptyValue(jObject.optString("instituteName")));

        TextView graduationYear = (TextView) convertView.findViewById(R.id.graduation_year);
        graduationYear.setText(CheckEmptyValue(jObject.optString("engineerGraduationYear")));

        return convertView;
    }

    public String CheckEmptyValue(String value) {
        if (value.isEmpty()) {
            return "Not Available";
        } else {
            return value;
        }
    }
}
