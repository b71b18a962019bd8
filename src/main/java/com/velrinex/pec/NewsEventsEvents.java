/*
 * Fills a ListView with five fixed NEWS entries and displays them through NewsAndEventsAdapter
 * with the news_items_design row layout. The nested SendDataToServer task assembles a SOAP 1.1
 * sEngineerVerification request with discipline type, registration number and an auth header,
 * calls the service off the main thread, and reads statusId and txtstatus from the first element
 * of the JSON array it returns. Those two values then go to getStrings from onPostExecute on the
 * main thread.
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

public class NewsEventsEvents extends Fragment{


    List<NEWS> newsList;
    ListView listView;


    public  NewsEventsEvents() {


    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
        // Inflated without attaching; the fragment manager places the view in its container.
        View rootView = inflater.inflate(R.layout.fragment_news_events_events, container , false);


        // A new list on each onCreateView keeps the rows from piling up when the view is
        // recreated.
        newsList = new ArrayList<>();

        listView = (ListView) rootView.findViewById(R.id.listView);

        // Arguments are the picture resource, the title text, with embedded line breaks, and the
        // detail icon; display order follows the add order.
        newsList.add(new NEWS(R.drawable.samptwo,"6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.samp,"Extension in Validity of \"Consulting Engineering \nFirm's\" Registration Certificates,\nSaudi Arabia  Man",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"Doctor 6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"Captain 6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));
        newsList.add(new NEWS(R.drawable.testpic,"6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ",R.drawable.detailsview));

        // getContext() is non-null during onCreateView since the fragment is attached at that
        // point.
        NewsAndEventsAdapter adapter = new NewsAndEventsAdapter(getContext(), R.layout.news_items_design, newsList);

        listView.setAdapter(adapter);



        return rootView;


    }

    /**
     * Called from onPostExecute with the reply values, which stay null if the request or parsing
     * failed.
     */
    public void getStrings(String status, String statusId) {


    }

    /**
     * Non-static inner class, so it keeps a reference to this fragment and can reach getStrings.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * The request reads disciplineType and RegistrationNumber; doInBackground writes status
         * and statusId.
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
            // Namespace plus method name must agree with SOAP_ACTION for the service to dispatch
            // the call.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            PropertyInfo disciplineTypeInfo = new PropertyInfo();
            PropertyInfo registrationNumberInfo = new PropertyInfo();
            disciplineTypeInfo.setName("disciplineType");
            disciplineTypeInfo.setValue(disciplineType);
            disciplineTypeInfo.setType(String.class);

            // The name is sent verbatim as the parameter's element name.
            registrationNumberInfo.setName("registartionNumber");
            registrationNumberInfo.setValue(RegistrationNumber);
            registrationNumberInfo.setType(String.class);


            request.addProperty(disciplineTypeInfo);
            request.addProperty(registrationNumberInfo);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);
            // dotNet = true switches ksoap2 to the parameter encoding ASP.NET services expect;
            // bodyOut is the same request object set just above.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new Element[1];
            // One-element header array, filled by ApplicationConstants.buildAuthHeader().
            envelope.headerOut[0]= ApplicationConstants.buildAuthHeader();


            HttpTransportSE httpTransport = new HttpTransportSE("https://webapi.pec.org.pk/DataService.asmx?WSDL");

            try {
                // Blocks until the server answers, so it belongs in doInBackground.
                httpTransport.call(SOAP_ACTION, envelope);




                // The reply must be a primitive string of a JSON array; only its first object is
                // used, and an empty array throws from getJSONObject(0).
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                JSONArray jsonArray = new JSONArray(response.toString());

                JSONObject obj = jsonArray.getJSONObject(0);
                statusId=obj.getString("statusId");
                status=obj.getString("txtstatus");

            } catch (Exception e) {
                // Every failure, whether network, cast or JSON, is caught here, and the two result
                // fields keep their previous values.
                e.printStackTrace();
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // On the main thread after doInBackground, with whatever values the fields hold.
            getStrings(status,statusId);

            super.onPostExecute(result);


        }


    }


}
