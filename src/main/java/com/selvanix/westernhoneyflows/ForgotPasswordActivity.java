/*
 * Lets a user request a Firebase password reset email. A button click reads and validates the
 * address, shows a progress dialog and calls FirebaseAuth. On success the screen closes; on
 * failure it stays open with the error message. The widgets, auth instance and dialog are set up
 * in onCreate before the click handlers can use them.
 */
package com.selvanix.westernhoneyflows;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.selvanix.westernhoneyflows.models.Helper;

public class ForgotPasswordActivity extends Helper {

    ImageView backIv;
    EditText emailEt;
    Button recoverBtn;

    private String email;

    FirebaseAuth mAuth;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        widgetHooks();

        /*init firebase auth*/
        firebaseAndProgressInit();

        onClicks();

    }

    private void firebaseAndProgressInit() {
        /*init firebase auth*/
        mAuth  = FirebaseAuth.getInstance();

        /*init progressBar*/
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        // Tapping outside leaves the dialog up; the reset task listeners below dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void widgetHooks() {
        emailEt = findViewById(R.id.mail_Et);
        recoverBtn = findViewById(R.id.recover_pass_Btn);
        backIv = findViewById(R.id.back_Iv_admin);
    }

    private void onClicks() {

        backIv.setOnClickListener(view -> onBackPressed());

        recoverBtn.setOnClickListener(view -> recoverPassword());
    }

    private void recoverPassword() {
        // Input Data
        email = emailEt.getText().toString().trim().toLowerCase();

        // Validate Data
        if (TextUtils.isEmpty(email)){
            makeToast("Enter Email...");
            return;
        } else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            makeToast("Invalid Email...");
            return;
        }

        // Show and dismiss progressDialog
        progressDialog.setMessage("Sending to your Email instructions to reset password...");
        progressDialog.show();

        mAuth.sendPasswordResetEmail(email)
                .addOnSuccessListener(aVoid -> {
                    progressDialog.dismiss();
                    makeToast("Password reset instructions sent to your email: "+email);
                    // Finishing closes this screen once the reset email has been requested.
                    ForgotPasswordActivity.this.finish();
                })
                .addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    // If the exception carries no message, the concatenation shows the text
                    // "null". The screen stays open for another try.
                    makeToast(""+e.getMessage());
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
