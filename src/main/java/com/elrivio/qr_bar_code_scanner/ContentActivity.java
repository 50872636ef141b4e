package com.elrivio.qr_bar_code_scanner;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the scanned text handed to it under the extra "text".
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        TextView textView = findViewById(R.id.content_text);
        textView.setText(getIntent().getStringExtra("text"));
    }
}
