/*
 * Abstract activity base that gives subclasses a long toast and intents that open an SMS view or
 * the phone dialer for a given number.
 */
package com.selvanix.westernhoneyflows.models;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Helper extends AppCompatActivity {

    public void makeToast(String s) {
        Toast.makeText(getApplicationContext(),s, Toast.LENGTH_LONG).show();
    }

    public void sendSms(String phone) {
        Intent sendMsg = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
        startActivity(sendMsg);
    }

    public void makeCall(String phone) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent sendCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(sendCall);
    }
}
