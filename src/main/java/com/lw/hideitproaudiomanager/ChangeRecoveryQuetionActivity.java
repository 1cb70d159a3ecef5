/*
 * Lets the user pick a recovery question from a spinner and store an answer for it. onCreate binds
 * views, loads preferences, preselects the saved question and answer, then wires the save button.
 * Saving checks that a real question and a non-empty answer were given before writing both to
 * preferences and closing.
 */
package com.lw.hideitproaudiomanager;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.lw.hideitproaudiomanager.Utility.PrefManager;
import com.lw.hideitproaudiomanager.Utility.AppUtils;

import java.util.Arrays;
import java.util.List;

public class ChangeRecoveryQuetionActivity extends BaseActivity implements View.OnClickListener {

   Toolbar toolbar;
   Spinner questionSpinner;
   EditText answerInput;
   Button saveButton;
   PrefManager prefManager;
   String savedQuestion, savedAnswer;


   private void bindViews() {
      toolbar = findViewById(R.id.toolbarActivityChangeRecoveryQuetion);
      setSupportActionBar(toolbar);
      questionSpinner = (Spinner) findViewById(R.id.spActivityChangeRecoveryQuetion);
      answerInput = (EditText) findViewById(R.id.edtActivityChangeRecoveryQuetion);
      saveButton = (Button) findViewById(R.id.btnActivityChangeRecoveryQuetion);

   }

   private void initPrefManager() {
      prefManager = PrefManager.getInstance(this);
   }


   private void setListeners() {
      saveButton.setOnClickListener(this);
   }

   private void saveAnswer() {
      // Position 0 is the spinner's placeholder entry, so it counts as no question chosen.
      if (questionSpinner.getSelectedItemPosition() == 0) {
         AppUtils.showToast(ChangeRecoveryQuetionActivity.this, "Please select quetion first");
      } else {
         if (answerInput.getText().toString().trim().length() < 1) {
            AppUtils.showToast(ChangeRecoveryQuetionActivity.this, "Please enter Answer");
         } else {
            // All whitespace is removed, so "my dog" is stored as "mydog".
            String answer = answerInput.getText().toString().trim().replaceAll("\\s", "");
            prefManager.putString(PrefManager.KEY_RECOVERY_QUESTION, questionSpinner.getSelectedItem().toString());
            prefManager.putString(PrefManager.KEY_RECOVERY_ANSWER, answer);
            AppUtils.showToast(ChangeRecoveryQuetionActivity.this, "Saved");
            onBackPressed();
         }
      }
   }

   /**
    * Needs prefManager, so initPrefManager must run first; a saved question is matched ignoring
    * case against the array, and with no match the spinner keeps its default position.
    */
   private void populateFields() {
      List<String> quetionList = Arrays.asList(getResources().getStringArray(R.array.arrQuetions));
      savedQuestion = prefManager.getString(PrefManager.KEY_RECOVERY_QUESTION, "");
      savedAnswer = prefManager.getString(PrefManager.KEY_RECOVERY_ANSWER, "");

      for (int i = 0; i < quetionList.size(); i++) {
         if (savedQuestion.equalsIgnoreCase(quetionList.get(i))) {
            questionSpinner.setSelection(i);
            break;
         }
      }
      answerInput.setText(savedAnswer);
      // Puts the cursor after the prefilled answer so typing continues at its end.
      answerInput.setSelection(answerInput.getText().toString().length());
   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnActivityChangeRecoveryQuetion:
            saveAnswer();
            break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_change_recovery_quetion);

      bindViews();
      initPrefManager();
      populateFields();
      setListeners();
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
      }
      return super.onOptionsItemSelected(item);
   }
}
