/*
 * Lets the user replace the stored passcode from a form with a new entry and a confirmation.
 * onCreate binds the views, loads the preferences and current passcode, then wires the save
 * button; saving runs a chain of checks, each failing step showing its own toast. On success the
 * value is written to preferences and the screen closes.
 */
package com.lw.hideitproaudiomanager;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lw.hideitproaudiomanager.Utility.PrefManager;
import com.lw.hideitproaudiomanager.Utility.AppUtils;

public class ChangePasscodeActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText newPasscodeInput, confirmPasscodeInput;
    Button saveButton;
    TextView currentPasscodeText;
    PrefManager prefManager;




    private void bindViews() {
        toolbar = findViewById(R.id.toolbarSettingChangePasscode);
        setSupportActionBar(toolbar);
        newPasscodeInput = (EditText) findViewById(R.id.edtActivityChangePasscodeNew);
        confirmPasscodeInput = (EditText) findViewById(R.id.edtActivityChangePasscodeConfirm);
        saveButton = (Button) findViewById(R.id.btnActivityChangePasscodeSave);
        currentPasscodeText = (TextView) findViewById(R.id.tvChangePincodeCurrent);
    }

    /**
     * Checks run in order: new entry not empty, confirmation not empty, both exactly four
     * characters after trimming, both equal, and different from the stored fake passcode; only the
     * first failing check's toast is shown.
     */
    private void savePasscode() {
        if (!newPasscodeInput.getText().toString().trim().isEmpty()) {
            if (!confirmPasscodeInput.getText().toString().trim().isEmpty()) {
                // Only length is checked here, so " 1234 " trims to "1234" and passes, while "123"
                // fails with the four-digit message.
                if (newPasscodeInput.getText().toString().trim().length() == 4 && confirmPasscodeInput.getText().toString().trim().length() == 4) {
                    if (newPasscodeInput.getText().toString().trim().equalsIgnoreCase(confirmPasscodeInput.getText().toString().trim())) {
                        // When no fake passcode is stored, the string "null" is used for the
                        // comparison.
                        String fakePin = prefManager.getString(PrefManager.KEY_FAKE_PASSCODE, "null");
                        if (newPasscodeInput.getText().toString().trim().equals(fakePin)) {
                            AppUtils.showToast(ChangePasscodeActivity.this, "Real and Fake passcode are same");
                        } else {
                            prefManager.putString(PrefManager.KEY_PASSCODE, newPasscodeInput.getText().toString().trim());
                            AppUtils.showToast(ChangePasscodeActivity.this, "Passcode changed");
                            // After saving, the screen closes through the normal back handling.
                            onBackPressed();
                        }
                    } else {
                        AppUtils.showToast(ChangePasscodeActivity.this, "Passcodes not match");
                    }
                } else {
                    AppUtils.showToast(ChangePasscodeActivity.this, "Please enter 4 digit passcode");
                }
            } else {
                AppUtils.showToast(ChangePasscodeActivity.this, "Please enter Confirm passcode");
            }
        } else {
            AppUtils.showToast(ChangePasscodeActivity.this, "Please enter New passcode");
        }
    }

    /**
     * Also creates prefManager, so it must run before savePasscode can be used.
     */
    private void loadCurrentPasscode() {
        prefManager = PrefManager.getInstance(this);

        String currentPasscode = prefManager.getString(PrefManager.KEY_PASSCODE, "");
        // An empty stored passcode hides the label instead of showing an empty value.
        if (!currentPasscode.equals("")) {
            currentPasscodeText.setText("Current Passcode : " + currentPasscode);
        } else {
            currentPasscodeText.setVisibility(View.GONE);
        }
        newPasscodeInput.requestFocus();
    }

    private void setListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActivityChangePasscodeSave:
                savePasscode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passcode);

        bindViews();
        loadCurrentPasscode();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen; the call then also falls through to the
            // superclass handler.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
