/*
 * Shows a toolbar and two text entries. Clicking either entry starts the change-passcode or the
 * change-recovery-question screen on top of this one. This screen is not finished, so going back
 * from either screen returns here.
 */
package com.lw.hideitproaudiomanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

// The settings screen that sign-up and log-in open: change passcode, change recovery question
public class SettingActivity extends BaseActivity implements View.OnClickListener {

   Toolbar toolbar;
   TextView changePasscodeText, changeRecoveryQuetionText;

   private void bindViews() {
      toolbar = findViewById(R.id.toolbarSetting);
      // The toolbar must be found before it can become the action bar. setSupportActionBar then
      // lets the toolbar act as this screen's action bar.
      setSupportActionBar(toolbar);
      changePasscodeText = (TextView) findViewById(R.id.tvSettingChangePasscode);
      changeRecoveryQuetionText = (TextView) findViewById(R.id.tvSettingChangeRecoveryQuetion);
   }

   private void setListeners() {
      changePasscodeText.setOnClickListener(this);
      changeRecoveryQuetionText.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // Both clickable views share this one listener, and their view ids choose the screen to
      // open.
      switch (v.getId()) {
         case R.id.tvSettingChangePasscode:
            startActivity(new Intent(SettingActivity.this, ChangePasscodeActivity.class));
            break;
         case R.id.tvSettingChangeRecoveryQuetion:
            startActivity(new Intent(SettingActivity.this, ChangeRecoveryQuetionActivity.class));
            break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_setting);

      bindViews();
      setListeners();
   }
}
