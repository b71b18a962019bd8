/*
 * Shows deal categories in an expandable list and fetches each category's offers from a SOAP
 * service when the category is tapped. On create, OfferAsync requests every category in the
 * background, and its onPostExecute hands the JSON text to loadData, which fills categoryArrayList
 * and installs the adapter. A group tap starts SubOffersAsync with that category's id and
 * position; its result is parsed into offerArrayList and a copy is stored on the category. A child
 * tap reads that stored list and opens OfferDetails with the offer's id and title.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.Adapters.CustomAdapter;
import com.velrinex.pec.activities.OfferDetails;
import com.velrinex.pec.models.DealCategory;
import com.velrinex.pec.utils.ApplicationConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DealsPanel extends AppCompatActivity {

    public static String url;
    AlertDialog alert;
    private LinkedHashMap<String, GroupInfo> subjects = new LinkedHashMap<String, GroupInfo>();
    /**
     * Group order in the adapter follows this list, so a group position is also an index here.
     */
    private ArrayList<DealCategory> categoryArrayList = new ArrayList<>();
    /**
     * Scratch buffer shared by every offer load; it is cleared and refilled each time, and only
     * copies of it are kept.
     */
    private ArrayList<OfferInfo> offerArrayList = new ArrayList<>();
    /**
     * Null until loadData succeeds; the expand and collapse helpers read its group count.
     */
    private CustomAdapter listAdapter;
    private ExpandableListView simpleExpandableListView;
    private ArrayList<GroupInfo> deptList = new ArrayList<GroupInfo>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_deals_panel);
        simpleExpandableListView = (ExpandableListView)findViewById(R.id.expandableListView);

            // The list stays empty until this task's onPostExecute runs loadData on the UI thread.
            new DealsPanel.OfferAsync().execute();
        ImageView back_image_button = (ImageView) findViewById(R.id.back3);
        back_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DealsPanel.this, MainActivity.class);
                startActivity(intent);

                // The transition only applies when called right after startActivity, before the
                // finish below.
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);

                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });

        simpleExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {


                // The offer comes from the tapped category's own list.
                ArrayList<OfferInfo> offers = categoryArrayList.get(groupPosition).getOfferInfosList();
                // childPosition indexes the tapped category's stored offers, which exist only
                // after that category's load has finished.
                String offerId = offers.get(childPosition).getOfferId();

                    Intent productDetailsIntent = new Intent(DealsPanel.this, OfferDetails.class);
                    productDetailsIntent.putExtra("offerID", offerId);
                productDetailsIntent.putExtra("offerName", offers.get(childPosition).getOfferTitle());
                    startActivity(productDetailsIntent);


                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        simpleExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                   // load the offers of the clicked category
                   new SubOffersAsync().execute(categoryArrayList.get(groupPosition).getCategoryId(), String.valueOf(groupPosition));
                // Returning false keeps the default toggle, so the group opens at once and its
                // children appear when the load refreshes the adapter.
                return false;
            }
        });

    }

    /**
     * Expands groups 0 to count minus 1.
     */
    private void expandAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            simpleExpandableListView.expandGroup(i);
        }
    }

    /**
     * Keeps only one category open; with four groups and position 2, groups 0, 1 and 3 are
     * collapsed.
     */
    private void collapseGroupPosition(int groupPosition){
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition)
                simpleExpandableListView.collapseGroup(i);
        }
}

    /**
     * Run after a new adapter is set so all categories start closed.
     */
    private void collapseAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            simpleExpandableListView.collapseGroup(i);
        }
    }

    /**
     * Appends to categoryArrayList without clearing it. If the text is not a JSON array, or an
     * element lacks categoryTitle or categoryId, the exception is printed and no adapter is
     * installed, though categories parsed before the failure stay in the list.
     */
    private void loadData(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is parsed again from its string form to get a JSONObject.
                JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                DealCategory categoryInfo = new DealCategory();
                categoryInfo.setCategoryTitle(jobj.get("categoryTitle").toString());
                categoryInfo.setCategoryId(jobj.get("categoryId").toString());
                categoryArrayList.add(categoryInfo);
            }
            listAdapter = new CustomAdapter(this, categoryArrayList);
            simpleExpandableListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            collapseAll();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches all categories; no parameters are sent.
     */
    public class OfferAsync extends AsyncTask<Void, Void, String> {
        public static final String SOAP_ACTION = "http://tempuri.org/" + "discountsGetAllCategories";
        public static final String METHOD_NAME = "discountsGetAllCategories";
        private static final String NAMESPACE = "http://tempuri.org/";
        private final String URL = ApplicationConstants.SERVICE_URL;
        /**
         * Stays empty when the call or the cast below fails.
         */
        String result = "";

        @Override
        protected String doInBackground(Void... params) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // Tells ksoap2 to encode the request in the style .NET services expect.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new org.kxml2.kdom.Element[1];
            // Every call sends a single header element built by ApplicationConstants.
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();
            HttpTransportSE ht = new HttpTransportSE(URL);
            try {
                ht.call(SOAP_ACTION, envelope);
                // The service replies with one primitive value holding JSON text; any other reply
                // makes the cast fail, which the catch below absorbs.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread, so loadData may touch the views.
            loadData(result);
        }
    }

    /**
     * Loads the offers of one category and stores them on the DealCategory at the given position.
     */
    public class SubOffersAsync extends AsyncTask<String, Void, String> {
        public static final String SOAP_ACTION = "http://tempuri.org/" + "discountsGetOffersByCategoryId";
        public static final String METHOD_NAME = "discountsGetOffersByCategoryId";
        private static final String NAMESPACE = "http://tempuri.org/";
        private final String URL = ApplicationConstants.SERVICE_URL;
        String result = "";
        /**
         * Kept in a field so onPostExecute knows which category and group to update.
         */
        int groupPosition;

        @Override
        protected String doInBackground(String... params) {

            String categoryId = params[0];
            groupPosition = Integer.parseInt(params[1]);
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo categoryIdInfo=new PropertyInfo();
            categoryIdInfo.setName("categoryId");
            categoryIdInfo.setValue(categoryId);
            categoryIdInfo.setType(String.class);
            // Sent as the single string argument named categoryId.
            request.addProperty(categoryIdInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new org.kxml2.kdom.Element[1];
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();
            HttpTransportSE ht = new HttpTransportSE(URL);
            try {
                ht.call(SOAP_ACTION, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before parsing, so a failed parse leaves the buffer empty while the category
            // keeps its earlier offers.
            offerArrayList.clear();
            // Runs before parsing, so other groups close even when the reply cannot be parsed.
            collapseGroupPosition(groupPosition);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                    OfferInfo offerInfo = new OfferInfo();
                    offerInfo.setOfferTitle(jobj.get("offerTitle").toString());
                    offerInfo.setOfferId(jobj.get("offerId").toString());
                    offerArrayList.add(offerInfo);
                }
                // Each category keeps a copy, so the next category load leaves its offers alone.
                categoryArrayList.get(groupPosition).setOfferInfosList(new ArrayList<>(offerArrayList));
                // Redraws the open group with its new children.
                listAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
