/*
 * Lists code entries from a JSON array, putting each object's code and description into the two
 * text views of an ownerslistitem row. getItem and getCount read the array directly, and getView
 * logs each row's JSON before filling it.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrinex.pec.R;
import com.velrinex.pec.UlTagHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class firmcodelistAdapter extends BaseAdapter {


    JSONArray jsonArray;
    private Context con;

    public firmcodelistAdapter(JSONArray jsonArray , Context con) {
        this.jsonArray = jsonArray;
        this.con = con;
    }

    @Override
    public int getCount() {
        Log.e("data2",String.valueOf(jsonArray.length()));
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // An out-of-range position or a non-object entry yields this empty object, so the row
        // shows "Not Available" in both fields.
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

            Log.e("json",jObject.toString());

            TextView programLevel = (TextView) convertView.findViewById(R.id.program_level);
            // There is no empty-string check here: a missing key shows "Not Available", but
            // "code":"" leaves the view blank.
            programLevel.setText(jObject.optString("code", "Not Available"));

            TextView programDegree = (TextView) convertView.findViewById(R.id.program_name);
            programDegree.setText(jObject.optString("description","Not Available"));


        return convertView;

    }
    /**
     * Converts an HTML string to plain text through Html.fromHtml, with no image getter, handing
     * UlTagHandler any tags the framework does not handle itself.
     */
    public String formatehtml(String html) {
        String result = Html.fromHtml(html, null, new UlTagHandler()).toString();
        return result;
    }

}
