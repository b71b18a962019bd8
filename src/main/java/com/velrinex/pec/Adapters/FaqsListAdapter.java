/*
 * Lists FAQ questions and narrows them to the ones containing a search text. listData keeps the
 * full set while filteredData holds what the list shows. The filter always scans listData, so
 * shortening the query brings questions back. performFiltering builds a new list, and
 * publishResults swaps it into filteredData and redraws.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velrinex.pec.FaqsQuestions;
import com.velrinex.pec.R;

import java.util.ArrayList;

/**
 * FAQ questions list; getFilter keeps the questions that contain the typed text.
 */
public class FaqsListAdapter extends BaseAdapter implements Filterable {

    private Context con;
    private ArrayList<FaqsQuestions> listData;
    private ArrayList<FaqsQuestions> filteredData;

    public FaqsListAdapter(Context con, ArrayList<FaqsQuestions> listData) {
        this.con = con;
        this.listData = listData;
        // Both fields start as the same list; filtering replaces filteredData with a new list and
        // never changes listData.
        this.filteredData = listData;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public FaqsQuestions getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current filtered list, so they change as the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.faq_list_item, null);
        }
        TextView question = (TextView) convertView.findViewById(R.id.question);
        question.setText(getItem(position).getQuestion());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread, so the method only reads listData and
                // builds a fresh list. The match ignores case and looks for a substring: "fee"
                // keeps "What is the Fee?". An empty text matches every question and restores the
                // full list.
                String text = constraint.toString().toLowerCase();
                ArrayList<FaqsQuestions> result = new ArrayList<>();
                for (FaqsQuestions item : listData) {
                    if (item.getQuestion().toLowerCase().contains(text)) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, where swapping the shown list and calling
                // notifyDataSetChanged are safe to do together.
                filteredData = (ArrayList<FaqsQuestions>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
