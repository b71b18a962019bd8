/*
 * Lists owners from a JSON array, one ownerslistitem row per object showing ownerName and
 * ownerType, with empty values replaced by "Not Available". The count and items come straight from
 * the array.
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
import org.json.JSONException;
import org.json.JSONObject;

public class ownerslistAdapter extends BaseAdapter {


    JSONArray jsonArray;
    private Context con;

    public ownerslistAdapter(JSONArray jsonArray , Context con) {
        this.jsonArray = jsonArray;
        this.con = con;
    }

    @Override
    public int getCount() {
        Log.e("data",String.valueOf(jsonArray.length()));
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // Falls back to an empty object when the position or entry is invalid; getString in
        // getView then throws for that row.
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

        try {
            TextView programLevel = (TextView) convertView.findViewById(R.id.program_level);
            // getString throws JSONException when the key is missing, which skips the rest of the
            // try block. Without ownerName neither view is set, so a recycled row keeps the text
            // of the row it last showed.
            programLevel.setText(CheckEmptyValue(jObject.getString("ownerName")));

            TextView programDegree = (TextView) convertView.findViewById(R.id.program_name);
            programDegree.setText(CheckEmptyValue(jObject.getString("ownerType")));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * Maps an empty string to "Not Available" and passes any other value through unchanged; the
     * argument must not be null.
     */
    public String CheckEmptyValue(String value){

        if(value.isEmpty()){
            return "Not Available";
        }else{
            return value;
        }
    }
}
