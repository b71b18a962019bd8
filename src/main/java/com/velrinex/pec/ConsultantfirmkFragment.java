/*
 * Looks up a consultant firm by its registration number through a SOAP web service and shows the
 * firm's profile in a fragment. onCreateView binds the static view fields and hides the info
 * panel, error text and progress bar. VerifyConsultantFirmEngineer validates the number, maps the
 * checked radio button to origin code 1 or 0, and starts SendDataToServer. That task calls the
 * service off the UI thread and parses the JSON reply into its own fields and the fragment's three
 * arrays. onPostExecute then hands these to getStrings, which fills the expandable list and text
 * views or shows a no-record message. onCreateView must have run before any lookup, or the static
 * views are null.
 */
package com.velrinex.pec;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.Adapters.consultantAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class ConsultantfirmkFragment extends Fragment
{
    /**
     * The background task writes these arrays and getStrings reads them. getStrings only uses them
     * when firmName is non-null, and that can only happen after all three were read from the same
     * reply.
     */
    JSONArray firmEmployees, firmCodesSpecialization, firmCodesService;
    public static RadioGroup radioGroup;
    public RadioButton radioButton;
    /**
     * Briefly holds the checked radio button id, then the origin code 1 or 0 that is sent to the
     * service.
     */
    public static int selectedId;
    public static TextView txtfirmname, txtcertificatenum, txtlisencevalidity, txtphonenumber, txtfaxnumber, txtemail, txtaddress, txtcountryname, distype, txtdescription, txtcode, txtspcializecode, txtspcializedescription, txtcomment, txtdate;
    public static EditText register;
    public static TextInputLayout inputLayoutRegister;
    public static LinearLayout firminfo;
    public static ExpandableListView ownerlist;
    public static ProgressBar simpleProgressBar;
    /**
     * Crash report text, built by the background task when the call or the parsing fails.
     */
    String message;


    Context context;
    /**
     * Used by the background task to mail a report for each failed lookup.
     */
    SendMail mailSender = new SendMail();

    /**
     * The system recreates fragments through this constructor, so context stays null until
     * onCreateView fills it from the activity.
     */
    public ConsultantfirmkFragment() {
    }

    public ConsultantfirmkFragment(Context context)
    {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup v, Bundle b) {
        View rootView = inflater.inflate(R.layout.fragment_consultantfirmk, v, false);
        // A fragment that the system recreated has no context of its own.
        if (context == null) context = getActivity();
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        txtcomment = (TextView) rootView.findViewById(R.id.comment);
        txtdate = (TextView) rootView.findViewById(R.id.dateregister);
        txtfirmname = (TextView) rootView.findViewById(R.id.firmname);
        txtcertificatenum = (TextView) rootView.findViewById(R.id.certificate_number);
        txtlisencevalidity = (TextView) rootView.findViewById(R.id.lisencevalidity);
        txtfaxnumber = (TextView)rootView.findViewById(R.id.faxNo);
        txtphonenumber = (TextView)rootView.findViewById(R.id.phoneNo);
        txtemail = (TextView)rootView.findViewById(R.id.email);
        txtaddress = (TextView)rootView.findViewById(R.id.address);
        txtcountryname = (TextView)rootView.findViewById(R.id.countryname);
        ownerlist = (ExpandableListView) rootView.findViewById(R.id.expList);
        firminfo = (LinearLayout) rootView.findViewById(R.id.firminfo);
        // The form starts with only the input visible; getStrings later reveals either the firm
        // panel or the error text.
        firminfo.setVisibility(View.GONE);
        radioButton = (RadioButton) rootView.findViewById(selectedId);
        register = (EditText) rootView.findViewById(R.id.firm);
        // Restricts the keyboard to digits, since registration numbers are numeric.
        register.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayoutRegister = (TextInputLayout) rootView.findViewById(R.id.consultantregister);
        distype = (TextView) rootView.findViewById(R.id.error);
        distype.setVisibility(View.GONE);
        simpleProgressBar = (ProgressBar) rootView.findViewById(R.id.simpleProgressBar); // initiate the progress bar
        simpleProgressBar.setVisibility(View.INVISIBLE);
        return rootView;
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "" and returns false. The single-space
     * error turns on the layout's error state without a visible message.
     */
    private boolean validateRegistration() {
        if (register.getText().toString().trim().isEmpty()) {
            inputLayoutRegister.setError(" ");
            return false;
        } else {
            inputLayoutRegister.setErrorEnabled(false);
        }

        return true;
    }

    public void VerifyConsultantFirmEngineer(){

            // Once a lookup has been tried, the error state follows every edit of the field; each
            // call attaches one more watcher.
            register.addTextChangedListener(new MyTextWatcher(register));

            if (!validateRegistration()) {
                return;
            }

            // Shown before the task starts; getStrings hides it again in both of its branches.
            simpleProgressBar.setVisibility(View.VISIBLE);

            // get selected radio button from radioGroup
            selectedId = radioGroup.getCheckedRadioButtonId();
            // The "local" button maps to 1. Any other button, or no selection
            // (getCheckedRadioButtonId returns -1), maps to 0.
            if(selectedId == R.id.local)
            {
                selectedId=1;
            }
            else
            {
                selectedId=0;
            }
            String regnumber = register.getText().toString();
            String IdConvert= String.valueOf(selectedId);
            System.out.println(IdConvert);
            // The task gets the fragment's context, which the adapter later uses when building the
            // result list.
            new ConsultantfirmkFragment.SendDataToServer(regnumber, IdConvert, context).execute();
        }

    /**
     * Runs on the UI thread from onPostExecute and switches the screen between the firm panel and
     * the error text.
     */
    void getStrings(String firmName, String certificateNo,String lisenceValidity, String phoneNo,String faxNo, String email,String address, String countryName, JSONArray specilizationArray, JSONArray codesServiceArray, JSONArray employeeArray) {
        // a null firm name means no record was returned
        if (firmName != null) {
            // The adapter combines employees, specializations and service codes into the
            // expandable groups.
            consultantAdapter adapter = new consultantAdapter(context, employeeArray, specilizationArray, codesServiceArray);
            ownerlist.setAdapter(adapter);
            ownerlist.setGroupIndicator(null);
            // Expands every group so all rows show without tapping; setGroupIndicator(null) above
            // removes the expand arrow.
            for (int i = 0; i < ownerlist.getExpandableListAdapter().getGroupCount(); i++)
                ownerlist.expandGroup(i);

            simpleProgressBar.setVisibility(View.INVISIBLE);
            distype.setVisibility(View.GONE);
            firminfo.setVisibility(View.VISIBLE);
            txtfirmname.setText(firmName);
            txtcertificatenum.setText(certificateNo);
            // The task has already turned an empty validity into "Not Available", so the date
            // parse fails and prints a stack trace, and the same text comes back.
            txtlisencevalidity.setText(convertintopecdateformate(lisenceValidity));
            txtphonenumber.setText(phoneNo);
            txtfaxnumber.setText(faxNo);
            txtemail.setText(email);
            txtaddress.setText(address);
            txtcountryname.setText(countryName);


        } else {
            // Failure branch: the panel from any earlier successful lookup is hidden again.
            simpleProgressBar.setVisibility(View.INVISIBLE);
            firminfo.setVisibility(View.GONE);
            distype.setVisibility(View.VISIBLE);
            distype.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            distype.setText("NO RECORD FOUND");

        }

    }
     /**
      * Reformats an "MM/dd/yyyy…" value as "MMM dd, yyyy" with English month abbreviations,
      * dropping anything after the tenth character, such as a time. An empty or unparseable value
      * yields "Not Available".
      */
     public String convertintopecdateformate(String s) {

         if (s.isEmpty()){
             s = "Not Available";
         } else {
             // Only the leading "MM/dd/yyyy" part is parsed, so a shorter string is not a date.
             DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
             try {
                 // Example: "Not Available" has 13 characters, becomes "Not Availa", fails to
                 // parse, and ends as "Not Available" again.
                 s = s.substring(0, 10);
                 // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
                 // over into a later date instead of failing.
                 Date date = format.parse(s);
                 DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                 s = outputFormat.format(date);
             } catch (ParseException | StringIndexOutOfBoundsException e) {
                 e.printStackTrace();
                 s = "Not Available";
             }
         }
         return s;
     }

    public static void clearData() {

    }


    /**
     * Declared as an inner class so it can write the fragment's arrays and message and call
     * getStrings directly.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {
        /**
         * The action and method name must match the service operation in the tempuri.org namespace
         * used by the request below.
         */
        public static final String SOAP_ACTION = "http://tempuri.org/sConsultantVerification";
        public static final String METHOD_NAME = "sConsultantVerification";
        String status, statusId, code;
        /**
         * firmName stays null when the lookup fails or finds no profile. The other fields start as
         * "", so those not read before a failure reach getStrings as empty strings.
         */
        String regnumber, id, firmName, certificateNo = "", lisenceValidity = "", phoneNo = "", faxNo = "", email = "", address = "", countryName = "", specialcode = "", specialdescription = "", description = "";
        Context context;
        public SendDataToServer(String regnumber,String id, Context context) {
            this.regnumber = regnumber;
            this.id = id;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request carries two string parameters whose names, firmId and origion, must
            // match the service's parameter names.
            SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("firmId");
            pi.setValue(regnumber);
            pi.setType(String.class);
            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("origion");
            pi2.setValue(id);
            pi2.setType(String.class);
            Request.addProperty(pi);
            Request.addProperty(pi2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(Request);
            // Makes ksoap2 serialize the request in the form .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.bodyOut = Request;

            // The header array holds exactly one element, built by
            // ApplicationConstants.buildAuthHeader.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();

            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example/DataService.asmx?WSDL");
            try
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply is a primitive whose text is a JSON document. A complex reply makes
                // the cast throw, and the catch below handles it.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                JSONObject object = new JSONObject(response.toString());

                // The reply must contain all four arrays; a missing key throws JSONException
                // before firmName is set.
                JSONArray firmProfiles = object.getJSONArray("firmProfile");
                firmEmployees = object.getJSONArray("firmEmployees");
                firmCodesSpecialization = object.getJSONArray("firmCodesSpecialization");
                firmCodesService = object.getJSONArray("firmCodesService");
                // Only the first profile is used. An empty profile array throws here, leaving
                // firmName null so the screen shows "NO RECORD FOUND".
                JSONObject firmProfilesValues = firmProfiles.getJSONObject(0);

                firmName = firmProfilesValues.getString("firmName");
                certificateNo = firmProfilesValues.getString("certificateNo");
                lisenceValidity = firmProfilesValues.getString("lisenceValidity");
                phoneNo = firmProfilesValues.getString("phoneNo");
                faxNo = firmProfilesValues.getString("faxNo");
                email = firmProfilesValues.getString("email");
                address = firmProfilesValues.getString("address");
                countryName = firmProfilesValues.getString("countryName");


                // Empty profile fields are replaced before they reach the UI.
                if (certificateNo.isEmpty()){
                    certificateNo = "Not Available";
                }

                if (lisenceValidity.isEmpty()){
                    lisenceValidity = "Not Available";
                }

                if (phoneNo.isEmpty()){
                    phoneNo = "Not Available";
                }

                if (faxNo.isEmpty()){
                    faxNo = "Not Available";
                }

                if (email.isEmpty()){
                    email = "Not Available";
                }

                if (address.isEmpty()){
                    address = "Not Available";
                }

                if (countryName.isEmpty()){
                    countryName = "Not Available";
                }
            }catch (Exception e){

                // Any failure, whether network, cast or JSON, is mailed with the device make,
                // model and OS level plus the stack trace. The display still proceeds in
                // onPostExecute.
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                int version = Build.VERSION.SDK_INT;
                String versionRelease = Build.VERSION.RELEASE;
                message = "manufacturer: "+manufacturer+" \n model: "+model+" \n version: "+version+" \n versionRelease: "+versionRelease+"\n \n Exception: "+Arrays.toString(e.getStackTrace())+"\n \n API Response failure in ConsultantfirmkFragment.java line: 258";
                mailSender.sendMail(getContext(), "reports@mailhost.example", "App Crash Report", message);
                e.printStackTrace();

            }

            // Results travel through fields, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread. The arrays are passed as specialization, service codes,
            // employees, which matches getStrings' parameter order.
            getStrings(firmName, certificateNo, lisenceValidity, phoneNo, faxNo, email, address, countryName, firmCodesSpecialization, firmCodesService, firmEmployees);
        }

    }
    /**
     * Re-runs validation after each edit so the error state clears as soon as the field holds
     * text.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            // Only the registration field triggers validation; a watcher on any other view does
            // nothing.
            switch (view.getId()) {
                case R.id.firm:
                    validateRegistration();
                    break;
            }
        }
    }
}
