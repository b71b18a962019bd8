/*
 * Shows the FAQ web page inside the app. A background task downloads the page with Jsoup from
 * WEB_URL plus "faqs/" and removes elements by class name. It then loads the resulting HTML into
 * the WebView. After that, JavaScript hides more elements each time a page starts and finishes
 * loading. A non-cancelable progress dialog covers the screen from the start of the download until
 * the page has finished loading or the download has failed.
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

public class FaqsWebView extends AppCompatActivity {
    WebView webView;
    private ImageView back3;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_web_view);

        back3 = (ImageView) findViewById(R.id.back3);
        webView = (WebView) findViewById(R.id.faqwebview);
        // Pinch zoom is on but the on-screen zoom buttons are hidden; JavaScript must be enabled
        // for the element-hiding scripts in removeElement to run.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the same back handling as the system back key, then finishes anyway, so
                // this icon always closes the screen even when the WebView had history.
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
                finish();
            }
        });
        url = ApplicationConstants.WEB_URL + "faqs/";
        // The download runs off the main thread because Jsoup's connect and get does blocking
        // network I/O.
        new MyAsynTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages opened inside the WebView first, and leaves the activity only
        // when there is no history left.
        if (webView.canGoBack())
            webView.goBack();

        else
            super.onBackPressed();
    }

    private class MyAsynTask extends AsyncTask<Void, Void, org.jsoup.nodes.Document> {
        /**
         * Created with the task, so it uses this activity as its context; onPostExecute or
         * onPageFinished dismisses it.
         */
        private ProgressDialog pd = new ProgressDialog(FaqsWebView.this, R.style.MyGravity);

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot dismiss it while the page loads; the transparent
            // background leaves only the dialog's content visible.
            pd.setCancelable(false);
            pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            pd.show();

        }

        @Override
        protected org.jsoup.nodes.Document doInBackground(Void... voids) {
            org.jsoup.nodes.Document doc = null;
            try {
                // Each getElementsByClass result is removed from the parsed document before it is
                // returned, so those elements never reach the WebView.
                doc = Jsoup.connect(url).get();
                doc.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-2d65316 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                doc.getElementsByClass("elementor elementor-13 elementor-location-header").remove();
                doc.getElementsByClass("elementor elementor-619 elementor-location-footer").remove();
                doc.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-ab2afd5 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
                doc.getElementsByClass("elementor-section elementor-top-section elementor-element elementor-element-9025c36 elementor-section-boxed elementor-section-height-default elementor-section-height-default").remove();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return doc;
        }

        @Override
        protected void onPostExecute(org.jsoup.nodes.Document document) {

            super.onPostExecute(document);
            // The page could not be fetched
            if (document == null) {
                // The dialog is dismissed and the WebView stays empty; no retry is made.
                pd.dismiss();
                return;
            }
            // Using the page URL as the base URL lets relative links, scripts and images in the
            // HTML resolve against the original site.
            webView.loadDataWithBaseURL(url, document.toString(), "text/html", "utf-8", "");
            // Cached resources are used when present, even if expired, and the network is used
            // otherwise.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebViewClient(new WebViewClient() {

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs at both page start and page finish, so elements are hidden early and
                    // again once the full page exists.
                    removeElement(view);
                    super.onPageStarted(view, url, favicon);

                }

                public void onPageFinished(WebView view, String url) {
                    removeElement(view);
                    super.onPageFinished(view, url);
                    // This is where the dialog normally goes away after a successful download.
                    pd.dismiss();
                }

                // Each loadUrl runs a separate script that sets display none on the first element
                // with the given class string. If no element matches, indexing [0] gives undefined
                // and only that one script fails. Keeping the scripts separate stops one failed
                // lookup from blocking the others.
                private void removeElement(WebView webView) {
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor elementor-13 elementor-location-header')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor elementor-619 elementor-location-footer')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-section elementor-top-section elementor-element elementor-element-9025c36 elementor-section-boxed elementor-section-height-default elementor-section-height-default')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-section elementor-top-section elementor-element elementor-element-2d65316 elementor-section-boxed elementor-section-height-default elementor-section-height-default')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-element elementor-element-9db06c1 elementor-align-center elementor-widget elementor-widget-breadcrumbs')[0].style.display='none'; })()");
                    webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('elementor-element elementor-element-112325d page_heading_without_margin_bottom elementor-widget elementor-widget-heading')[0].style.display='none'; })()");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Opens the clicked link in this same WebView instead of handing it to an
                    // outside browser app.
                    view.loadUrl(request.getUrl().toString());

                    return false;
                }
            });


        }
    }
}
