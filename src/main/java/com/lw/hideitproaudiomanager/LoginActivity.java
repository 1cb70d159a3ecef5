/*
 * Checks a typed passcode against the one stored under KEY_PASSCODE. On a match it raises both
 * AppUtils session flags and replaces itself with the settings screen. onCreate fetches the shared
 * PrefManager before binding views, so login() can read the stored passcode on any button click.
 */
package com.lw.hideitproaudiomanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lw.hideitproaudiomanager.Utility.PrefManager;
import com.lw.hideitproaudiomanager.Utility.AppUtils;

// Asks for the passcode; the right one opens the settings
public class LoginActivity extends BaseActivity implements View.OnClickListener {

   EditText passcodeInput;
   Button loginButton;
   PrefManager prefManager;

   private void bindViews() {
      passcodeInput = (EditText) findViewById(R.id.edtActivityLoginPasscode);
      loginButton = (Button) findViewById(R.id.btnActivityLogin);
   }

   private void setListeners() {
      loginButton.setOnClickListener(this);
   }

   private void login() {
      // The entry is trimmed, so " 4321 " matches a stored "4321". It is compared exactly against
      // the stored value, and the default "" is used when nothing is stored.
      String passcode = passcodeInput.getText().toString().trim();
      if (passcode.isEmpty()) {
         AppUtils.showToast(LoginActivity.this, "Please enter passcode");
      } else if (!passcode.equals(prefManager.getString(PrefManager.KEY_PASSCODE, ""))) {
         AppUtils.showToast(LoginActivity.this, "Wrong passcode");
      } else {
         // Both flags are set before the settings screen starts.
         AppUtils.isLoggedIn = true;
         AppUtils.isUnlocked = true;
         startActivity(new Intent(LoginActivity.this, SettingActivity.class));
         // Finishing removes the login screen from the back stack, so leaving settings does not
         // land back on it.
         finish();
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnActivityLogin:
            login();
            break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_login);
      prefManager = PrefManager.getInstance(this);

      bindViews();
      setListeners();
   }
}
