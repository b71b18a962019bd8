/*
 * Feeds an ExpandableListView with three fixed groups for a firm: owners, employees and
 * specializations, each backed by one JSON array passed to the constructor. A group index selects
 * the same row in items1, columns, keys and groups, so these four must stay in the same order. A
 * group row shows the title and two column headings. A child row shows a 1-based serial and two
 * fields of its JSON object, converted from HTML to plain text.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrinex.pec.R;
import com.velrinex.pec.UlTagHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expandable list of a constructor firm: 0 is firmOwner, 1 is firmEmployees and 2 is
 * firmCodesSpecialization, each row showing the two fields named in keys.
 */
public class CustomAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group titles; their count sets getGroupCount, so adding a group needs a matching row in
     * columns, keys and groups.
     */
    String[] items1 = {"Owners", "Employees", "Specializations"};
    /**
     * Column headings shown in each group row, indexed by group and then by column.
     */
    String[][] columns = {{"Name", "Type"}, {"PEC Number", "Name"}, {"Code", "Specialization"}};
    /**
     * JSON field names read for each child row; for example, an employee row shows pecNo and then
     * engineerName.
     */
    String[][] keys = {{"ownerName", "ownerType"}, {"pecNo", "engineerName"}, {"code", "description"}};
    private JSONArray[] groups;

    public CustomAdapter2(Context context, JSONArray firmOwner, JSONArray firmEmployees, JSONArray firmCodesSpecialization) {
        this.context = context;
        this.groups = new JSONArray[]{firmOwner, firmEmployees, firmCodesSpecialization};
    }

    @Override
    public JSONObject getChild(int groupPosition, int childPosition) {
        JSONObject jsonObject = groups[groupPosition].optJSONObject(childPosition);
        // A missing or non-object entry yields an empty object, so both fields of that row fall
        // back to Not Available.
        return jsonObject == null ? new JSONObject() : jsonObject;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        JSONObject note = getChild(groupPosition, childPosition);
        // A new row is inflated on every call; the recycled view passed in is ignored.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.testownerlistitem, null);
        TextView sn = (TextView) view.findViewById(R.id.program_level);
        TextView childCounter = (TextView) view.findViewById(R.id.serial);
        TextView code = (TextView) view.findViewById(R.id.program_name);
        // The serial counts from 1, so childPosition 0 shows 1.
        childCounter.setText(String.valueOf(childPosition + 1));
        // The fallback applies only when the key is absent; a present empty string is shown as it
        // is.
        sn.setText(formatehtml(note.optString(keys[groupPosition][0], "Not Available")));
        code.setText(formatehtml(note.optString(keys[groupPosition][1], "Not Available")));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per array entry, including entries that are not objects.
        return groups[groupPosition].length();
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
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.constructor_group_design, null);
        TextView title = (TextView) view.findViewById(R.id.groupTitle);
        title.setText(items1[groupPosition]);
        TextView name = (TextView) view.findViewById(R.id.grpName);
        TextView type = (TextView) view.findViewById(R.id.grpType);
        name.setText(columns[groupPosition][0]);
        type.setText(columns[groupPosition][1]);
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
     * Html.fromHtml builds a Spanned, with UlTagHandler receiving the tags Html does not handle
     * itself, and String.valueOf keeps only the characters without the styling.
     */
    public String formatehtml(String html) {
        Spanned result = Html.fromHtml(html,
                null, new UlTagHandler());

        return String.valueOf(result);
    }
}
