/*
 * Email/password sign-in screen. A button click validates the trimmed input and checks for a Wi-Fi
 * or mobile connection, then signs in through FirebaseAuth behind a progress dialog and opens
 * HomeActivity on success. With no connection it shows a blocking dialog instead of calling
 * Firebase. Links open the password-reset screen, or the sign-up or home screen while finishing
 * this one.
 */
package com.selvanix.westernhoneyflows;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.selvanix.westernhoneyflows.models.Helper;

public class SignInActivity extends Helper {

    ImageView backIv;
    EditText emailEt, passwordEt;
    TextView forgotPassTv, noAccountTv;
    Button loginBtn;

    private String email, password;

    FirebaseAuth mAuth;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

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
        // Tapping outside leaves the dialog up; the sign-in listeners dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void widgetHooks() {
        emailEt = findViewById(R.id.name_Et);
        passwordEt = findViewById(R.id.password_Et);
        forgotPassTv = findViewById(R.id.forgot_pass_Tv);
        noAccountTv = findViewById(R.id.noAccount_Tv);
        loginBtn = findViewById(R.id.login_Btn);
        backIv = findViewById(R.id.back_Iv_login);
    }

    private void onClicks() {

        loginBtn.setOnClickListener(view -> loginUser());

        // Forgot Password
        forgotPassTv.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));

        // onBackPressed here finishes this activity, so sign-up replaces sign-in rather than
        // stacking on top of it.
        noAccountTv.setOnClickListener(view -> {
            startActivity(new Intent(this, SignUpActivity.class));
            onBackPressed();
        });

        // Opens HomeActivity as a fresh start and finishes this screen, rather than only going
        // back.
        backIv.setOnClickListener(view -> {
           startActivity(new Intent(getApplicationContext(), HomeActivity.class));
           onBackPressed();
        });

    }

    /**
     * The dialog is not cancelable, so the user must pick a button. Connect opens the system
     * wireless settings and leaves this screen underneath; Cancel finishes this activity.
     */
    private void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please connect to the internet to proceed")
                .setCancelable(false)
                .setPositiveButton("Connect", (dialogInterface, i) -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton("Cancel", (dialogInterface, i) -> finish());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only the Wi-Fi and mobile network types are checked. A missing NetworkInfo for a type counts
     * as not connected, and any other transport is ignored.
     */
    private boolean isConnected(SignInActivity signInActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) signInActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifiConn != null && wifiConn.isConnected()) || (mobileConn != null && mobileConn.isConnected());
    }

    private void loginUser() {
        // Input Data
        email = emailEt.getText().toString().trim().toLowerCase();
        // The password is trimmed too, so leading or trailing spaces the user typed are not part
        // of what is sent.
        password = passwordEt.getText().toString().trim();

        // Validate Data
        if (TextUtils.isEmpty(email)){
            makeToast("Enter Email...");
            return;
        }
        else if (TextUtils.isEmpty(password)){
            makeToast("Enter Password...");
            return;
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            makeToast("Invalid Email...");
            return;
        }else if(password.length()<6){
            makeToast("Password must be at least 6 characters...");
            return;
        }

        /*Check connection*/
        if(!isConnected(SignInActivity.this)){
            // When offline, nothing is sent and only the dialog appears; the user must tap login
            // again after connecting.
            showInternetDialog();
        }else {
            // Login
            progressDialog.setMessage("Logging In...");
            progressDialog.show();

            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            mAuth.signInWithEmailAndPassword(email, password)
                                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                        @Override
                                        public void onSuccess(AuthResult authResult) {
                                            // Only this inner success opens home. A failure at
                                            // either sign-in call dismisses the dialog and shows
                                            // the exception message, keeping the user on this
                                            // screen.
                                            progressDialog.dismiss();

                                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                            finish();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    makeToast(""+e.getMessage());
                                }
                            });
                        }
                    }).addOnFailureListener(e -> {
                makeToast(""+e.getMessage());
                progressDialog.dismiss();
            });

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
