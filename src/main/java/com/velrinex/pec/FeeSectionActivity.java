/*
 * Base class for the fee screens. It downloads the fee-structure page with Jsoup off the UI thread
 * and shows it in a WebView under a title. Each subclass fixes the title and the id of the page
 * element to show through its no-argument constructor; a null section shows the whole page.
 * onCreate looks up webView before starting the task, because onPostExecute writes into it.
 */
package com.velrinex.pec;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.utils.ApplicationConstants;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Shows the fee page, or only its element with the id section, under a title.
 */
public abstract class FeeSectionActivity extends AppCompatActivity {
    private ImageView back3;
    WebView webView;
    String url, title, section;

    /**
     * The platform creates activities with a no-argument constructor, which is why subclasses pass
     * title and section from their own no-argument constructors.
     */
    public FeeSectionActivity(String title, String section) {
        this.title = title;
        this.section = section;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_section);

        ((TextView) findViewById(R.id.title)).setText(title);
        webView = (WebView) findViewById(R.id.feewebview);
        back3 = (ImageView) findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
            }
        });
        // Every fee screen loads the same page; only the element picked in doInBackground differs.
        url = ApplicationConstants.WEB_URL + "fee-structure/";
        new MyAsynTask().execute();
    }

    private class MyAsynTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Document document = Jsoup.connect(url).get();
                // A section such as "consultant-fee" returns only that element's HTML, its tag
                // included.
                return section == null ? document.outerHtml() : document.getElementById(section).outerHtml();
            } catch (IOException e) {
                // On a network failure null is returned and the WebView is left empty.
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the UI thread. The page URL is used as the base URL, so relative links and
         * images in the extracted HTML resolve against the site.
         */
        @Override
        protected void onPostExecute(String html) {
            // The page could not be fetched
            if (html != null)
                webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", "");
        }
    }
}
