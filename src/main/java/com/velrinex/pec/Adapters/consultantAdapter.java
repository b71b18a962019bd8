/*
 * Fills an expandable list with three always-expanded sections, each backed by one JSONArray
 * chosen by group position in getChild and getChildrenCount. Every child row uses one shared
 * layout and every group header another, so both getChildView and getGroupView inflate only when
 * no recycled view is passed and then rewrite its fields. Child text passes through formatehtml,
 * and group headers show the section title above two column labels.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class consultantAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Order fixes the backing array for each position: 0 firmOwner, 1 firmEmployees, 2
     * firmCodesSpecialization.
     */
    String[] items1 = {"Employees", "Specializations", "Firm Codes Service"};
    private JSONArray firmOwner;
    private JSONArray firmEmployees;
    private JSONArray firmCodesSpecialization;


    public consultantAdapter(Context context, JSONArray firmOwner, JSONArray firmEmployees, JSONArray firmCodesSpecialization) {
        this.context = context;
        this.firmOwner = firmOwner;
        this.firmEmployees = firmEmployees;
        this.firmCodesSpecialization = firmCodesSpecialization;
    }

    /**
     * For an unknown group or a child index the array cannot supply, the empty object is returned,
     * and getChildView then shows "Not Available".
     */
    @Override
    public JSONObject getChild(int groupPosition, int childPosition) {
        JSONObject jsonObject = new JSONObject();
        if (groupPosition == 0) {
            try {
                jsonObject = firmOwner.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 1) {
            try {
                jsonObject = firmEmployees.getJSONObject(childPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 2) {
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
        // Reuse is possible because all children share one layout, so a recycled row already has
        // the three fields looked up below.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ownerslistitem, null);
        }
        TextView sn = (TextView) view.findViewById(R.id.program_level);
        TextView childCounter = (TextView) view.findViewById(R.id.serial);
        TextView code = (TextView) view.findViewById(R.id.program_name);
        // Group 0 reads "pecNo" and "engineerName" from firmOwner, while groups 1 and 2 both read
        // "code" and "description".
        if (groupPosition == 0) {
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("pecNo", "Not Available")));
            code.setText(formatehtml(note.optString("engineerName", "Not Available")));
        } else if (groupPosition == 1) {
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("code", "Not Available")));
            code.setText(formatehtml(note.optString("description", "Not Available")));
        } else if (groupPosition == 2) {
            childCounter.setText(String.valueOf(childPosition + 1));
            sn.setText(formatehtml(note.optString("code", "Not Available")));
            code.setText(formatehtml(note.optString("description", "Not Available")));
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition == 0) {
            count = firmOwner.length();
        } else if (groupPosition == 1) {
            count = firmEmployees.length();
        } else if (groupPosition == 2) {
            count = firmCodesSpecialization.length();
        }
        return count;
    }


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

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        ((ExpandableListView) viewGroup).expandGroup(groupPosition);
        // All headers share one layout, so a recycled header can be reused as long as its title
        // and labels are rewritten below.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_group_design, null);
        }
        TextView groupTitle = (TextView) view.findViewById(R.id.groupTitle);
        groupTitle.setText(items1[groupPosition]);
        TextView number = (TextView) view.findViewById(R.id.grpName);
        TextView name = (TextView) view.findViewById(R.id.grpType);
        // Groups 1 and 2 get the same column labels, since both show code and description pairs.
        if (groupPosition == 0) {
            number.setText("PEC Number");
            name.setText("Name");
        } else if (groupPosition == 1) {
            number.setText("Code");
            name.setText("Specialization");
        } else if (groupPosition == 2) {
            number.setText("Code");
            name.setText("Specialization");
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
     * Renders the HTML with UlTagHandler and keeps only its plain text, dropping styling, so
     * "<b>A</b>" becomes "A".
     */
    public String formatehtml(String html) {
        Spanned result = Html.fromHtml(html,
                null, new UlTagHandler());

        return String.valueOf(result);
    }

}
