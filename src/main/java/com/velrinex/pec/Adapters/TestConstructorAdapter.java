/*
 * Fills an expandable list with four always-expanded sections for one firm: its profile, owners,
 * employees and specializations, each backed by its own JSONArray. The group position picks the
 * array in getChild and getChildrenCount, and picks both the layout and the JSON keys in
 * getChildView and getGroupView. Child and group rows are inflated anew on each call because
 * sections use different layouts. Text passes through formatehtml for HTML fields, CheckEmptyValue
 * for blank fields and convertintopecdateformate for the licence validity date.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrinex.pec.R;
import com.velrinex.pec.UlTagHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestConstructorAdapter extends BaseExpandableListAdapter {
    /**
     * Only joined into the profile's licence number as "type/number".
     */
    private String  type, number;
    private Context context;
    private JSONArray firmProfile;
    private JSONArray firmOwner;
    private JSONArray firmEmployees;
    private JSONArray firmCodesSpecialization;
    /**
     * Group order fixes which array each position reads: 0 profile, 1 owners, 2 employees, 3
     * specializations; getGroupCount returns its length.
     */
    String[] items1 = {"Firm Information", "Owners", "Employees", "Specializations"};
    public TestConstructorAdapter(Context context, JSONArray firmProfile, JSONArray firmOwner, JSONArray firmEmployees, JSONArray firmCodesSpecialization,
                                  String type, String number) {
        this.context = context;
        this.firmProfile = firmProfile;
        this.firmOwner = firmOwner;
        this.firmEmployees = firmEmployees;
        this.firmCodesSpecialization = firmCodesSpecialization;
        this.type = type;
        this.number = number;
    }


    /**
     * Picks the array by group position; for an unknown group or a child index the array cannot
     * supply, it returns an empty object, so the optString calls in getChildView fall back to "Not
     * Available".
     */
    @Override
    public JSONObject getChild(int groupPosition, int childPosition) {
        JSONObject jsonObject = new JSONObject();

        if (groupPosition == 0) {
            try {
                jsonObject = firmProfile.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 1) {
            try {
                jsonObject = firmOwner.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 2) {
            try {
                jsonObject = firmEmployees.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 3) {
            try {
                jsonObject = firmCodesSpecialization.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;

    }



    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        JSONObject note = getChild(groupPosition, childPosition);
        if (groupPosition == 0) {
            // Inflated on each call rather than reusing the passed view, since the recycled view
            // may carry the other child layout used by groups 1 to 3.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_info_listitem, null);
            TextView firmName = (TextView) view.findViewById(R.id.firmname);
            TextView lisencenumber = (TextView) view.findViewById(R.id.lisencenumber);
            TextView lisencevalidity = (TextView) view.findViewById(R.id.lisenceValidity);
            TextView cerificatenumber = (TextView) view.findViewById(R.id.certificate_number);
            TextView phoneNo = (TextView) view.findViewById(R.id.phoneNo);
            TextView fax = (TextView) view.findViewById(R.id.faxNo);
            TextView email = (TextView) view.findViewById(R.id.email);
            TextView address = (TextView) view.findViewById(R.id.address);
            TextView country = (TextView) view.findViewById(R.id.countryname);

            // The firm name goes through HTML conversion, while the other profile fields only have
            // empty strings replaced by "Not Available".
            firmName.setText(formatehtml(note.optString("firmName", "Not Available")));
            cerificatenumber.setText(CheckEmptyValue(note.optString("certificateNo", "Not Available")));

            lisencevalidity.setText(convertintopecdateformate(note.optString("lisenceValidity", "Not Available")));
            // Built from the constructor arguments rather than the JSON, so "A" and "123" show
            // "A/123".
            lisencenumber.setText(type + "/" + number);
            phoneNo.setText(CheckEmptyValue(note.optString("phoneNo", "Not Available")));
            fax.setText(CheckEmptyValue(note.optString("faxNo", "Not Available")));
            email.setText(CheckEmptyValue(note.optString("email", "Not Available")));
            address.setText(CheckEmptyValue(note.optString("address", "Not Available")));
            country.setText(CheckEmptyValue(note.optString("countryName", "Not Available")));
        } else if (groupPosition == 1) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.testownerlistitem, null);
            TextView sn = (TextView) view.findViewById(R.id.program_level);
            TextView childCounter = (TextView) view.findViewById(R.id.serial);
            TextView code = (TextView) view.findViewById(R.id.program_name);
            // Row numbers restart at 1 in each group, as childPosition counts within its group.
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("ownerName", "Not Available")));
            code.setText(formatehtml(note.optString("ownerType", "Not Available")));
        } else if (groupPosition == 2) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.testownerlistitem, null);
            TextView sn = (TextView) view.findViewById(R.id.program_level);
            TextView childCounter = (TextView) view.findViewById(R.id.serial);
            TextView code = (TextView) view.findViewById(R.id.program_name);
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("pecNo", "Not Available")));
            code.setText(formatehtml(note.optString("engineerName", "Not Available")));
        } else if (groupPosition == 3) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.testownerlistitem, null);
            TextView sn = (TextView) view.findViewById(R.id.program_level);
            TextView childCounter = (TextView) view.findViewById(R.id.serial);
            TextView code = (TextView) view.findViewById(R.id.program_name);
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("code", "Not Available")));
            code.setText(formatehtml(note.optString("description", "Not Available")));
        }

        return view;
    }

    /**
     * Any group position outside 0 to 3 reports no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition == 0) {
            count = firmProfile.length();
        } else if (groupPosition == 1) {
            count = firmOwner.length();
        } else if (groupPosition == 2) {
            count = firmEmployees.length();
        } else if (groupPosition == 3) {
            count = firmCodesSpecialization.length();
        }
        return count;
    }


    /**
     * Valid positions are 0 to 3, the indexes of items1.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return items1[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return items1.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Expands the group each time its header is drawn, which needs the parent to be an
     * ExpandableListView; group 0 uses its own header layout and groups 1 to 3 share one with two
     * column labels, so a new view is inflated on each call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        ((ExpandableListView) viewGroup).expandGroup(groupPosition);
        if (groupPosition == 0) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.firminotlistgroup, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            // The profile header shows this fixed text, not items1[0].
            title.setText("Information");
        } else if (groupPosition == 1) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_group_design, null);
            TextView title = (TextView) view.findViewById(R.id.groupTitle);
            title.setText(items1[groupPosition]);
            TextView number = (TextView) view.findViewById(R.id.grpName);
            TextView name = (TextView) view.findViewById(R.id.grpType);
            number.setText("Name");
            name.setText("Type");
        } else if (groupPosition == 2) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_group_design, null);
            TextView title = (TextView) view.findViewById(R.id.groupTitle);
            title.setText(items1[groupPosition]);
            TextView number = (TextView) view.findViewById(R.id.grpName);
            TextView name = (TextView) view.findViewById(R.id.grpType);
            number.setText("PEC Number");
            name.setText("Name");
        } else if (groupPosition == 3) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_group_design, null);
            TextView title = (TextView) view.findViewById(R.id.groupTitle);
            title.setText(items1[groupPosition]);
            TextView code = (TextView) view.findViewById(R.id.grpName);
            TextView specialization = (TextView) view.findViewById(R.id.grpType);
            code.setText("Code");
            specialization.setText("Specialization");
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    /**
     * Renders the HTML with UlTagHandler, then keeps only plain text, dropping styling, so
     * "<i>X</i>" gives "X".
     */
    public String formatehtml(String html) {
        Spanned result = Html.fromHtml(html,
                null, new UlTagHandler());

        return String.valueOf(result);
    }

    /**
     * Maps an empty string to "Not Available" and returns any other value unchanged, including
     * whitespace.
     */
    public String CheckEmptyValue(String Value) {


        if (Value.isEmpty()) {
            Value = "Not Available";
        } else {
            return Value;
        }

        return Value;

    }

    /**
     * Reads the first 10 characters as MM/dd/yyyy, for example "12/31/2023 00:00:00" becomes "Dec
     * 31, 2023". Locale.ENGLISH fixes both parsing and month names regardless of the device
     * locale. A value under 10 characters, such as "null", gives "Not Available".
     */
    public String convertintopecdateformate(String value) {
        if (value.isEmpty()) {

            return "Not Available";
        } else {

            DateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range month rolls forward:
                // "13/01/2023" parses as Jan 01, 2024.
                String date2 = value.substring(0, 10);
                Date date = sourceFormat.parse(date2);
                String PrintDate = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date);
                return PrintDate;
            } catch (ParseException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return "Not Available";
        }

    }
}
