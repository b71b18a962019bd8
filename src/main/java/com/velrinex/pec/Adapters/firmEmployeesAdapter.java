/*
 * Shows a JSON array of employee records as list rows, each giving the pecNo and engineerName
 * fields. getCount and getItem read the array directly, and getView reuses or inflates an
 * ownerslistitem row and fills its two text views.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrinex.pec.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class firmEmployeesAdapter extends BaseAdapter {


    JSONArray jsonArray;
    private Context con;

    public firmEmployeesAdapter(JSONArray jsonArray , Context con) {
        this.jsonArray = jsonArray;
        this.con = con;
    }

    @Override
    public int getCount() {
        Log.e("data1",String.valueOf(jsonArray.length()));
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // Starting from an empty object means an out-of-range position or a non-object entry gives
        // a row of placeholders instead of an exception.
        JSONObject jobj = new JSONObject();
        try {
            jobj = jsonArray.getJSONObject(position);
        }catch (Exception e) {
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
            convertView = inflater.inflate(R.layout.ownerslistitem, null);
        }

        JSONObject jObject = getItem(position);

        TextView programLevel = (TextView) convertView.findViewById(R.id.program_level);
        // optString supplies "Not Available" when the key is missing, and CheckEmptyValue covers a
        // key that is present but empty, so {"pecNo":""} also shows "Not Available".
        programLevel.setText(CheckEmptyValue(jObject.optString("pecNo", "Not Available")));

        TextView programDegree = (TextView) convertView.findViewById(R.id.program_name);
        programDegree.setText(CheckEmptyValue(jObject.optString("engineerName","Not Available")));



        return convertView;
    }

    public String CheckEmptyValue(String value){

        if(value.isEmpty()){
         return "Not Available";
        }else{
            return value;
        }
    }
}
