/*
 * Shows the details of one discount offer. onCreate takes the offer id and name from the launching
 * Intent, shows the name at once, and starts an OfferDiscounts task that calls the
 * discountsGetOfferDetailByOfferId SOAP operation off the main thread. onPostExecute then parses
 * the reply as a JSON array and fills the views bound by initView, writing "n/a" for empty fields.
 */
package com.velrinex.pec.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.R;
import com.velrinex.pec.utils.ApplicationConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class OfferDetails extends AppCompatActivity {



    /**
     * These are bound in initView and stay null until it runs; onPostExecute writes to them.
     */
    TextView    website , address , offerName  ,discountDetails , termsConditions , contactNumber , emailAddress , description ,validity , percentage;
    ImageView back;


    /**
     * Both are read from the launching Intent; either is null when that extra was not supplied,
     * and offerID reaches the task as strings[0].
     */
    String offerID = null , offerNameText = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        // Must follow setContentView, because findViewById only finds views in the layout already
        // set.
        initView();

        offerID = getIntent().getStringExtra("offerID");
        offerNameText =  getIntent().getStringExtra("offerName");

        offerName.setText(offerNameText);

        // The SOAP call runs on a background thread; the views are filled later in onPostExecute,
        // on the UI thread, through the outer activity's fields.
        new OfferDiscounts().execute(offerID);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void initView(){

        discountDetails = findViewById(R.id.discountDetails);
        termsConditions = findViewById(R.id.termsCondtions);
        contactNumber = findViewById(R.id.contactNumber);
        emailAddress = findViewById(R.id.emailAddress);
        description = findViewById(R.id.description);
        validity = findViewById(R.id.validity);
        percentage = findViewById(R.id.percentage);
        website = findViewById(R.id.website);
        address = findViewById(R.id.address);
        offerName = findViewById(R.id.offerName);
        back = findViewById(R.id.back);
    }


    /**
     * Takes the offer id and returns the raw response text, or null when the call fails.
     */
    public class OfferDiscounts extends AsyncTask<String, Void, String> {
        String result = null;

        /**
         * The action is the request namespace followed by the method name, and both must match the
         * operation the service exposes.
         */
        public static final String SOAP_ACTION = "http://tempuri.org/discountsGetOfferDetailByOfferId";


        public static final String METHOD_NAME = "discountsGetOfferDetailByOfferId";




        @Override
        protected String doInBackground(String... strings) {


            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            // The parameter name must match the one the service operation declares.
            propertyInfo2.setName("offerId");
            propertyInfo2.setValue(strings[0]);
            propertyInfo2.setType(String.class);
            request.addProperty(propertyInfo2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet makes ksoap2 encode parameters in the namespace-qualified form that ASP.NET
            // web services expect.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            // A single header element, built by ApplicationConstants.buildAuthHeader, is sent with
            // the request.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();


            HttpTransportSE transport = new HttpTransportSE(ApplicationConstants.SERVICE_URL);
            try {
                transport.call(SOAP_ACTION, envelope);
                // The response is expected to be a single primitive string. A complex reply fails
                // the cast, and that failure is caught just like a network error or SOAP fault, so
                // result stays null.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // request failed, nothing to show
            if (s == null) {
                return;
            }

            try {

                // The text must be a JSON array, and only its first object is read; an empty array
                // throws here and no view is filled.
                JSONArray jsonArray = new JSONArray(s);

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // The value is discarded; the call only throws when offerId is absent, which ends
                // the block before any view is set.
                jsonObject.getString("offerId");
                // Each getString throws if its key is missing, so one absent field leaves every
                // view below at its layout default.
                String discountDetailsText     = jsonObject.getString("discountDetail");
                String termsCondtionsText      = jsonObject.getString("termsConditions");
                String contactNumberText       = jsonObject.getString("contactNumber");
                String emailAddressText        = jsonObject.getString("emailAddress");
                String descriptionText         = jsonObject.getString("description");
                String validityText            = jsonObject.getString("validity");
                String percentageText          = jsonObject.getString("discountPercentage");
                String websiteText             = jsonObject.getString("website");
                String addressText             = jsonObject.getString("address");

                // Every field follows the same rule: an empty string shows "n/a", so "validity":""
                // displays n/a while any other value is shown as sent.
                if(discountDetailsText.isEmpty()){
                    discountDetails.setText("n/a");
                }else {
                    discountDetails.setText(discountDetailsText);
                }

                if(termsCondtionsText.isEmpty()){
                    termsConditions.setText("n/a");
                }else {
                    termsConditions.setText(termsCondtionsText);
                }
                if(contactNumberText.isEmpty()){
                    contactNumber.setText("n/a");
                }else {
                    contactNumber.setText(contactNumberText);
                }
                if(emailAddressText.isEmpty()){
                    emailAddress.setText("n/a");
                }else {
                    emailAddress.setText(emailAddressText);
                }

                if(descriptionText.isEmpty()){
                    description.setText("n/a");
                }else {
                    description.setText(descriptionText);
                }

                if(validityText.isEmpty()){
                    validity.setText("n/a");
                }else {
                    validity.setText(validityText);
                }

                if(websiteText.isEmpty()){
                    website.setText("n/a");
                }else {
                    website.setText(websiteText);
                }
                if(percentageText.isEmpty()){
                    percentage.setText("n/a");
                }else {
                    percentage.setText(percentageText);
                }
                if(addressText.isEmpty()){
                    address.setText("n/a");
                }else {
                    address.setText(addressText);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
