/*
 * Shows an engineer's application log for an entered application id. onCreateView binds the views
 * into static fields and hides the result areas. englog validates the id and checks connectivity,
 * then starts SendDataToServer, which makes an authenticated SOAP call, stores the parsed log in
 * the static jsonArray and rewrites each entry's date. Its onPostExecute hands the array to
 * getStrings, which fills the list through TestAdapter or shows a no-records notice. A failed call
 * mails a device and exception report through SendMail. onCreateView must run before englog or
 * clearData, and englog also needs the context given to the second constructor.
 */
package com.velrinex.pec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.Adapters.TestAdapter;
import com.velrinex.pec.Adapters.ViewPagerAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class LogEngineer extends Fragment {

    private static final String FILE_EXTENSION = ".png";
    private TabLayout tabLayoutsprint;
    /**
     * Static, like the other view fields, so each refers to the views of the last instance whose
     * onCreateView ran.
     */
    public static TextInputLayout inputLayoutRegister;
    public static EditText appid;
    public static Button track;
    public static ListView listView;

    private ViewPager viewPagersprint;
    private ViewPagerAdapter adapter;
    private ImageView back3;
    public static TextView distype;
    private Button Okay;
    String message;
    public static LinearLayout linearLayout;
    public static TextView counter1;
    /**
     * Holds the last parsed log array. A failed call sets it to null, so onPostExecute shows no
     * records rather than an earlier lookup's log.
     */
    public static JSONArray jsonArray;
    public static ProgressBar simpleProgressBar;

    TextView message2;
    Dialog epicDialog;
    ArrayList<HashMap<String, String>> contactList;
    /**
     * Set only by the one-argument constructor. englog passes it to isNetworkConnected, which
     * calls getApplicationContext on it, and getStrings hands it to TestAdapter.
     */
    Context context;

    SendMail mailSender = new SendMail();


    /**
     * When the framework recreates a fragment it uses this constructor, which leaves context null.
     */
    public LogEngineer() {
            // Required empty public constructor
        }
    public LogEngineer(Context context) {

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view2 = inflater.inflate(R.layout.fragment_log_engineer, container, false);

        appid = (EditText) view2.findViewById(R.id.appid);
        inputLayoutRegister = (TextInputLayout) view2.findViewById(R.id.inputappid);
        listView = (ListView) view2.findViewById(R.id.loglistView);

        distype = (TextView) view2.findViewById(R.id.error);
        // GONE takes no space, so the notice and the result list stay collapsed until a lookup
        // fills one of them.
        distype.setVisibility(View.GONE);



        linearLayout = (LinearLayout) view2.findViewById(R.id.list);
        linearLayout.setVisibility(View.GONE);

        simpleProgressBar = (ProgressBar) view2.findViewById(R.id.simpleProgressBar);
        simpleProgressBar.setVisibility(View.INVISIBLE);
        return view2;


    }



    /**
     * Returns early on an empty id, then either starts a lookup or shows the no-internet dialog.
     */
    public void englog()
    {
        if (!validateAppid()) {

            return;

        }

        Boolean connected = isNetworkConnected(context);
        if(connected){
            simpleProgressBar.setVisibility(View.VISIBLE);

            String appid1 =appid.getText().toString();

            Log.e("number",appid1);
            // Creates a new task per call; AsyncTask runs doInBackground off the UI thread and
            // onPostExecute back on it. The task gets the host activity, not the stored context.
            new SendDataToServer(appid1,getActivity()).execute();

        }  else{
                showinternetpop();


            }
        }

    /**
     * Builds a Dialog on the activity returned by SystemUtils.getActivity(); its okay button only
     * dismisses it.
     */
    public void showinternetpop() {

        epicDialog = new Dialog(SystemUtils.getActivity());
        epicDialog.setContentView(R.layout.nointernet);

        Okay = (Button) epicDialog.findViewById(R.id.okay);
        message2 = (TextView) epicDialog.findViewById(R.id.message2);



        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               epicDialog.dismiss();

            }
        });
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();



    }



    /**
     * Returns true if any reported network is CONNECTED. The toast path calls getActivity(), so it
     * needs the fragment to be attached.
     */
    protected boolean isNetworkConnected(Context context) {

        Boolean myResult = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

            if (netInfo != null) {

                for (int i = 0; i < netInfo.length; i++) {

                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {

                        Log.e("My Network is: ", "Connected");

                        myResult = true;
                    }
                }
            }


        } else {

            Log.e("My Network is: ", "Not Connected");
            Toast.makeText(getActivity().getApplicationContext(), "Please Check Your internet connection", Toast.LENGTH_LONG).show();
            myResult = false;

        }
        return myResult;
    }



    /**
     * A non-empty array gives the list a TestAdapter and shows it; a null or empty array hides the
     * list and shows NO RECORDS FOUND. Both paths hide the progress bar.
     */
    void getStrings(JSONArray jsonArray)
    {

        if(jsonArray != null && jsonArray.length()>0) {
            simpleProgressBar.setVisibility(View.INVISIBLE);
            distype.setVisibility(View.GONE);

            try {
                Log.e("Responce of API", jsonArray.toString());
                listView.setAdapter(new TestAdapter(jsonArray, context));

            } catch (NullPointerException e) {
                // A NullPointerException while building the adapter is printed, and the list area
                // is still shown.
                e.printStackTrace();
                linearLayout.setVisibility(View.VISIBLE);

            }

            linearLayout.setVisibility(View.VISIBLE);

        }else{

            simpleProgressBar.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);

            distype.setVisibility(View.VISIBLE);
            distype.setText("NO RECORDS FOUND");

        }
    }



    /**
     * Resets the form for a new lookup by hiding the notice, emptying the id and detaching the
     * list's adapter.
     */
    public void clearData()
    {
        distype.setVisibility(View.GONE);
        appid.setText("");
        listView.setAdapter(null);


    }




    /**
     * A blank or whitespace-only id marks the field with a blank error and returns false.
     */
    private boolean validateAppid() {
        if (appid.getText().toString().trim().isEmpty()) {
            inputLayoutRegister.setError(" ");
            return false;
        } else {
            inputLayoutRegister.setErrorEnabled(false);
        }

        return true;
    }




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
            // Only a view whose id is consultantregister triggers revalidation; any other view is
            // ignored.
            switch (view.getId()) {
                case R.id.consultantregister:
                    validateAppid();
                    break;

            }


        }
    }

    /**
     * Runs one SOAP lookup by application id and leaves the outcome in the static jsonArray for
     * onPostExecute.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {

        String appid;
        String status;
        String statusId;
        String phoneNo;
        String email;
        String faxNo;
        String address;
        String countryName;
        String certificateNo;
        String lisenceValidity;
        String firmName;
        Context context;
        public static final String METHOD_NAME = "sEngineerLogByApplicationId";
        public static final String SOAP_ACTION = "http://tempuri.org/sEngineerLogByApplicationId";



        public SendDataToServer(String appid1, FragmentActivity activity) {
            appid = appid1;
            context = activity;

            Log.e("Calling","sendData");

        }



        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {



            //Creating Soap Request
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);


            //Add data to properties
            PropertyInfo id = new PropertyInfo();
            // The parameter name the service matches on.
            id.name = "applicationId";
            id.setValue(appid);
            id.setType(String.class);


            request.addProperty(id);

            //Adding Envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new Element[]{ApplicationConstants.buildAuthHeader()};


            // The endpoint comes from ApplicationConstants.SERVICE_URL, and the call uses the auth
            // header and .NET setting set just above.
            HttpTransportSE aht = new HttpTransportSE(ApplicationConstants.SERVICE_URL);


            try {

                aht.call(SOAP_ACTION, envelope);
                SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                Log.e("Responce from Log Engineer API", response.toString());
                // The reply must be a JSON object with an engineerApplicantLog array; a missing
                // key or non-object text throws into the crash-report path.
                JSONObject obj = new JSONObject(response.toString());
                jsonArray = obj.getJSONArray("engineerApplicantLog");
                JSONObject info;


                // Swap day and month of each insertDateTime, zero-padding both parts
                for(int i=0; i<jsonArray.length();i++) {


                    info= jsonArray.getJSONObject(i);
                        String insertDateTime = info.getString("insertDateTime");
                       // Example: "3/7/Y" splits into ["3","7","Y"], is padded to "03" and "07", is
                       // swapped and is rejoined as "07/03/Y". A value with no "/" throws on
                       // split[1], which sends the crash report below.
                       String [] split = insertDateTime.split("/");

                            if(split[0].length() < 2)
                                split[0] = "0"+split[0];
                            if(split[1].length() < 2)
                                split[1] = "0"+split[1];

                        String temp = split[0];
                        split[0] = split[1];
                        split[1] =temp;


                        // put replaces the value inside the object held by jsonArray, so the
                        // adapter later sees the rewritten date; String.join needs Android API
                        // level 26 or higher.
                        info.put("insertDateTime",String.join("/", split));


                }








            } catch (final Exception e) {

                // Collects the device maker, model and OS versions for the report, alongside the
                // application id and the exception message.
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                int versionCode = Build.VERSION.SDK_INT;
                String versionRelease = Build.VERSION.RELEASE;


                 message="Application #"+appid+" \n Manufacturer: "+manufacturer+" \n Model: "+model+" \n SDK Version: "+versionCode+" \n Android Version: "+versionRelease+"\n \n Exception: "+e.getMessage();

                // Sent from the worker thread, using whatever context the fragment holds at that
                // moment.
                mailSender.sendMail(getContext(), "appmail@sample.example", "App Crash Report", message);
                e.printStackTrace();
                jsonArray = null;

            }



            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread and reads the static array written in doInBackground.
            getStrings(jsonArray);
        }
    }



}
