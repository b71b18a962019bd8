/*
 * Adapts a JSON array of objects for a ListView. Each row uses test_list_item and shows the
 * object's pecNo as the code, parsed as HTML with UlTagHandler, and its engineerName as the
 * description. getView gets each object through getItem.
 */
package com.velrinex.pec;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class consultantTestAdapter extends BaseAdapter {

    JSONArray jsonArray;
    private Context con;

    public consultantTestAdapter(JSONArray jsonArray1 ,Context Con)
    {
        jsonArray = jsonArray1;
        con = Con;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }


    @Override
    public JSONObject getItem(int position) {
        // Starts from an empty object, so an index out of range or a non-object entry yields an
        // empty JSONObject instead of null.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject = jsonArray.getJSONObject(position);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a row only when the list offers no recycled view; a reused view keeps its
        // layout and just gets new text.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.test_list_item, null);
        }


        JSONObject jsonObject = getItem(position);
        TextView code, description;
        try {
            code = (TextView) convertView.findViewById(R.id.code);
            description = (TextView) convertView.findViewById(R.id.description);
            code.setText(formatehtml(jsonObject.getString("pecNo")));
            description.setText(jsonObject.getString("engineerName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;

    }


    /**
     * Parses the string as HTML with UlTagHandler and returns its plain text, so tags are dropped,
     * list items become bullet lines and any styling is lost in String.valueOf.
     */
    public String formatehtml(String input) {
        CharSequence sequence = Html.fromHtml(input,null, new UlTagHandler());
        return String.valueOf(sequence);
    }
}
