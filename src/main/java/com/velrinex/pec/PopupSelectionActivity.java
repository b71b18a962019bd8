/*
 * Shows names from a string-array resource. On a tap, it opens Verification with the picked name,
 * its matching code and the tab to show, then closes itself. Subclasses change the title, arrays,
 * extra keys and tab number by setting these fields in their constructor, which runs before
 * onCreate reads them.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks an engineering discipline and hands its name and code back to Verification.
 */
public class PopupSelectionActivity extends AppCompatActivity {
    ListView listView;
    String title = "Select Discipline", nameKey = "name", idKey = "id", tabNumber = "0";
    /**
     * names and ids are parallel arrays, so idList[i] is the code for nameList[i]; both resources
     * need the same length and order.
     */
    int names = R.array.discipline_names, ids = R.array.discipline_codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_selection);

        ((TextView) findViewById(R.id.title)).setText(title);
        final String[] nameList = getResources().getStringArray(names);
        final String[] idList = getResources().getStringArray(ids);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh Verification is started instead of returning a result; for a discipline
                // pick, the extras carry name, id and TabNumber "0".
                Intent intent = new Intent(PopupSelectionActivity.this, Verification.class);
                intent.putExtra(nameKey, nameList[position]);
                intent.putExtra(idKey, idList[position]);
                intent.putExtra("TabNumber", tabNumber);
                startActivity(intent);
                finish();
            }
        });
    }
}
