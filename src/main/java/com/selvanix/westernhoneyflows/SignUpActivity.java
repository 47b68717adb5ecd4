/*
 * Registration screen. A button click reads and validates five fields, creates a FirebaseAuth
 * account, then writes an UploadSignUp profile under Users/<uid> in the Realtime Database and goes
 * back. The steps are chained: the profile write starts only from the account-creation callback
 * and relies on the new account being the current user. Input is kept in fields between the click
 * handler and the callbacks, and one progress dialog is reused for both stages.
 */
package com.selvanix.westernhoneyflows;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selvanix.westernhoneyflows.models.Helper;
import com.selvanix.westernhoneyflows.models.UploadSignUp;

public class SignUpActivity extends Helper {

    ImageView backIv;
    EditText fullNameEt, emailEt, phoneEt, passwordEt, confirmPasswordEt;
    Button registerBtn;
    TextView haveAccountTv;

    private FirebaseAuth mAuth;
    private ProgressDialog progressDialog;
    /**
     * Filled by inputData and read later by createAccount and uploadFiles, so those methods rely
     * on inputData having run first.
     */
    private String fullName, email, phone, password, confirmPassword, accessLevel;

    DatabaseReference databaseReference;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        widgetHooks();
        /*init firebase auth*/
        firebaseAndProgressInit();

        onClicks();

    }

    private void widgetHooks() {
        fullNameEt = findViewById(R.id.name_Et);
        emailEt = findViewById(R.id.mail_Et);
        phoneEt = findViewById(R.id.phone_Et);
        passwordEt = findViewById(R.id.password_Et);
        confirmPasswordEt = findViewById(R.id.confirmPassword_Et);
        registerBtn = findViewById(R.id.register_Btn);
        haveAccountTv = findViewById(R.id.haveAccount_Tv);
        backIv = findViewById(R.id.back_Iv_admin);
    }

    private void firebaseAndProgressInit() {

        /*init Firebase Auth*/
        mAuth = FirebaseAuth.getInstance();

        /*init progress*/
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void onClicks() {

        backIv.setOnClickListener(view -> onBackPressed());

        haveAccountTv.setOnClickListener(view -> onBackPressed() );

        registerBtn.setOnClickListener(view -> inputData() );

    }

    private void inputData() {

        /*Get Data: data input*/
        fullName = fullNameEt.getText().toString().trim().toUpperCase();
        email = emailEt.getText().toString().trim().toLowerCase();
        phone = phoneEt.getText().toString().trim();
        password = passwordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();
        // Every account made here gets the fixed level "client". The checks below stop at the
        // first failure and focus the field concerned. They test for empty fields in form order,
        // then email format, a password under 6 characters, and finally a confirm mismatch, so an
        // empty phone is reported before a bad email.
        accessLevel = "client";

        /*Validate Data*/
        if (TextUtils.isEmpty(fullName)){
            makeToast("Enter Name...");
            fullNameEt.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(email)){
            makeToast("Enter Email...");
            emailEt.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(phone)){
            makeToast("Enter Phone Number...");
            phoneEt.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(password)){
            makeToast("Enter Password...");
            passwordEt.requestFocus();
            return;
        }
        else if (TextUtils.isEmpty(confirmPassword)){
            makeToast("Confirm Password...");
            confirmPasswordEt.requestFocus();
            return;
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            makeToast("Invalid Email...");
            emailEt.requestFocus();
            return;
        }else if(password.length()<6){
            makeToast("Password must be at least 6 characters...");
            passwordEt.requestFocus();
            return;
        }else if(!password.equals(confirmPassword)){
            makeToast("Passwords do not match...");
            confirmPasswordEt.requestFocus();
            return;
        }

        // create account
        progressDialog.setMessage("Creating Account..");
        progressDialog.show();
        // The dialog stays up across the network call; createAccount's callback dismisses it.
        createAccount();

    }

    private void createAccount() {

        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // Shown on every completion and followed by a second message: "User registration
                // false" then the failure text, or "User registration true" then the success text.
                makeToast("User registration "+task.isSuccessful());

                if (!task.isSuccessful()) {
                    makeToast("Authentication failed: "+task.getException());
                    progressDialog.dismiss();
                } else {

                    progressDialog.dismiss();
                    makeToast("User created successfully");

                    // The profile is written only after the account exists, since its key is the
                    // new account's uid.
                    uploadFiles();
                }
            }
        });

    }

    private void uploadFiles() {
        progressDialog.setMessage("Saving Account Info...");
        progressDialog.show();

        // A successful createUserWithEmailAndPassword signs the new user in, so the current user
        // here is the account just created.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String uid = user.getUid();

        databaseReference = FirebaseDatabase.getInstance().getReference("Users");

        // The profile gets the upper-cased name, lower-cased email, phone, an empty string as the
        // fourth argument, the "client" level and the uid.
        UploadSignUp uploadSignUp = new UploadSignUp(fullName, email, phone, "", accessLevel, uid);

        // user info is stored under the FirebaseAuth uid.
        // setValue replaces everything under Users/<uid> with this object.
        databaseReference.child(uid).setValue(uploadSignUp)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if(task.isSuccessful()) {
                            progressDialog.dismiss();
                            makeToast("Account Created Successfully...");

                            // Going back leaves sign-up; the user is not sent to HomeActivity from
                            // here.
                            SignUpActivity.this.onBackPressed();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed write dismisses the dialog and shows the error, but the auth
                        // account from the first step already exists.
                        progressDialog.dismiss();
                        makeToast(""+e.getMessage());
                    }
                });
    }

    private void goToHome() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
