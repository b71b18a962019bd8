/*
 * Shows a flat list of JSON records, one row per array element, each with a 1-based sequence
 * number, the record's "comment" turned from HTML to plain text, and the date part of its
 * "insertDateTime". getView fetches the record through getItem, then formats its text with
 * formatehtml and convertintopecdateformate1. A row view is inflated only when the list has none
 * to recycle, and its ViewHolder is stored as the view's tag for later reuse.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinex.pec.R;
import com.velrinex.pec.UlTagHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestAdapter extends BaseAdapter {

    private Context con;
    private ImageView icon;
    /**
     * Backs every row: getCount returns its length and getItem reads it by position.
     */
    JSONArray jsonArray;


public TestAdapter(JSONArray oflist, Context context) {
    this.jsonArray = oflist;
    con=context;
}

@Override
public int getCount() {
    return jsonArray.length();
}

@Override
public JSONObject getItem(int position) {
    // Starts as an empty object, so a failed lookup such as a position past the end returns an
    // object with no keys instead of null; the getString calls in getView then throw
    // JSONException, which getView catches.
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject = jsonArray.getJSONObject(position);
    } catch (Exception e) {
        e.printStackTrace();
    }
    return jsonObject;
}


/**
 * Parses the first 10 characters as dd/MM/yyyy and prints them as "dd MMM, yyyy" with
 * default-locale month names, so "15/01/2022 10:30" gives "15 Jan, 2022"; an empty string or one
 * under 10 characters gives "Not Available".
 */
public String convertintopecdateformate1(String value) {
    if(value.isEmpty() ) {

        return "Not Available";
    }
    else {

        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            String date2 = value.substring (0,10);


            System.out.println("Converted String line 76 "+date2);

            Date date = sourceFormat.parse(date2);
            // The same formatter parses and then prints, so the pattern must change only after
            // parse has read the input.
            sourceFormat.applyPattern("dd MMM, yyyy");

            String	PrintDate = sourceFormat.format(date);
            System.out.println("Date after format line91 "+PrintDate);
            return PrintDate;
        } catch (ParseException e)
        {
            e.printStackTrace();
            return  "NotAvailable";
        }
        catch (StringIndexOutOfBoundsException ex)
        {
            ex.printStackTrace();
            return  "Not Available";
        }
    }



}


@Override
public View getView(int position, View convertView, ViewGroup parent) {

    // A new holder is made on each call but is replaced by the tagged one when a row is recycled.
    ViewHolder holder = new ViewHolder();

    if (convertView == null ) {

        convertView = LayoutInflater.from(con).inflate(R.layout.test_list_item, null);

        holder.mSeqNo = (TextView) convertView.findViewById(R.id.counter1);



        convertView.setTag(holder);
    } else {
        // reuse the cached holder
        holder = (ViewHolder) convertView.getTag();
    }
    JSONObject jsonObject = getItem(position);
    try {
        String insertDateTime= jsonObject.getString("insertDateTime");
        // Only the text before the first space is formatted, so "15/01/2022 10:30" passes
        // "15/01/2022" on.
        String[] dateParts=insertDateTime.split(" ");
        TextView code = (TextView) convertView.findViewById(R.id.code);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        String comment = formatehtml(jsonObject.getString("comment"));

        code.setText(comment);
        System.out.println("Test-Adapter  line 134 = "+dateParts[0]);
        description.setText(convertintopecdateformate1(dateParts[0]));
    } catch (StringIndexOutOfBoundsException se) {
        se.printStackTrace();
    } catch (NullPointerException ne) {
        ne.printStackTrace();
    } catch (JSONException jsonException) {
        jsonException.printStackTrace();
    }




    // Sits outside the try, so the number is set even when the JSON fields fail; position 0 shows
    // "1".
    holder.mSeqNo.setText(""+(position+1));
    return convertView;
}

static class ViewHolder {
    TextView mSeqNo;
    TextView mNameTxt;

}
/**
 * Renders the HTML with UlTagHandler for tags the platform does not handle, then keeps only the
 * plain text, so "<b>A</b>" becomes "A".
 */
public String formatehtml(String html) {
    Spanned result = Html.fromHtml(html,
            null, new UlTagHandler());

    return String.valueOf(result);}
    @Override
    public long getItemId(int position) {
        return position;
    }
}
