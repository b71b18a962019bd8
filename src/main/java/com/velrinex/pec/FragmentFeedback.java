/*
 * Runs a feedback screen: onCreate binds the form views, and the send button checks connectivity,
 * validates the four fields, passes a composed text body to SendMail and shows a confirmation
 * dialog whose button opens MainActivity. sendEmail is a second route that hands the same fields
 * to an external mail app through a chooser. The inner AsyncTask queries a SOAP endpoint and then
 * a REST endpoint for a status pair. Its onPostExecute then feeds getStrings and the same dialog
 * on the UI thread. The static progress bar and status view are set in onCreate, so every other
 * method relies on onCreate having run first.
 */
package com.velrinex.pec;

import APICommunicator.RestClient;

import Entities.ExecuteResult;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.velrinex.pec.utils.ApplicationConstants;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class FragmentFeedback extends   AppCompatActivity
 {
    private TextInputLayout inputLayoutName, inputLayoutEmail,inputLayoutSubject,inputLayoutmessage;
    private EditText inputName, inputEmail,inputsubject,inputfeedback;
    private Button btnSend;
    private Button crash;
    /**
     * Static, like txtstatus below, so both refer to the views of the most recently created
     * instance of this activity.
     */
    public      static  ProgressBar simpleProgressBar;
    public      static  TextView response;
    public static TextView txtstatus;
    /**
     * Used by the send button handler to deliver the composed feedback text.
     */
    SendMail mailSender = new SendMail();
    private PopupWindow popupwindow;
    private Button Okay;
    TextView message2;
    ImageView closePopup;
    Dialog epicDialog;
    private RelativeLayout relativeLayout;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before the findViewById calls below, which search this inflated layout and
        // would return null without it.
        setContentView(R.layout.fragment_fragment_feedback);

        final Button button = new Button(this);


        simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);
        // Hidden at start; sendEmail shows it and getStrings hides it again.
        simpleProgressBar.setVisibility(View.INVISIBLE);

        //for displaying text in case of  success
        txtstatus = ((TextView) findViewById(R.id.response));
        // Hidden until the offline message or the thank-you text from getStrings needs it.
        txtstatus.setVisibility(View.INVISIBLE);

        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);

        inputLayoutSubject = (TextInputLayout) findViewById(R.id.input_layout_subject);
        inputLayoutmessage = (TextInputLayout) findViewById(R.id.input_layout_message);


        inputName = (EditText) findViewById(R.id.input_name);
        // Clears any error left on the field, so the form opens without error marks.
        inputName.setError(null);

        inputEmail = (EditText) findViewById(R.id.input_email);
        inputEmail.setError(null);

        inputsubject = (EditText) findViewById(R.id.input_subject);
        inputsubject.setError(null);

        inputfeedback = (EditText) findViewById(R.id.input_message);
        inputfeedback.setError(null);

        btnSend = (Button) findViewById(R.id.send);

        btnSend.setEnabled(true);


        // MyTextWatcher's three callbacks have empty bodies, so typing runs no validation; the
        // fields are checked only when a send is attempted.
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputsubject.addTextChangedListener(new MyTextWatcher(inputsubject));
        inputfeedback.addTextChangedListener(new MyTextWatcher(inputfeedback));
        ImageView back = findViewById(R.id.back3);

        btnSend = (Button) findViewById(R.id.send);
        btnSend.setEnabled(true);





        button.setText("Crash!");


        btnSend.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Checked first, so an offline device gets the message below without any field
                // being validated.
                Boolean connected = isNetworkConnected(FragmentFeedback.this);

                if (!connected){

                    txtstatus.setVisibility(View.VISIBLE);
                    txtstatus.setText(Html.fromHtml("<b>No Internet,</b>Please Connect And Try Again"));

                } else {


                    // Validation runs email, feedback, name, subject and stops at the first
                    // failure, so only that field is marked; for example, an empty email and an
                    // empty name mark just the email.
                    if(!validateEmail()) {
                        return;
                    }  if(!validateFeedback()) {
                        return;
                    }  if(!validateName()) {
                        return;
                    }  if(!validateSubject()) {
                        return;
                    }


                    // Each field gets its own line with a leading space and a label; for example,
                    // name Ann and text Ok give " Name: Ann " as the first line and " Feedback:Ok"
                    // as the last, with no space after that final colon.
                    String msg = " Name: " + inputName.getText().toString() + " \n Email: " + inputEmail.getText().toString() + " \n Subject: " + inputsubject.getText().toString() + " \n Feedback:" +inputfeedback.getText().toString();



                    // Passes the application context rather than the activity; this handler reads
                    // no result from the call and goes straight on to the dialog.
                    mailSender.sendMail(getApplicationContext(), "appmail@sample.example", "App Feedback", msg);



                    // Shown as soon as sendMail returns normally, so the dialog appears whatever
                    // the outcome of the send.
                    showfeedbackpop();


                }
            }

        }));


        //Back Button

        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // The activity is not finished here, so it stays on the back stack beneath
                // MainActivity.
                Intent intent = new Intent(FragmentFeedback.this, MainActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);

            }


        });



    }

    /**
     * Builds a fresh Dialog on each call and stores it in epicDialog; its okay button starts
     * MainActivity, and message2 is looked up from the same layout.
     */
    public void showfeedbackpop() {

        epicDialog = new Dialog(FragmentFeedback.this);
        epicDialog.setContentView(R.layout.goof_shoof);

        Okay = (Button) epicDialog.findViewById(R.id.okay);
        message2 = (TextView) epicDialog.findViewById(R.id.message2);



        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FragmentFeedback.this, MainActivity.class);
                startActivity(intent);




            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();



    }















    /**
     * Routes the feedback to an installed mail app instead of SendMail; it repeats the offline
     * check but validates in the order name, email, subject, feedback.
     */
    public void sendEmail() {


        Boolean connected = isNetworkConnected(FragmentFeedback.this);
        if (!connected) {


            txtstatus.setVisibility(View.VISIBLE);
            txtstatus.setText(Html.fromHtml("<b>No Internet,</b>Please Connect And Try Again"));

        } else {


            if(!validateName()) {
                return;
            }  if(!validateEmail()) {
                return;
            }  if(!validateSubject()) {
                return;
            } if(!validateFeedback()) {
                return;
            }



        // Shown only once all four fields pass; getStrings is where it is hidden again.
        simpleProgressBar.setVisibility(View.VISIBLE);




        // EXTRA_EMAIL and EXTRA_CC take String arrays, so each address is wrapped in a one-element
        // array, and the user's own address goes to CC.
        String  resevier[] = { "feedback@sample.example" };
        String sender[] = { inputEmail.getText().toString()};


        Intent send = new Intent(Intent.ACTION_SEND);
        // setType clears any data set earlier on an Intent, so the chooser matches apps by the
        // text/plain type, not by the mailto scheme.
        send.setData(Uri.parse("mailto:"));
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_EMAIL, resevier);
        send.putExtra(Intent.EXTRA_CC, sender);
        send.putExtra(Intent.EXTRA_SUBJECT, inputsubject.getText().toString());
        send.putExtra(Intent.EXTRA_TEXT,inputfeedback.getText().toString());


        try {


            // The chooser lists the apps that accept the intent; finish() closes this form once
            // the chooser has been launched.
            startActivity(Intent.createChooser(send, "Send mail..."));
            finish();

        } catch (ActivityNotFoundException ex) {
            // Reached when no app can take the intent; the activity then stays open with its
            // fields intact.
            Toast .makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }



    }
    }


    //For Network Connection
    protected boolean isNetworkConnected(Context context) {

        // Returns true if any network reported by getAllNetworkInfo is CONNECTED. A null manager
        // gives false plus a toast, and a list with no connected network gives false with no
        // toast.
        Boolean myResult = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();


            if (netInfo != null) {


                for (int i = 0; i < netInfo.length; i++) {


                    // There is no break, so every network is scanned and the log line is written
                    // once per connected one; a single match is enough for true.
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {


                        Log.e("My Network is: ", "Connected");

                        myResult = true;
                    }
                }
            }


        } else {

            Log.e("My Network is: ", "Not Connected");
            Toast.makeText(getApplicationContext(), "Please Check Your internet connection", Toast.LENGTH_LONG).show();
            myResult = false;

        }
        return myResult;
    }



    /**
     * Whitespace-only text counts as empty. setError with a blank string marks the field with no
     * readable message, and setErrorEnabled(false) removes the mark and its reserved space. The
     * send button is left enabled either way.
     */
    private boolean validateFeedback() {
        if (inputfeedback.getText().toString().trim().isEmpty()) {
            inputLayoutmessage.setError(" ");
            btnSend.setEnabled(true);
            return false;

        } else {
            inputLayoutmessage.setErrorEnabled(false);
        }

        return true;
    }



    /**
     * Same rule as validateFeedback, applied to the name field.
     */
    private boolean validateName() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(" ");
            btnSend.setEnabled(true);
            return false;

        } else {
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Trims first, so surrounding spaces are accepted. The rest must match Patterns.EMAIL_ADDRESS,
     * which needs at least one dot after the @, so text with no dot in the domain part fails.
     */
    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError("  ");
            btnSend.setEnabled(true);

            return false;

        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Same rule as validateFeedback, applied to the subject field.
     */
    private boolean validateSubject() {
        if (inputsubject.getText().toString().trim().isEmpty()) {
            inputLayoutSubject.setError(" ");
            btnSend.setEnabled(true);
            return false;

        } else {
            inputLayoutSubject.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * TextUtils.isEmpty treats null and the empty string alike, and the && short-circuits, so the
     * matcher is never handed null.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Keeps the view it was attached to, but none of its callbacks act on it.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * Asks the view for focus and, only if it takes it, sets the window to keep the soft keyboard
     * visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Decides success only by whether statusId1 is non-null. On success it shows the thank-you
     * text and empties all four fields; otherwise it only hides the progress bar.
     */
    public void getStrings(String status1, String statusId1)
    {



        if (statusId1!=null) {


            simpleProgressBar.setVisibility(View.INVISIBLE);
            txtstatus.setVisibility(View.VISIBLE);
            txtstatus.setText("Thankyou For Feedback We Value It Greatly !");
            inputName.setText("");
            inputEmail.setText("");
            inputfeedback.setText("");
            inputsubject.setText("");


        } else{


            simpleProgressBar.setVisibility(View.INVISIBLE);




        }

    }


    /**
     * Makes two lookups in sequence on a background thread, a SOAP call and then a REST GET.
     * Either may set status and statusId, and a successful second lookup overwrites the first.
     */
    private class SendDataToServer extends AsyncTask<Void, Void, Void> {

        String RegistrationNumber;
        String disciplineType;
        String status;
        String statusId;
        Context context;
        public static final String METHOD_NAME = "sEngineerVerification";
        public static final String SOAP_ACTION = "http://tempuri.org/sEngineerVerification";


        public SendDataToServer(String disciplineType, String number, Context applicationContext) {


            // Stores the arguments for doInBackground, which runs later on a worker thread.
            this.disciplineType = disciplineType;
            RegistrationNumber = number;
            context = applicationContext;
        }





        @Override
        protected void onPreExecute() {




        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //Creating Soap Request
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);


            //Add data to properties
            PropertyInfo Displintype = new PropertyInfo();

            // These name strings are sent exactly as written and must match the service's
            // parameter names.
            Displintype.name = "disciplineType";
            Displintype.setValue(disciplineType);
            Displintype.setType(String.class);

            PropertyInfo RegNumber = new PropertyInfo();
            RegNumber.name = "registartionNumber";
            RegNumber.setValue(RegistrationNumber);
            RegNumber.setType(String.class);


            request.addProperty(Displintype);
            request.addProperty(RegNumber);

            //Adding Envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet makes ksoap2 encode the body in the form .NET web services expect; headerOut
            // attaches the authentication element from ApplicationConstants to the call.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            envelope.headerOut = new Element[]{ApplicationConstants.buildAuthHeader()};


            HttpTransportSE aht = new HttpTransportSE("https://api.sample.example/DataService.asmx?WSDL");


            try {
                // The response is expected to be a string holding a JSON array, and the first
                // element's statusId and status are read. Any failure, such as a network error, a
                // non-primitive response or an empty array, is only printed, which leaves both
                // fields as they were.
                aht.call(SOAP_ACTION , envelope);
                SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                JSONArray jsonArray = new JSONArray(response.toString());
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                statusId = jsonObject.getString("statusId");
                status= jsonObject.getString("status");

            } catch (Exception e1) {
                e1.printStackTrace();
            }



            try {



                // Sends the same two values again, this time as query-string parameters to a GET
                // endpoint.
                RestClient client = new RestClient("http://api.sample.example/DataService.asmx/VerifyEngineerRegistration?disciplineType=" + disciplineType + "&registartionNumber=" + RegistrationNumber);
                client.AddHeader("Content-type", "text/xml; charset=utf-8");
                try {
                    final ExecuteResult result = client.Execute(RestClient.RequestMethod.GET);
                    // Only 200 and 201 count as success; any other code leaves the values from the
                    // SOAP step untouched.
                    if(result.ResponseCode== HttpURLConnection.HTTP_CREATED||result.ResponseCode== HttpURLConnection.HTTP_OK) {

                        String data = result.ResponseMessage;
                        Log.e("data",data);

                        // Strips the XML declaration, the opening string element and its closing
                        // tag in turn, leaving raw JSON text. Each step runs only when the
                        // previous one matched, so a body in any other shape is not parsed.
                        if(data.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>")) {

                            data = data.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");

                            if(data.contains("<string xmlns=\"http://tempuri.org/\">")) {

                                data = data.replace("<string xmlns=\"http://tempuri.org/\">", "");

                                if(data.contains("</string>")) {

                                    data = data.replace("</string>", "");


                                    JSONArray jsonArray = new JSONArray(data);

                                    final JSONObject obj3 = jsonArray.getJSONObject(0);

                                    // Overwrites whatever the SOAP step stored.
                                    statusId = obj3.getString("statusId");
                                    status= obj3.getString("status");
                                    Log.e("Data3", obj3.toString());
                                    Log.e("statusId", statusId);
                                    Log.e("status", status);


                                }
                            }

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }



            } catch  (Exception e) {

                // Covers failures outside the inner try, such as constructing the client.
                e.printStackTrace();

            }



            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the views can be updated here; the
            // dialog is shown after success and failure alike.
            getStrings(status,statusId);

            showfeedbackpop();






        }
    }
}
