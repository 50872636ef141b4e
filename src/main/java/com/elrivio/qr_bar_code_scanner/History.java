/*
 * Reads every stored scan from the history database and shows each as one three-line string in a
 * plain list, in the order the query returns the rows, oldest first.
 */
package com.elrivio.qr_bar_code_scanner;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the stored scans, each with its type, text, date and 12-hour time.
 */
public class History extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = new databasehelper(this).getAllData();
        while (cursor.moveToNext()) {
            // Columns 1, 2, 3 and 5 are TYPE, CONTENT, DATE and FORMATTEDTIME, and TIME at 4 is
            // skipped, so an item reads as the type, the text, then the date and 12-hour time.
            rows.add(cursor.getString(1) + "\n" + cursor.getString(2) + "\n" + cursor.getString(3) + " " + cursor.getString(5));
        }
        cursor.close();
        ListView listView = findViewById(R.id.history_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
