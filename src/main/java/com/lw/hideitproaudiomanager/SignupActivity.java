/*
 * Validates two typed passcodes through a chain of checks in which the first failing check shows
 * its toast and stops. Only entries that pass every check are stored under KEY_PASSCODE, and
 * KEY_IS_REGISTERED is then set true. After that both AppUtils session flags are raised and the
 * settings screen replaces this one. The shared PrefManager is fetched in onCreate, before any
 * click can reach signup().
 */
package com.lw.hideitproaudiomanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lw.hideitproaudiomanager.Utility.PrefManager;
import com.lw.hideitproaudiomanager.Utility.AppUtils;

// First start of the hidden part: sets the passcode, registers the app and opens the settings
public class SignupActivity extends BaseActivity implements View.OnClickListener {

   EditText newPasscodeInput, confirmPasscodeInput;
   Button signupButton;
   PrefManager prefManager;

   private void bindViews() {
      newPasscodeInput = (EditText) findViewById(R.id.edtActivitySignupNew);
      confirmPasscodeInput = (EditText) findViewById(R.id.edtActivitySignupConfirm);
      signupButton = (Button) findViewById(R.id.btnActivitySignup);
   }

   private void setListeners() {
      signupButton.setOnClickListener(this);
   }

   private void signup() {
      // Both entries are trimmed, so a confirmation of only spaces counts as empty.
      String passcode = newPasscodeInput.getText().toString().trim();
      String confirmPasscode = confirmPasscodeInput.getText().toString().trim();
      // The order of the checks decides which toast shows. For example, "1234" with "123" passes
      // both empty checks and then stops at the length check. "9999" twice passes the length and
      // match checks and is refused only when the stored fake passcode is also "9999".
      if (passcode.isEmpty()) {
         AppUtils.showToast(SignupActivity.this, "Please enter New passcode");
      } else if (confirmPasscode.isEmpty()) {
         AppUtils.showToast(SignupActivity.this, "Please enter Confirm passcode");
      } else if (passcode.length() != 4 || confirmPasscode.length() != 4) {
         AppUtils.showToast(SignupActivity.this, "Please enter 4 digit passcode");
      } else if (!passcode.equalsIgnoreCase(confirmPasscode)) {
         AppUtils.showToast(SignupActivity.this, "Passcodes not match");
      } else if (passcode.equals(prefManager.getString(PrefManager.KEY_FAKE_PASSCODE, "null"))) {
         AppUtils.showToast(SignupActivity.this, "Real and Fake passcode are same");
      } else {
         // The passcode is written before the registered flag is set.
         prefManager.putString(PrefManager.KEY_PASSCODE, passcode);
         prefManager.putBoolean(PrefManager.KEY_IS_REGISTERED, true);
         AppUtils.isLoggedIn = true;
         AppUtils.isUnlocked = true;
         startActivity(new Intent(SignupActivity.this, SettingActivity.class));
         // Finishing keeps the sign-up screen out of the back stack once registration succeeds.
         finish();
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnActivitySignup:
            signup();
            break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_signup);
      prefManager = PrefManager.getInstance(this);

      bindViews();
      setListeners();
   }
}
