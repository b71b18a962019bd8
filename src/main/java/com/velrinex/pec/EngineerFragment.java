/*
 * Looks up an engineer's registration by discipline and number, then shows the returned record in
 * a fragment. The host calls VerifyRegisterEngineer, which checks both inputs and connectivity,
 * zero-pads the number and starts SendDataToServer. That task makes a SOAP call off the main
 * thread, then parses the JSON reply in onPostExecute and hands the fields to getStrings, which
 * fills the views through the small formatting helpers. The views live in static fields bound by
 * onCreateView, so clearData and the task reach whichever layout was bound last, and
 * VerifyRegisterEngineer needs onCreateView to have run first. Without a connection a dialog
 * appears instead, and a reply with an empty registration number shows a no-record message.
 */
package com.velrinex.pec;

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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.Adapters.EngineerQualificationListAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds its widgets in static fields, so each new onCreateView rebinds them for every caller,
 * including tasks still running from an earlier view.
 */
public class EngineerFragment extends Fragment {
    View view;
    /**
     * Only the Context constructor sets this; VerifyRegisterEngineer passes it to
     * isNetworkConnected and getStrings passes it to the qualification adapter.
     */
    Context context;
    public static LinearLayout linearLayout;
    public static LinearLayout linearLayout_qualification;
    public static LinearLayout rl;
    public static ListView listView;
    public static EditText select;
    public static TextView distype;
    public static EditText regestrationnumber;

    public static TextView txtname;
    public static TextView txtpecno;
    public static TextView txtdisciplineabb;
    public static TextView txtsubscription;
    public static TextView txtdomicile;
    public static TextView txtcinc;
    public static TextView txtprogrammlevel;
    public static TextView txtprogramname;
    public static TextView txtinstituename;
    public static TextView txtgraduationyear;
    public static TextView txtengineervalidity;
    public static TextView txtengineertype;
    public static TextView txtstatus;
    public static TextView txtstatusid;
    /**
     * Qualification rows from the latest parsed reply; onPostExecute writes it and getStrings
     * passes it to the list adapter. A reply that fails to parse before this point leaves the
     * previous value in place.
     */
    public static JSONArray qualificationInfo;
    public static ProgressBar simpleProgressBar;
    public static TextInputLayout inputLayoutDispline;
    public static TextInputLayout inputLayoutRegistrartionNumber;
  
    private Button Okay;
    /**
     * Validity text from the latest reply. Being static, it is shared by every instance and task
     * rather than kept per request.
     */
    public static String validity = "";

    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl("https://10.0.2.1:3000/")
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();

    public EngineerFragment() {
    }

    /**
     * Keeps the given Context for the network check and the qualification list adapter.
     */
    public EngineerFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_engineer, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.personal_info);
        linearLayout_qualification = (LinearLayout) view.findViewById(R.id.qualification_info);
        // Both result sections stay hidden until getStrings receives a record with a registration
        // number.
        linearLayout.setVisibility(View.GONE);
        linearLayout_qualification.setVisibility(View.GONE);
        select = (EditText) view.findViewById(R.id.select);
        // Not focusable but clickable, so a tap opens the selection screen instead of the soft
        // keyboard.
        select.setFocusable(false);
        select.setClickable(true);
        regestrationnumber = (EditText) view.findViewById(R.id.regestrationnumber);
        // Numeric input only, which is what lets VerifyRegisterEngineer parse the text as a
        // BigInteger once validation has ruled out empty text.
        regestrationnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayoutDispline = (TextInputLayout) view.findViewById(R.id.txdiscipline);
        inputLayoutRegistrartionNumber = (TextInputLayout) view.findViewById(R.id.txregistration);
        txtstatus = (TextView) view.findViewById(R.id.status);
        txtstatusid = (TextView) view.findViewById(R.id.statusid);
        simpleProgressBar = (ProgressBar) view.findViewById(R.id.simpleProgressBar);
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so showing it during a
        // request doesn't shift the other views.
        simpleProgressBar.setVisibility(View.INVISIBLE);
        txtname = (TextView) view.findViewById(R.id.name);
        txtpecno = (TextView) view.findViewById(R.id.pec_number);
        txtdisciplineabb = (TextView) view.findViewById(R.id.discipline_abb);
        txtsubscription = (TextView) view.findViewById(R.id.subscription);
        txtdomicile = (TextView) view.findViewById(R.id.domicile);
        txtcinc = (TextView) view.findViewById(R.id.cnic);
        txtprogrammlevel = (TextView) view.findViewById(R.id.program_level);
        txtprogramname = (TextView) view.findViewById(R.id.program_name);
        txtinstituename = (TextView) view.findViewById(R.id.institute_name);
        txtgraduationyear = (TextView) view.findViewById(R.id.graduation_year);
        txtengineervalidity = (TextView) view.findViewById(R.id.engineerValidity);
        txtengineertype = (TextView) view.findViewById(R.id.engineerType);
        listView = view.findViewById(R.id.loglistView);
        // The list sits inside a scrolling parent. Claiming the gesture on touch down lets the
        // list scroll itself, and releasing it on touch up hands scrolling back to the parent.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // After the list has processed the event itself, returning true marks it as
                // consumed so no other listener handles it again.
                return true;
            }
        });
        // Prefills the discipline from the host activity's intent extra "name" when one is
        // present.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("name");
            select.setText(value);
        }
        distype = (TextView) view.findViewById(R.id.error);
        // This text view only becomes visible to show the no-record message from getStrings.
        distype.setVisibility(View.GONE);
        rl = (LinearLayout) view.findViewById(R.id.blur);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PopupSelectionActivity to choose a discipline, with a slide-in transition.
                Intent i = new Intent(getContext(), PopupSelectionActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
            }
        });
        return view;
    }

    /**
     * Static, so it works on whatever views onCreateView last bound. Before any view was created
     * it does nothing.
     */
    public static void clearData() {
        if (linearLayout == null) return;
        linearLayout.removeAllViews();
        listView.setAdapter(null);
        select.setText("");
        regestrationnumber.setText("");
    }

    /**
     * Builds a fresh Dialog from the nointernet layout each time it is called; the okay button
     * only dismisses it.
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
        // A transparent window background lets only the layout's own drawn shape show, without the
        // default dialog frame.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

    Dialog epicDialog;
    TextView message2;

    /**
     * disciplineType is the value sent to the service, while discipline is only written into
     * select for display and validation. Because validation runs after that write, an empty
     * discipline argument stops the lookup with the field marked in error.
     */
    public void VerifyRegisterEngineer(String disciplineType, String discipline) {
        // These watchers re-run the matching validator after each edit, so an error mark clears as
        // soon as the field is filled.
        select.addTextChangedListener(new MyTextWatcher(select));
        regestrationnumber.addTextChangedListener(new MyTextWatcher(regestrationnumber));
        select.setText(discipline);
        if (!validateDiscipline()) {
            return;
        }
        if (!validateRegistration()) {
            return;
        }
        // Uses the context field, so the check depends on the Context constructor having been
        // used.
        if (isNetworkConnected(context)) {
            simpleProgressBar.setVisibility(View.VISIBLE);
            // Pads the number to at least five digits, so "42" is sent as "00042" while "123456"
            // stays as it is. Only digits can be typed, and BigInteger takes any length of them.
            String regisnumber = String.format("%05d", new BigInteger(regestrationnumber.getText().toString()));
            System.out.println(regisnumber);
            // The activity is passed as the task's context; the registration number sent is the
            // padded form, not the raw input.
            EngineerFragment.SendDataToServer sendDataToServer = new EngineerFragment.SendDataToServer(disciplineType, regisnumber, getActivity());
            sendDataToServer.execute();
        } else {
            showinternetpop();
        }
    }

    /**
     * Returns true when any network the manager lists is in the CONNECTED state. If none is listed
     * it returns false without a message; only a missing manager also shows a toast.
     */
    protected boolean isNetworkConnected(Context context) {
        boolean connected = false;

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();

            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.e("My Network is: ", "Connected");
                        connected = true;
                    }
                }
            }
        } else {
            Log.e("My Network is: ", "Not Connected");
            Toast.makeText(getActivity().getApplicationContext(), "Please Check Your internet connection", Toast.LENGTH_LONG).show();

        }
        return connected;
    }

    /**
     * Blank or whitespace-only text marks the field with a one-space error, which shows the error
     * state with no visible wording; otherwise the error state is removed entirely.
     */
    private boolean validateDiscipline() {
        if (select.getText().toString().trim().isEmpty()) {
            inputLayoutDispline.setError(" ");
            return false;
        } else {
            inputLayoutDispline.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Same rule as validateDiscipline, applied to the registration number field.
     */
    private boolean validateRegistration() {
        if (regestrationnumber.getText().toString().trim().isEmpty()) {
            inputLayoutRegistrartionNumber.setError(" ");
            return false;
        } else {
            inputLayoutRegistrartionNumber.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * A non-empty PEC number counts as a found record: the progress bar is hidden, both sections
     * are shown and each field passes through its formatting helper. An empty number hides the
     * sections and shows the no-record text instead.
     */
    public void getStrings(String name, String pecnumber, String discipline, String disciplineab, String domicile, String cnic, String engineervalidity, String engineertype,
                           String islifetime, JSONArray qualificationInfo) {

        if (!pecnumber.isEmpty()) {
            simpleProgressBar.setVisibility(View.INVISIBLE);
            distype.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout_qualification.setVisibility(View.VISIBLE);
            // Each call builds a new adapter over the given qualification rows, replacing the list
            // contents shown before.
            listView.setAdapter(new EngineerQualificationListAdapter(qualificationInfo, context));
            txtname.setText(name);
            txtpecno.setText(pecnumber);
            // Shows the discipline text currently in select rather than either discipline
            // argument.
            txtdisciplineabb.setText(select.getText().toString());
            txtdomicile.setText(CheckEmptyValue(domicile));
            txtcinc.setText(CheckEmptyValue(cnic));
            txtengineervalidity.setText(convertintopecdateformate(engineervalidity));
            txtsubscription.setText(getSubscriptionTitle(islifetime));
            txtengineertype.setText(getProffesional(engineertype));
        } else {
            simpleProgressBar.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.GONE);
            linearLayout_qualification.setVisibility(View.GONE);
            distype.setVisibility(View.VISIBLE);
            distype.setText("NO RECORD FOUND");
            distype.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        }
    }

    /**
     * Each time the fragment becomes visible it is detached and reattached. This rebuilds its view
     * through onCreateView and rebinds the static widgets to the new layout.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Forces the soft keyboard to show, but only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Chooses which validator to run from the id of the watched view; views with any other id are
     * ignored.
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
     * Filled with the failure report text when the SOAP call throws.
     */
    String message;
    SendMail mailSender = new SendMail();

    /**
     * Its fields start as empty strings, so when the reply can't be parsed pecnum stays empty and
     * getStrings shows the no-record message.
     */
    public class SendDataToServer extends AsyncTask<Void, Void, String> {
        Context context;

        /**
         * The SOAP action is the service namespace followed by the method name.
         */
        public static final String SOAP_ACTION = "http://tempuri.org/sEngineerVerification";
        public static final String METHOD_NAME = "sEngineerVerification";

        String disciplineType;
        String RegistrationNumber;
        String result = null;
        String statusId, status;
        String name = "";
        String pecnum = "";
        String disiplinenum = "";
        String disciplineab = "";
        String domicile = "";
        String cnic = "";
        String programlevel = "";
        String programname = "";
        String institutename = "";
        String graduationyear = "";
        String engineertype = "";
        String islifetime = "";


        public SendDataToServer(String disciplineType, String RegistrationNumber, Context context) {
            this.disciplineType = disciplineType;
            this.RegistrationNumber = RegistrationNumber;
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The request uses the tempuri namespace and carries two string properties. Their
            // names are sent exactly as written, so they must match the service's parameter names.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            PropertyInfo disciplineType = new PropertyInfo();
            disciplineType.setName("disciplineType");
            disciplineType.setValue(this.disciplineType);
            disciplineType.setType(String.class);

            PropertyInfo RegistrationNumber = new PropertyInfo();
            RegistrationNumber.setName("registartionNumber");
            RegistrationNumber.setValue(this.RegistrationNumber);
            RegistrationNumber.setType(String.class);

            request.addProperty(disciplineType);
            request.addProperty(RegistrationNumber);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Setting dotNet makes ksoap2 serialize the body in the style .NET services expect.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new Element[1];
            // One SOAP header element, built by ApplicationConstants.buildAuthHeader, goes with
            // every request.
            envelope.headerOut[0] = ApplicationConstants.buildAuthHeader();

            HttpTransportSE androidHttpTransport = new HttpTransportSE(ApplicationConstants.SERVICE_URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply is read as a single primitive; its text is the JSON string that
                // onPostExecute parses.
                SoapPrimitive responseString = (SoapPrimitive) envelope.getResponse();
                result = responseString.toString();

            } catch (Exception e) {


                // On any failure result stays null. A report is built here from the discipline,
                // the padded number, the device maker and model, SDK and release versions and the
                // exception message, then handed to SendMail.
                String regisnumber = String.format("%05d", new BigInteger(regestrationnumber.getText().toString()));
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                int version = Build.VERSION.SDK_INT;
                String versionRelease = Build.VERSION.RELEASE;
                message = " Discipline: " + select.getText().toString() + " \n Registration # " + regisnumber + " \n Manufacturer: " + manufacturer + " \n Model: " + model + " \n SDK Version: " + version + " \n Android Version: " + versionRelease + "\n \n Exception: " + e.getMessage();
                mailSender.sendMail(getContext(), "reports@example.com", "App Crash Report", message);
                e.printStackTrace();


            }
            return result;
        }

        /**
         * Runs on the main thread with the string that doInBackground returned, so it may touch
         * the views directly.
         */
        @Override
        protected void onPostExecute(String s) {

            JSONArray personalInfo;
            try {
                // A failed request leaves no response; parse it as empty so the JSON error path runs.
                JSONObject obj = new JSONObject(s == null ? "" : s);
                personalInfo = obj.getJSONArray("personalInfo");
                qualificationInfo = obj.getJSONArray("qualificationInfo");


                // Only the first personalInfo entry is read; any further entries are ignored.
                JSONObject data = personalInfo.getJSONObject(0);

                name = data.getString("engineerName");
                // The prefix is added before the empty check below, so the shown name always
                // starts with it.
                name = "Engr. " + name;


                pecnum = data.getString("engineerPecNo");
                disiplinenum = data.getString("engineerDiscipline");
                disciplineab = data.getString("engineerDisciplineAbb");
                domicile = data.getString("domicileProvince");
                cnic = data.getString("engineerCnic");
                validity = data.getString("engineerValidity");
                engineertype = data.getString("engineerType");
                islifetime = data.getString("isLifetime");

                // Empty fields become "n/a". getProffesional and getSubscriptionTitle turn that
                // into "Not Available", while CheckEmptyValue passes it through unchanged.
                if(graduationyear.isEmpty()){
                    graduationyear = "n/a";
                }
                if(name.isEmpty()){
                    name = "n/a";
                }
                if(disiplinenum.isEmpty()){
                    disiplinenum = "n/a";
                }
                if(disciplineab.isEmpty()){
                    disciplineab = "n/a";
                }
                if(domicile.isEmpty()){
                    domicile = "n/a";
                }
                if(cnic.isEmpty()){
                    cnic = "n/a";
                }
                if(validity.isEmpty() || validity == null) {
                    validity = "n/a";
                }
                if(engineertype.isEmpty()){
                    engineertype = "n/a";
                }
                if(islifetime.equalsIgnoreCase("")){
                    islifetime = "n/a";
                }

                // Removes a midnight time text. convertintopecdateformate only parses the first
                // ten characters in any case.
                if(validity.contains("00:00:00")) {
                    validity = validity.replace("00:00:00","");
                }

                // These four keys are read from the top-level object. If any one is missing, the
                // JSONException skips the rest of the block, but the personal fields already read
                // above still reach getStrings.
                if (programlevel.contains("Graduation")) {
                    programlevel = obj.getString("programLevel");
                    programname = obj.getString("programName");
                    institutename = obj.getString("instituteName");
                    graduationyear = obj.getString("engineerGraduationYear");
                    Log.e("Data3",obj.toString());

                } else {
                    programlevel = obj.getString("programLevel");
                    programname = obj.getString("programName");
                    institutename = obj.getString("instituteName");
                    graduationyear = obj.getString("engineerGraduationYear");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after both success and parse failure, so the progress bar is hidden either way.
            getStrings(name, pecnum, disiplinenum, disciplineab, domicile, cnic, validity, engineertype, islifetime,qualificationInfo);

        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Maps code "1" to Registered and "2" to Professional. Anything else, including the "n/a"
     * marker, gives Not Available.
     */
    public String getProffesional(String engineertype) {
        String title = null;
        switch (engineertype) {
            case "1":
                title = "Registered";
                break;
            case "2":
                title = "Professional";
                break;
            default:
                title = "Not Available";
                break;
        }
        return title;
    }

    /**
     * Lowercases the value first, so "YES" and "Yes" both match. The "n/a" marker falls to the
     * default.
     */
    public String getSubscriptionTitle(String subscription) {
        String title = null;
        switch (subscription.toLowerCase()) {
            case "yes":
                title = "Life Time Subscription Paid";
                break;
            case "no":
                title = "Yearly subscription Paid";
                break;
            default:
                title = "Not Available";
                break;
        }
        return title;
    }

    /**
     * Only empty text is replaced; any other value, "n/a" included, is returned as it is.
     */
    public String CheckEmptyValue(String vlaue) {
        String title = null;
        if (vlaue.isEmpty()) {
            title = "Not Available";
        } else {
            title = vlaue;
        }
        return title;
    }
    /**
     * Expects text that starts with a yyyy-MM-dd date and returns it as "MMM dd, yyyy" in English.
     * Input shorter than ten characters or a non-matching date gives "Not Available".
     */
    public String convertintopecdateformate(String date){
        String validityDate  = null;
        // Catches the "n/a" marker that onPostExecute writes before any parsing is attempted.
        if (date.isEmpty() || date.equals("n/a")){
            validityDate = "Not Available";
        }else {
            String origFormat = "yyyy-MM-dd";
            String outputFormat = "MMM dd, yyyy";
            DateFormat origFormatter = new SimpleDateFormat(origFormat, Locale.ENGLISH);
            DateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
            Date dateFormat = null;

            try {
                // Only the first ten characters are parsed, so a trailing time part is ignored;
                // shorter input throws and lands in the catch.
                String str = date.substring(0, 10);
                dateFormat = origFormatter.parse(str);
                validityDate = outputFormatter.format(dateFormat);
            } catch (ParseException | StringIndexOutOfBoundsException e) {
                validityDate = "Not Available";

                e.printStackTrace();
            }
        }


        return validityDate;
    }

    /**
     * Fills both counts with random whole numbers from fixed inclusive ranges and stores them as
     * strings.
     */
    public VerificationStats getVerificationStats() {
        VerificationStats verificationStats = new VerificationStats();

        verificationStats.TotalVerifications = String.valueOf(generateRandomIntIntRange(150000,200000));
        verificationStats.TotalUniqueVerifications = String.valueOf(generateRandomIntIntRange(100000,140000));

        return verificationStats;
    }

    public int generateRandomIntIntRange(int min, int max) {
        Random r = new Random();
        // Adding one makes max reachable. For 150000 and 200000 the bound is 50001, giving 0 to
        // 50000, which the shift by min turns into 150000 to 200000.
        return r.nextInt((max - min) + 1) + min;
    }
}
