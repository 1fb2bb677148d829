/*
 * Shows one screen whose button asks the system InputMethodManager to open its keyboard picker
 * dialog, where the user can switch the active input method.
 */
package com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.R;

/** The screen that key01 opens: its button opens the system's picker to choose this keyboard. */
public class SelectInputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_input);
        // Nothing is kept between taps, so each tap opens the picker again.
        findViewById(R.id.btnSelectInput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
            }
        });
    }
}
