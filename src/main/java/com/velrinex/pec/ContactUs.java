/*
 * Shows the site's contact page inside a WebView. onCreate sets up zoom and JavaScript, builds the
 * page address from ApplicationConstants.WEB_URL plus "contact/", and starts MyAsynTask. The task
 * downloads the page with Jsoup off the UI thread and removes several sections by class;
 * onPostExecute then loads the trimmed HTML with the page address as its base. A WebViewClient
 * runs JavaScript when a page starts and finishes to hide further sections and recolour some
 * elements, and it dismisses the progress dialog when a page finishes. Back presses step back
 * through the WebView's history before leaving.
 */
package com.velrinex.pec;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.utils.ApplicationConstants;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ContactUs extends AppCompatActivity {
    private ImageView back3;
    WebView webView;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        back3=(ImageView)findViewById(R.id.back3);
        webView = (WebView) findViewById(R.id.contactwebview);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // JavaScript must be on for the javascript: URLs in removeElement to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // Runs the same history logic as the system back key, then applies a slide animation;
        // finish() then closes the activity whether or not the WebView went back.
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left,R.anim.right_to_left);
                finish();

            }
        });

        url=ApplicationConstants.WEB_URL + "contact/";
        MyAsynTask asyncTask = new MyAsynTask();
        asyncTask.execute();
    }

    @Override
    public void onBackPressed() {

        // Back first walks the WebView's own history; the activity's default back handling runs
        // only when there is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class MyAsynTask extends AsyncTask<Void,Void, Document> {
        /**
         * Created together with the task, so each task instance owns its own dialog.
         */
        private ProgressDialog pd = new ProgressDialog(ContactUs.this, R.style.MyGravity);

        @Override
        protected void onPreExecute() {
            // A dialog that cannot be cancelled stays up until onPostExecute or onPageFinished
            // dismisses it.
            pd.setCancelable(false);
            pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            pd.show();
        }
        @Override
        protected Document doInBackground(Void... voids) {
            Document document = null;
            try {
                // Blocks on the network; an IOException leaves document null, and onPostExecute
                // then only dismisses the dialog.
                document = Jsoup.connect(url).get();

                // Each call removes every element matched by the given class string. These
                // removals change only the downloaded copy, before it is handed to the WebView.
                document.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-2d65316 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                document.getElementsByClass("elementor elementor-13 elementor-location-header").remove();
                document.getElementsByClass("elementor elementor-619 elementor-location-footer").remove();
                document.getElementsByClass("elementor-element elementor-element-fa92fbd clickable_heading_points page_heading_without_margin_bottom elementor-widget elementor-widget-heading").remove();
                document.getElementsByClass("elementor-element elementor-element-090a39a clickable_heading_points page_heading_without_margin_bottom elementor-widget elementor-widget-heading").remove();
                document.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-e1ee0c4 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                document.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-f0a641d elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                document.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-ab2afd5 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                document.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-9025c36 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return document;


        }
        @Override
        protected void onPostExecute(Document s) {
            super.onPostExecute(s);
            // The page could not be fetched
            if (s == null) {
                pd.dismiss();
                return;
            }
            // Using the page address as the base URL lets relative links, styles and images
            // resolve against the site; the history URL is left empty.
            webView .loadDataWithBaseURL(url, s.toString(), "text/html", "utf-8", "");
            // Cached resources are used when present and the network only when they are missing.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Hiding runs when the page starts and again when it finishes, so elements
                    // that are not yet present at the start are caught on the second pass.
                    removeElement(view);
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    removeElement(view);
                    super.onPageFinished(view, url);
                    // Called after every page finishes, including pages opened later through
                    // links.
                    pd.dismiss();
                }

                // Each loadUrl runs its own script on the page's first element that matches the
                // class string. The scripts are independent, so one that finds no match does not
                // stop the others.
                private void removeElement(WebView view) {

                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor elementor-13 elementor-location-header')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor elementor-619 elementor-location-footer')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-section elementor-top-section elementor-element elementor-element-9025c36 elementor-section-boxed elementor-section-height-default elementor-section-height-default')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-section elementor-top-section elementor-element elementor-element-2d65316 elementor-section-boxed elementor-section-height-default elementor-section-height-default')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-element elementor-element-9db06c1 elementor-align-center elementor-widget elementor-widget-breadcrumbs')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-element elementor-element-112325d page_heading_without_margin_bottom elementor-widget elementor-widget-heading')[0].style.display='none'; })()");




                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-element elementor-element-64eda94 clickable_heading_points page_heading_without_margin_bottom elementor-widget elementor-widget-heading')[0].style.color='green'; })()");
                    // Colours the tenth link (index 9) in the document green.
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('a')[9].style.color='green'; })()");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Loads the tapped link into this same WebView, so navigation stays inside the
                    // app and removeElement runs for the new page too.
                    view.loadUrl(request.getUrl().toString());
                    return false;}
            });

        }
    }

}
