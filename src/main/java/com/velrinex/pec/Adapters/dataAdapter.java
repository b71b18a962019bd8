/*
 * Adapts a list of Contact objects to list rows. The constructor gives the list to ArrayAdapter,
 * which is where getItem reads it from. getView inflates a row only when no recycled view is
 * offered, caches the row's child views in a Holder kept as the view's tag, and then writes the
 * contact's name and email into it.
 */
package com.velrinex.pec.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrinex.pec.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class dataAdapter extends ArrayAdapter<Contact> {
    Context context;
    ArrayList<Contact> mcontact;
    public dataAdapter(Context context, ArrayList<Contact> resource){
        super(context, R.layout.listcontacts, resource);
        this.context = context;
        this.mcontact = resource;
    }
    public View getView(int position, View convertView, ViewGroup parent){
        Contact datavalue = getItem(position);
        Holder holder;

        // A null convertView means the list has no recycled row to reuse, so the layout is
        // inflated and its children are looked up once; recycled rows already carry their Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawerhead, parent, false);

            // Lookup view for data population
            holder.pic = (CircleImageView) convertView.findViewById(R.id.circleView);
            holder.nameFV = (TextView) convertView.findViewById(R.id.name);
            holder.email = (TextView) convertView.findViewById(R.id.email);

            // The tag is what lets the else branch get the Holder back; a row view without it
            // would yield a null holder and make the setText calls below fail.
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (Holder) convertView.getTag();

        }
        // Populate the data into the template view using the data object
        holder.nameFV.setText(datavalue.getFName());
        holder.email.setText(datavalue.get_femail());


        // Return the completed view to render on screen
        return convertView;
    }
    public class Holder {

        TextView nameFV;
        TextView email;
        CircleImageView pic;
    }
    private Bitmap convertToBitmap(byte[] b){

        return BitmapFactory.decodeByteArray(b, 0, b.length);

    }

}
