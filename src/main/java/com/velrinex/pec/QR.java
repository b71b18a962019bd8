/*
 * Scans a QR code with the ZXing integrator and shows the decoded text. A scan starts as soon as
 * the screen opens and again on each press of the scan button. The scanner's answer comes back
 * through onActivityResult, which writes either the text or a cancel note into qrResult.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class QR extends AppCompatActivity {
    private ImageView back3;
    Button scan;
    TextView qrResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        // Looked up before the first scan starts, because onActivityResult writes into it.
        qrResult = (TextView) findViewById(R.id.qr_result);
        back3 = (ImageView) findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
            }
        });
        scan = (Button) findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(QR.this).initiateScan();
            }
        });
        // Starts right away, so the user lands in the scanner without pressing scan.
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // null means the result belongs to another request
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            // A non-null result with null contents means the scanner came back without a code.
            qrResult.setText("Scan cancelled");
        } else {
            // The decoded contents are shown as raw text and are not parsed.
            qrResult.setText(result.getContents());
        }
    }
}
