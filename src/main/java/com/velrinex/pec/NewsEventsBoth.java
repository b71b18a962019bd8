/*
 * Fills a ListView with six fixed NEWS entries (picture drawable, title text, detail icon) shown
 * through NewsAndEventsAdapter with the news_items_design row layout. The nested SendDataToServer
 * task builds a SOAP 1.1 sEngineerVerification request carrying discipline type, registration
 * number and an auth header, sends it on a background thread, and parses the first object of the
 * JSON string reply into statusId and status. onPostExecute passes those two values to getStrings
 * on the main thread.
 */
package com.velrinex.pec;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velrinex.pec.Adapters.NewsAndEventsAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class NewsEventsBoth extends Fragment{

    List<NEWS> newsList;
    ListView listView;


    public  NewsEventsBoth() {


    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_news_events_both, container , false);


        // The list is rebuilt on every onCreateView, so returning to this page shows the six rows
        // again without duplicates.
        newsList = new ArrayList<>();

        listView = (ListView) rootView.findViewById(R.id.listView);

        // Each NEWS takes the picture resource, the title, whose \n characters set the line breaks
        // in the row, and the detail icon; rows appear in the order added.
        newsList.add(new NEWS(R.drawable.pic,"6th FEIIC – International Conference on Engineering Education and Research (FICEER-2019), Makkah,Saudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.samptwo,"6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia  Man",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"Doctor 6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"Captain 6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));

        // getContext() is available here because onCreateView only runs while the fragment is
        // attached.
        NewsAndEventsAdapter adapter = new NewsAndEventsAdapter(getContext(), R.layout.news_items_design, newsList);

        listView.setAdapter(adapter);



        return rootView;


    }

    /**
     * Receives the parsed status and statusId from onPostExecute; both can be null when the
     * request or parsing failed.
     */
    public void getStrings(String status, String statusId) {


    }

    /**
     * An inner, non-static class, so it holds a reference to the enclosing fragment and can call
     * getStrings directly.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * disciplineType and RegistrationNumber supply the request values; status and statusId
         * receive the parsed reply.
         */
        String status,statusId,disciplineType,RegistrationNumber;
        public static final String SOAP_ACTION = "http://tempuri.org/sEngineerVerification";
        public static final String METHOD_NAME = "sEngineerVerification";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The namespace and method name must match the service; SOAP_ACTION is that namespace
            // followed by the method name.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            PropertyInfo disciplineTypeInfo = new PropertyInfo();
            PropertyInfo registrationNumberInfo = new PropertyInfo();
            disciplineTypeInfo.setName("disciplineType");
            disciplineTypeInfo.setValue(disciplineType);
            disciplineTypeInfo.setType(String.class);

            // This parameter name is sent as written, as the element name in the request body.
            registrationNumberInfo.setName("registartionNumber");
            registrationNumberInfo.setValue(RegistrationNumber);
            registrationNumberInfo.setType(String.class);


            request.addProperty(disciplineTypeInfo);
            request.addProperty(registrationNumberInfo);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);
            // dotNet = true makes ksoap2 encode the parameters in the form ASP.NET web services
            // expect; bodyOut is the same request already passed to setOutputSoapObject.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new Element[1];
            // The header array holds exactly one element, built by
            // ApplicationConstants.buildAuthHeader().
            envelope.headerOut[0]= ApplicationConstants.buildAuthHeader();


            HttpTransportSE httpTransport = new HttpTransportSE("https://webapi.pec.org.pk/DataService.asmx?WSDL");

            try {
                // A blocking network call, which is why it runs in doInBackground rather than on
                // the main thread.
                httpTransport.call(SOAP_ACTION, envelope);




                // The reply is expected as a single string holding a JSON array; only index 0 is
                // read, and an empty array makes getJSONObject(0) throw.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                JSONArray jsonArray = new JSONArray(response.toString());

                JSONObject obj = jsonArray.getJSONObject(0);
                statusId=obj.getString("statusId");
                status=obj.getString("txtstatus");

            } catch (Exception e) {
                // Network, cast and JSON failures all end here, leaving status and statusId as
                // they were, null on a first run.
                e.printStackTrace();
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once doInBackground returns, whether or not the call
            // succeeded.
            getStrings(status,statusId);

            super.onPostExecute(result);


        }


    }


}
