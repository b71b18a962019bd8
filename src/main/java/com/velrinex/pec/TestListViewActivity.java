/*
 * Parses the JSON array passed in the "values" intent extra and lists its entries in a ListView
 * through TestAdapter.
 */
package com.velrinex.pec;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.Adapters.TestAdapter;

import org.json.JSONArray;

public class TestListViewActivity extends AppCompatActivity {
    ListView listView;
    JSONArray jsonArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list_view);
        try
        {
            // If the extra is missing or is not a JSON array, the exception is caught and printed,
            // and jsonArray stays null when it reaches the adapter.
            jsonArray = new JSONArray(getIntent().getStringExtra("values"));
            System.out.println(jsonArray);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        listView = findViewById(R.id.listView);

        listView.setAdapter(new TestAdapter(jsonArray, TestListViewActivity.this));
    }
}
