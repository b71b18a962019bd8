/*
 * Feeds an ExpandableListView with deal categories as group rows and each category's offers as
 * child rows. A group row shows the category title and a child row shows the offer title, each in
 * its own inflated layout. Row views handed back by the list are reused instead of being inflated
 * again. Group and child ids are simply their positions.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrinex.pec.OfferInfo;
import com.velrinex.pec.R;
import com.velrinex.pec.models.DealCategory;

import java.util.ArrayList;

/**
 * Deal categories as groups, the offers loaded into each category as its children.
 */
public class CustomAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<DealCategory> categoryList;

    public CustomAdapter(Context context, ArrayList<DealCategory> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<OfferInfo> offers = categoryList.get(groupPosition).getOfferInfosList();
        // A category whose offer list is null counts as having no children, so it shows as an
        // empty group.
        return offers == null ? 0 : offers.size();
    }

    @Override
    public DealCategory getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public OfferInfo getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).getOfferInfosList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in every group, so the first offer of each category gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated without a parent, and only when the list has no recycled row to hand back.
            view = LayoutInflater.from(context).inflate(R.layout.deal_group_item, null);
        }
        TextView heading = (TextView) view.findViewById(R.id.heading);
        heading.setText(getGroup(groupPosition).getCategoryTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.deal_child_item, null);
        }
        TextView childItem = (TextView) view.findViewById(R.id.childItem);
        // getChild reads the offer list directly; getChildrenCount returns 0 for a null list, so
        // no child position is requested then.
        childItem.setText(getChild(groupPosition, childPosition).getOfferTitle());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
