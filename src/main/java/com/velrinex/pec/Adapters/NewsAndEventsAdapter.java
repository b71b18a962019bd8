/*
 * Turns a list of NEWS items into rows of a layout chosen by the caller, each showing the item's
 * image, title and details image. The layout passed to the constructor must contain views with the
 * ids image, title and details, because getView looks them up by those ids.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinex.pec.NEWS;
import com.velrinex.pec.R;

import java.util.List;

/**
 * One row per NEWS item: its image, its title and its details image.
 */
public class NewsAndEventsAdapter extends ArrayAdapter<NEWS> {
    Context context;
    int resource;
    List<NEWS> newsList;

    public NewsAndEventsAdapter(Context context, int resource, List<NEWS> newsList) {
        super(context, resource, newsList);
        this.context = context;
        this.resource = resource;
        this.newsList = newsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against parent without attaching to it, so the layout's own size settings
            // apply; this happens only when no recycled row is given.
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        NEWS news = newsList.get(position);

        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        ImageView details = (ImageView) convertView.findViewById(R.id.details);

        // image and detailImage are drawable resource ids and are set directly as image resources.
        image.setImageResource(news.getImage());
        title.setText(news.getTitle());
        details.setImageResource(news.getDetailImage());
        return convertView;
    }
}
