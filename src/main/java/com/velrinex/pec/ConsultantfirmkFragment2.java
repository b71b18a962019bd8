/*
 * Looks up a firm by its registration number through a SOAP web service and shows the result in an
 * expandable list. VerifyConsultantFirmEngineer checks the number field and connectivity, maps the
 * checked radio button to an origin of "1" or "0", and starts SendDataToServer. That task's
 * background call fills the four JSONArray fields, and its onPostExecute hands them to getStrings,
 * which switches between the firm panel with the list and the "NO RECORD FOUND" label. The views
 * live in static fields assigned in onCreateView, so clearData and the task act on whichever view
 * was created last. When the call fails, the task mails a device report and opens Verification on
 * tab 2.
 */
package com.velrinex.pec;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.Adapters.TestEngineerQualificationListAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class ConsultantfirmkFragment2 extends Fragment {
    /**
     * Static label used only for the "NO RECORD FOUND" message; it is hidden at creation and after
     * a lookup that returns a profile.
     */
    public static TextView distype;
    /**
     * Set only by the one-argument constructor; the network check, the background task and the
     * list adapter all read it, so the no-argument constructor leaves all three without a context.
     */
    Context context;
    public static TextView txtfirmname;
    public static TextView txtphonenumber;
    public static TextView txtlisencevalidity;
    public static TextView txtfaxnumber;
    public static TextView txtemail;
    public static TextView txtdate;
    public static TextView txtcomment;
    public static TextView txtcertificatenum;
    public static TextView txtaddress;
    public static TextView txtcode;
    public static TextView txtspcializecode;
    public static TextView txtspcializedescription;
    public static TextView txtdescription;
    public static TextView txtcountryname;
    public static LinearLayout firminfo;
    /**
     * Used only on the failure path of SendDataToServer to send the report text held in message.
     */
    SendMail mailSender = new SendMail();
    TextView message2;
    Dialog epicDialog;
    private Button Okay;
    /**
     * Report text built in the task's catch block: licence number, firm category, device details
     * and the exception message.
     */
    String message;

    public static EditText register;
    public static RadioGroup radioGroup;
    public  static ExpandableListView ownerlist;
    /**
     * Holds a raw radio-button id only briefly: VerifyConsultantFirmEngineer replaces it with 1
     * for the local button and 0 otherwise, and onCreateView looks up a view with whatever value
     * it holds at that moment.
     */
    public static int selectedId;

    public RadioButton radioButton;

    public static TextInputLayout inputLayoutRegister;
    public static ProgressBar simpleProgressBar;
    /**
     * The four arrays are written by the task's doInBackground and read in its onPostExecute; they
     * are fields, so values from one lookup stay until the next one overwrites them.
     */
    JSONArray firmProfile;
    JSONArray firmEmployees;
    JSONArray firmCodesSpecialization;
    JSONArray firmCodesService;



    /**
     * Leaves context null.
     */
    public ConsultantfirmkFragment2(){

    }

    @SuppressLint("ValidFragment")
    public ConsultantfirmkFragment2(Context context){
        this.context=context;
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each inflation reassigns the static view fields, replacing references to views from an
        // earlier instance.
        View view=inflater.inflate(R.layout.fragment_consultantfirmk2,container,false);
        radioGroup=(RadioGroup)view.findViewById(R.id.radioGroup);
        ownerlist = (ExpandableListView) view.findViewById(R.id.expList);
        ownerlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes group taps, so the user cannot expand or collapse groups
                // by touching them.
                return true;
            }
        });

        firminfo= (LinearLayout)view.findViewById(R.id.firminfo);
        // The panel stays hidden until getStrings receives a non-empty profile.
        firminfo.setVisibility(View.GONE);
        radioButton=(RadioButton)view.findViewById(selectedId);
        register=(EditText)view.findViewById(R.id.firm);
        // Numeric input only; the failure report below parses this text as a number.
        register.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayoutRegister=(TextInputLayout)view.findViewById(R.id.consultantregister);
        distype=(TextView)view.findViewById(R.id.error);
        distype.setVisibility(View.GONE);

        simpleProgressBar=(ProgressBar)view.findViewById(R.id.simpleProgressBar);
        // INVISIBLE keeps the bar's space in the layout, so showing it later does not shift the
        // other views.
        simpleProgressBar.setVisibility(View.INVISIBLE);
        return  view;
    }
    /**
     * Uses the static views set in onCreateView; before a view has been created it does nothing.
     */
    public static void clearData() {
        if (firminfo == null) return;
        firminfo.removeAllViews();
        register.setText("");
    }

    /**
     * Returns false for text that is empty or only whitespace. The single-space error turns on the
     * error state with a blank message; any other text switches the error display off.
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

    /**
     * A new MyTextWatcher is added on every call, so after three presses the field has three
     * watchers and each edit re-validates three times. The lookup stops early on an empty field,
     * and the progress bar appears only once a network is found.
     */
    public void VerifyConsultantFirmEngineer(){ register.addTextChangedListener(new MyTextWatcher(register));
        if (!validateRegistration()) {
            return;
        }
        if(isNetworkConnected(context)) {
            simpleProgressBar.setVisibility(View.VISIBLE);
            // Example: with the local button checked the service receives origion "1"; with the
            // other button checked, or with none checked (id -1), it receives "0".
            selectedId = radioGroup.getCheckedRadioButtonId();

            if(selectedId==R.id.local){
                selectedId=1;
            }
            else{

                selectedId=0;

            }

            String regnumber=register.getText().toString();
            String id=String.valueOf(selectedId);
            System.out.println(id);
             // The task receives the fragment's context, which it later uses to open Verification
             // and to build the adapter.
             ConsultantfirmkFragment2.SendDataToServer sds = new ConsultantfirmkFragment2.SendDataToServer(regnumber,id,context);
             sds.execute();
        }
        else{
             showinternetpop();
        }

    }
    /**
     * Builds a new dialog on every call, using the activity returned by SystemUtils.getActivity();
     * the okay button only dismisses it.
     */
    public void showinternetpop()
    {
        epicDialog = new Dialog(SystemUtils.getActivity());
        epicDialog.setContentView(R.layout.nointernet);
        Okay=(Button)epicDialog.findViewById(R.id.okay);
        message2=(TextView)epicDialog.findViewById(R.id.message2);
        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epicDialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own drawing visible.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }
    /**
     * Returns true if any network reported by getAllNetworkInfo is in the CONNECTED state. The
     * loop does not stop early, so "Connected" is logged once for each connected network. The
     * toast appears only when the ConnectivityManager is null, not when no network is connected.
     */
    protected boolean isNetworkConnected(Context context) {
        Boolean isconnected = false;

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.e("My Network is: ", "Connected");
                        isconnected = true;
                    }
                }
            }
        } else {
            Log.e("My Network is: ", "Not Connected");
            Toast.makeText(getActivity().getApplicationContext(), "Please Check Your internet connection", Toast.LENGTH_LONG).show();
        }
        return isconnected;
    }


    /**
     * Runs the verification call on a background thread and writes the results into the enclosing
     * fragment's array fields, which onPostExecute then passes to getStrings on the UI thread.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {
        String regnumber;
        String id;
        String code;
        String certificateNo;
        String firmName;
        String address;
        String countryName;
        String specialcode;
        String specialdescription;
        String description;
        String phoneNo;
        String faxNo;
        String email;
        String lisenceValidity;
        String status;
        String statusId;
        Context context;
        public SendDataToServer(String regnumber,String id,Context context) {
            this.regnumber = regnumber;
            this.id=id;
            this.context=context;
        }
        /**
         * The action, the method name and the request namespace must all match the service's
         * operation for the call to be dispatched.
         */
        public static final String SOAP_ACTION = "http://tempuri.org/sConsultantVerification";
        public static final String METHOD_NAME = "sConsultantVerification";
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Create the SoapObject object

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            // Two string parameters are sent: firmId holds the typed registration text and origion
            // holds "1" or "0" from the radio group.
            PropertyInfo propertyInfo1 = new PropertyInfo();
            propertyInfo1.setName("firmId");
            propertyInfo1.setValue(regnumber);// class String
            propertyInfo1.setType(String.class);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setName("origion");
            propertyInfo2.setValue(id);// class String
            propertyInfo2.setType(String.class);
            request.addProperty(propertyInfo1);
            request.addProperty(propertyInfo2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet makes ksoap2 serialize the request in the form expected by a .NET SOAP
            // service.
            envelope.dotNet = true;

            envelope.bodyOut = request;
            // The envelope carries exactly one header element, built by
            // ApplicationConstants.buildAuthHeader.
            envelope.headerOut = new Element [1];
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();


            // Create HTTP call object
            String url=ApplicationConstants.SERVICE_URL;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

            try {
                // Invoke web service

                androidHttpTransport.call(SOAP_ACTION, envelope);
                // Get the response
                SoapPrimitive spVerificationStatus = (SoapPrimitive) envelope.getResponse();
                // The response is a primitive whose text is a JSON object. getJSONArray throws if
                // any of the four keys is missing, and that throw sends control to the catch
                // block.
                JSONObject jo = new JSONObject(spVerificationStatus.toString());
                firmProfile=jo.getJSONArray("firmProfile");
                firmEmployees=jo.getJSONArray("firmEmployees");
                firmCodesSpecialization=jo.getJSONArray("firmCodesSpecialization");
                firmCodesService=jo.getJSONArray("firmCodesService");



            }
            catch (Exception e)
            {
                // Left-pads the number to five digits, so "123" becomes "00123"; numbers already
                // five or more digits long are unchanged.
                String rgno = String.format("%05d", new BigInteger(register.getText().toString()));
                int selectedId = radioGroup.getCheckedRadioButtonId();
                String reglevel = "";
                // Maps the checked button to the report's category: the local button gives "Local
                // Firm" and anything else gives "Foreign Firm".
                if (selectedId == R.id.local)
                    reglevel = "Local Firm";
                else
                    reglevel = "Foreign Firm";
                // Device manufacturer, model, SDK level and release string are added to the
                // report.
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                int version = Build.VERSION.SDK_INT;
                String versionRelease = Build.VERSION.RELEASE;
                message = "  Licence # " + rgno + " \n" + " Category :" + reglevel + " \n" + " Manufacturer: " + manufacturer + " \n" +
                        " Model: " + model + " \n" + " SDK Version: " + version + " \n" + " Android Version: " + versionRelease
                        + "\n \n Exception: " + e.getMessage();
                // Sends the report with a fixed recipient and the subject "App Crash Report",
                // using the fragment's current context.
                mailSender.sendMail(ConsultantfirmkFragment2.this.getContext(), "androidapp@mail.example",
                        "App Crash Report", message);
                // After the report is sent, the Verification screen is opened on this tab through
                // the context passed to the task.
                Intent intent=new Intent(context,Verification.class);
                intent.putExtra("TabNumber","2");
                context.startActivity(intent);
                // No earlier lookup's firm is shown for this one.
                firmProfile = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
              // Runs after both success and failure. After a failure, firmProfile is null.
              getStrings(firmProfile,firmEmployees,firmCodesSpecialization,firmCodesService);


        }
    }
    /**
     * A non-empty profile shows the firm panel and the list. An empty profile, or none after a failed
     * call, hides both and shows "NO RECORD FOUND". The service-codes array is not passed to
     * the adapter.
     */
    void getStrings(JSONArray firmProfile,JSONArray firmEmployees,JSONArray firmCodesSpecialization,JSONArray firmCodesService){
        if (firmProfile != null && firmProfile.length()>0){
            firminfo.setVisibility(View.VISIBLE);
            ownerlist.setVisibility(View.VISIBLE);
            // The adapter receives the profile, employees and specialization arrays together with
            // the fragment's context.
            ownerlist.setAdapter(new TestEngineerQualificationListAdapter(context,firmProfile,firmEmployees,firmCodesSpecialization));
            // A null indicator removes the expand/collapse arrow drawn beside each group.
            ownerlist.setGroupIndicator(null);
            ownerlist.setClickable(false);
            simpleProgressBar.setVisibility(View.INVISIBLE);
            distype.setVisibility(View.GONE);

        }

        else
        {
            simpleProgressBar.setVisibility(View.INVISIBLE);
            firminfo.setVisibility(View.GONE);
            distype.setVisibility(View.VISIBLE);
            distype.setText("NO RECORD FOUND");
            simpleProgressBar.setVisibility(View.INVISIBLE);
            ownerlist.setVisibility(View.GONE);
        }

    }
    /**
     * Expects text that starts with a MM/dd/yyyy date; only the first ten characters are parsed
     * and then reformatted with an abbreviated English month name, the day and a four-digit year.
     * Empty text or a prefix that will not parse returns "Not Available". Non-empty text must be
     * at least ten characters long for substring to succeed.
     */
    public String convertintopecdateformate(String IN){
        if (IN.isEmpty()){
            return "Not Available";
        }
        else {
            String date = IN.substring(0, 10);
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            Date date2 = null;
            try {
                date2 = originalFormat.parse(date);


            } catch (ParseException e) {
                e.printStackTrace();
                return "Not Available";
            }
            String formattedDate = targetFormat.format(date2);

            return formattedDate;
        }
    }
    /**
     * Sets the list's height to fit its content as it will look after the given group is toggled.
     * A group other than group adds its children if it is currently expanded, and group itself
     * adds its children if it is currently collapsed. Dividers are counted between groups only.
     * Example: two collapsed groups 40 px tall, a 2 px divider and a group argument of -1 give 40
     * + 40 + 2 = 82.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at exactly the list's current width with unbounded height, so each
        // reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 px, as with no groups, falls back to a fixed height of 200.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }


    /**
     * Only afterTextChanged acts: when the watched view is the registration field it re-validates
     * it, so the error clears as soon as text is typed.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {


                case R.id.firm:
                    validateRegistration();
                    break;


            }
        }
    }
}
