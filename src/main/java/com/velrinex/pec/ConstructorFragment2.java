/*
 * Looks up a firm by category and registration number through a SOAP call and shows the returned
 * profile in this fragment's views. onCreateView binds the widgets into static fields, so the
 * static clearData and other classes reach the most recently created view. The category field
 * opens PopupConstructorActivity instead of taking typed text. VerifyConstructer validates both
 * fields, checks connectivity, zero-pads the number and starts SendDataToServer. Its
 * doInBackground parses the JSON reply into task fields and the static arrays, and onPostExecute
 * passes them to getStrings, which fills the detail views and owner list or shows a no-record
 * message.
 */
package com.velrinex.pec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.Adapters.CustomAdapter2;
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

public class ConstructorFragment2 extends Fragment {
    /**
     * Static, so every instance shares them and each onCreateView call overwrites them with the
     * widgets of the newest view.
     */
    public static EditText select, register;
    public static TextInputLayout inputLayoutCategory, inputLayoutRegistrartionNumber;
    LinearLayout layoutSecond;
    LinearLayout layoutRoot;
    /**
     * Written by SendDataToServer.doInBackground on a worker thread and read afterwards in
     * onPostExecute on the UI thread.
     */
    public static JSONArray firmOwner;
    public static JSONArray firmEmployees;
    public static JSONArray firmCodesSpecialization;
    /**
     * Filled by getStrings after a successful lookup.
     */
    public static  TextView txtfirmname,txtcertificateno,txtlisencevalidity,txtphonenmber,txtfaxno,txtemail,txtaddress,txtlisencenumber,txtcountryname,txtstatus,txtstatusid;
    public static ExpandableListView ownerlist;

    public static String category;
    public String reg;
    public static ProgressBar simpleProgressBar;
    public static LinearLayout linearLayout;
    public static TextView distype;

    /**
     * Set by the one-argument constructor; isNetworkConnected and the owner-list adapter in
     * getStrings read it.
     */
    Context context;

    public ConstructorFragment2(Context context) {
        this.context = context;
    }

    public ConstructorFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_constructor2, container, false);

        select = (EditText) view.findViewById(R.id.select);
        // With focus off and clicks on, the field cannot be typed into; a tap runs the listener
        // below, which opens the picker activity.
        select.setFocusable (false);
        select.setClickable (true);
        register = (EditText) view.findViewById(R.id.regestrationnumber);
        // A numeric keyboard keeps the text parseable as a number in VerifyConstructer.
        register.setInputType(InputType.TYPE_CLASS_NUMBER);
        simpleProgressBar = (ProgressBar) view.findViewById(R.id.simpleProgressBar);
        simpleProgressBar.setVisibility(View.INVISIBLE);

        txtfirmname=(TextView)view.findViewById(R.id.firmname);
        txtcertificateno=(TextView)view.findViewById(R.id.certificate_number);
        txtlisencevalidity=(TextView)view.findViewById(R.id.lisenceValidity);
        txtphonenmber=(TextView)view.findViewById(R.id.phoneNo);
        txtfaxno=(TextView)view.findViewById(R.id.faxNo);
        txtaddress=(TextView)view.findViewById(R.id.address);
        txtcountryname=(TextView)view.findViewById(R.id.countryname);
        txtemail=(TextView)view.findViewById(R.id.email);
        txtlisencenumber=(TextView)view.findViewById(R.id.lisencenumber);
        ownerlist=(ExpandableListView)view.findViewById(R.id.expList);
        linearLayout=(LinearLayout)view.findViewById(R.id.personal_info);
        linearLayout.setVisibility(View.GONE);
        txtstatus=(TextView)view.findViewById(R.id.status);
        txtstatusid=(TextView)view.findViewById(R.id.statusid);
        //Extracting data of dropdown activity
        Bundle bundle=getActivity().getIntent().getExtras();
        if(bundle!=null)
        {
            String name1=bundle.getString("name1");
            select.setText(name1);


        }
        inputLayoutCategory = (TextInputLayout) view.findViewById(R.id.txcategory);
        inputLayoutRegistrartionNumber = (TextInputLayout) view.findViewById(R.id.txregistration);
        distype = (TextView) view.findViewById(R.id.error);
        // Hidden until VerifyConstructer reports no connection or getStrings reports no record.
        distype.setVisibility(View.GONE);

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), PopupConstructorActivity.class);
                startActivity(i);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);


            }
        });

        return view;
    }

    /**
     * Static so callers can reset the screen without a fragment reference; returns without change
     * when no view has been created yet. Clearing both fields fires any watchers VerifyConstructer
     * attached, so both fields then show their error state.
     */
    public static void clearData() {
        if (linearLayout == null) return;
        linearLayout.setVisibility(View.GONE);
        ownerlist.setAdapter((android.widget.ExpandableListAdapter) null);
        select.setText("");
        register.setText("");
    }

    // Re-validates the input field whenever its text changes
    private class MyTextWatcher implements TextWatcher {

        /**
         * The watched field; its id selects which validator afterTextChanged runs.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Ids other than the two fields are ignored.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.select:
                    validateDiscipline();
                    break;
                case R.id.regestrationnumber:
                    validateRegistration();
                    break;
            }
        }
    }

    /**
     * Empty or whitespace-only text sets a single-space error, which switches the layout into its
     * error state with no readable message; any other text clears the error state. Returns true
     * only when the field has non-blank text.
     */
    private boolean validateDiscipline() {
        if (select.getText().toString().trim().isEmpty()) {
            inputLayoutCategory.setError(" ");
            return false;
        } else {
            inputLayoutCategory.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateDiscipline, applied to the registration number field.
     */
    private boolean validateRegistration() {
        if (register.getText().toString().trim().isEmpty()) {
            inputLayoutRegistrartionNumber.setError(" ");
            return false;
        } else {
            inputLayoutRegistrartionNumber.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * The window token comes from the focused view, so the method returns without effect when
     * nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Watchers added here stay attached, so after the first call each later edit re-runs the
     * matching validator at once.
     */
    public void VerifyConstructer(String categoryId, String categoryName)
    {

        select.addTextChangedListener(new MyTextWatcher(select));
        select.addTextChangedListener(new MyTextWatcher(select));
        register.addTextChangedListener(new MyTextWatcher(register));
        // The field is overwritten with categoryName before validating, so validation checks it rather
        // than the name picked earlier.
        select.setText(categoryName);

        // Category is checked first; if it is blank the method returns before the number is
        // checked, so only the category error appears.
        if (!validateDiscipline()) {
            return;
        }

        if (!validateRegistration()) {
            return;
        }
        // When offline, no request is made and the message is shown in distype instead.
        if (isNetworkConnected(context)) {
            // BigInteger takes any length of digits. The "%05d" padding then left-fills with zeros
            // to five digits, e.g. "42" becomes "00042", while "123456" stays "123456".
            BigInteger number = new BigInteger(register.getText().toString());
            // Only the padded string goes to the server; the license number shown later uses the
            // field text as typed.
            String regisnumber = String.format("%05d", number);
            System.out.println(regisnumber);
            //Visibilty of progress bar
            simpleProgressBar.setVisibility(View.VISIBLE);

            // The zero-padded number is sent as firmId.
            SendDataToServer sendDataToServer = new SendDataToServer(categoryId, regisnumber, getActivity());
            // doInBackground runs off the UI thread; getStrings, reached from onPostExecute, hides
            // the progress bar again.
            sendDataToServer.execute();

        } else {
            ConstructorFragment2.distype.setVisibility(View.VISIBLE);
            ConstructorFragment2.distype.setText(Html.fromHtml("<b>No Internet,</b>Please Connect And Try Again"));

        }


    }

    //Async Task for sending data
    public class SendDataToServer extends AsyncTask<Void, Void, Void> {
        /**
         * The SOAP action is the service namespace followed by this method name.
         */
        public static final String METHOD_NAME = "sCoVerification";
        public static final String SOAP_ACTION = "http://tempuri.org/sCoVerification";
        /**
         * Stay null when the call or parsing throws before reaching them; getStrings treats a null
         * certificateNo as no record.
         */
        String status,statusId,firmName,certificateNo,lisenceValidity,phoneNo,faxNo,email,address,countryName;
        String RegistrationNumber;
        String disciplineType;
        Context context;

        /**
         * The discipline argument is sent as categoryId and the registration number as firmId.
         */
        public SendDataToServer(String discipline, String RegistrationNumber, FragmentActivity activity) {
            this.disciplineType = discipline;
            this.RegistrationNumber = RegistrationNumber;
            this.context=activity;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Creating SoapObject
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            //Creating property for each parameter
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setName("categoryId");
            propInfo.setValue(disciplineType);
            // Set the data type.
            propInfo.setType(String.class);
            // Assign it to the request.
            request.addProperty(propInfo);


            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setName("firmId");
            propInfo1.setValue(RegistrationNumber);
            // Set the data type.
            propInfo1.setType(String.class);
            // Assign it to the request.
            request.addProperty(propInfo1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Required for Dotnet web services.
            envelope.dotNet = true;

            envelope.bodyOut = request;

            // A single header element built by ApplicationConstants.buildAuthHeader goes out with
            // each request.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();
            //Using HttpTransportSE for data transportation
            HttpTransportSE httpTransport = new HttpTransportSE(ApplicationConstants.SERVICE_URL);
            try {
                //Calling the web service
                httpTransport.call(SOAP_ACTION, envelope);
                // The reply must be a primitive holding JSON text; any other type, or a missing
                // array key, throws and lands in the catch below.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                JSONObject jsonObject = new JSONObject(response.toString());
                 JSONArray data = jsonObject.getJSONArray("firmProfile");

                // The three arrays are stored before the profile is read, so if firmProfile is
                // empty, getJSONObject(0) throws after they were set and certificateNo stays null.
                firmOwner = jsonObject.getJSONArray("firmOwner");
                firmEmployees = jsonObject.getJSONArray("firmEmployees");
                firmCodesSpecialization=jsonObject.getJSONArray("firmCodesSpecialization");

                Log.e("data", String.valueOf(firmOwner));

                JSONObject object = data.getJSONObject(0);

                //Storing the response every string
                firmName = object.getString("firmName");
                certificateNo = object.getString("certificateNo");
                 // A field missing after the certificate number is shown as "Not Available".
                 lisenceValidity = object.optString("lisenceValidity");
                 phoneNo = object.optString("phoneNo");
                  faxNo = object.optString("faxNo");
                 email =  object.optString("email");
                 address =  object.optString("address");
                 countryName = object.optString("countryName");

                // Removes the midnight time part, leaving the date followed by a space;
                // convertintopecdateformate reads only the first ten characters.
                if (lisenceValidity.contains("12:00:00 AM")) {
                      lisenceValidity = lisenceValidity.replace("12:00:00 AM", "");

                }

            } catch (Exception exception) {
                //printing the stacktrace when error occurs
                exception.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread and calls the enclosing fragment's getStrings with the fields
            // parsed above, null for any the parsing never reached.
            getStrings(firmName,certificateNo,lisenceValidity,phoneNo,faxNo,email,address,countryName,firmCodesSpecialization,firmOwner,firmEmployees);


        }
    }


    // Shows the verification result, or a "no record" message when nothing was found
    public void getStrings(String firmName,String certificateNo,String lisenceValidity,String phoneNo,String faxNo,String email,String address,String countryName,JSONArray firmCodesSpecialization,JSONArray firmOwner,JSONArray firmEmployees)
    {
        // A non-null certificateNo is the only success test; the other values may still be empty
        // strings.
        if(certificateNo != null) {
            simpleProgressBar.setVisibility(View.INVISIBLE);
            ConstructorFragment2.distype.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            // The adapter receives all three arrays, and every group is then expanded so each
            // section shows open with no indicator arrow.
            ConstructorFragment2.ownerlist.setAdapter(new CustomAdapter2(context,firmOwner,firmEmployees,firmCodesSpecialization));
            ConstructorFragment2.ownerlist.setGroupIndicator(null);
            for(int i = 0; i < ownerlist.getExpandableListAdapter().getGroupCount(); i++){
                ownerlist.expandGroup(i);
            }

            txtfirmname.setText(firmName);
            txtcertificateno.setText(CheckEmptyValue(certificateNo));
            txtaddress.setText(CheckEmptyValue(address));
            txtcountryname.setText(CheckEmptyValue(countryName));
            txtfaxno.setText(CheckEmptyValue(faxNo));
            txtaddress.setText(CheckEmptyValue(address));
            txtphonenmber.setText(CheckEmptyValue(phoneNo));
            // Formatted by convertintopecdateformate, which also gives "Not Available" for an
            // empty value.
            txtlisencevalidity.setText(convertintopecdateformate(lisenceValidity));
            txtemail.setText(CheckEmptyValue(email));
            // Built from the current field texts, e.g. category "X" and number "42" give "X/42",
            // not the zero-padded firmId.
            txtlisencenumber.setText(select.getText().toString()+"/"+register.getText().toString());

        }
        else{
            simpleProgressBar.setVisibility(View.INVISIBLE);
            ConstructorFragment2.linearLayout.setVisibility(View.GONE);
            // Also hides the qualification layout held in EngineerFragment's static field.
            EngineerFragment.linearLayout_qualification.setVisibility(View.GONE);
            distype.setVisibility(View.VISIBLE);
            distype.setText("NO RECORD FOUND");
            distype.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        }




    }



    //Checking for network connection
    protected boolean isNetworkConnected(Context context){

        // Becomes true when any network from getAllNetworkInfo reports CONNECTED. The toast only
        // appears when the ConnectivityManager itself is null; with no connected network it
        // returns false silently and the caller shows its own message.
        boolean status=false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null)
        {
            NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
            if(networkInfoArray!=null){
                for(int i=0;i<networkInfoArray.length;i++){
                    if(networkInfoArray[i].getState()== NetworkInfo.State.CONNECTED){
                        status=true;
                        Log.e("My Network is: ", "Connected");
                    }
                }
            }
        }
        else{
            status=false;
            Log.e("My Network is: ", "Not Connected");
            Toast.makeText(getActivity().getApplicationContext(), "Please Check Your internet connection", Toast.LENGTH_LONG).show();

        }
        return status;

    }
    //    This function checks the text fields for empty values===============================
    public String CheckEmptyValue(String str) {
        // Empty input gives "Not Available"; str must not be null, and values read with optString
        // are never null.
        String message;
        if (str.isEmpty()) {
            message = "Not Available";
        } else {
            message = str;
        }

        return message;
    }


    public String convertintopecdateformate(String d1) {
        String str1;
        // A null argument throws here; an empty one gives "Not Available".
        if (d1.isEmpty()) {
            str1 = "Not Available";
        } else {
            // Expects the first ten characters to be a full MM/dd/yyyy date, as left by the
            // trimming in doInBackground. Month 01 prints as "Jan"; a shorter text is not a date.
            DateFormat inputFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            try {
                // Text shorter than ten characters throws StringIndexOutOfBoundsException, caught
                // below like a parse failure.
                String str5 = d1.substring(0, 10);
                Date date = inputFormatter.parse(str5);
                SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                str1 = outputFormatter.format(date);
            } catch (ParseException | StringIndexOutOfBoundsException e1) {
                e1.printStackTrace();
                str1 = "Not Available";
            }
        }
        return str1;
    }


    /**
     * Sets a ListView's height to the summed height of all its rows, so the list can sit inside a
     * scrolling parent without scrolling itself.
     */
    public static class ListUtils {
        public static void setDynamicHeight(ListView mListView,boolean reduce) {
            // The adapter must be a BaseAdapter or the cast throws; a null adapter only logs and
            // returns.
            BaseAdapter mListAdapter = (BaseAdapter) mListView.getAdapter();
            if (mListAdapter == null) {
                // pre-condition
                Log.e("adapter","null");
                return;
            }
            Log.e("adapter", String.valueOf(mListAdapter.getCount()));

            int totalHeight = 0;
            // Rows are measured in UNSPECIFIED mode, each built fresh by getView with no recycled
            // view.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                View listItem = mListAdapter.getView(i, null, mListView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // reduce adds dividers for the gaps between rows only, count minus one; otherwise
            // count plus one. E.g. three rows of 40 px with a 2 px divider give 120 + 4 = 124 or
            // 120 + 8 = 128.
            if(reduce==true){
                params.height = totalHeight + (mListView.getDividerHeight() * (mListAdapter.getCount()-1));
            }else{
                params.height = totalHeight + (mListView.getDividerHeight() * (mListAdapter.getCount()+1));
            }


            mListView.setLayoutParams(params);
            mListView.requestLayout();
        }
    }




}
