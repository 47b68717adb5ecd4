/*
 * Robolectric tests for sign-up, sign-in and password reset. They drive the real activities by
 * filling their EditTexts and clicking their buttons, then check toasts, started intents, whether
 * the screen finishes, and the state of Firebase Authentication and the Realtime Database. Each
 * click helper idles the main looper so that posted callbacks and finished Firebase tasks run
 * before the assertions. The Firebase singletons are shared across tests, so each test works with
 * its own addresses.
 */
package com.selvanix.westernhoneyflows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Sets the text straight on the view, which also fires any TextWatcher the activity attached.
     */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs everything the click posted, including Firebase
     * completion listeners, so the caller can assert on the outcome.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh sign-up screen through setup, fills all five fields and submits. The name is
     * padded with spaces so the stored profile shows whether it was trimmed.
     */
    private static SignUpActivity signUp(String email, String password, String confirmPassword) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        fill(activity, R.id.name_Et, " Jane Doe ");
        fill(activity, R.id.mail_Et, email);
        fill(activity, R.id.phone_Et, "0712345678");
        fill(activity, R.id.password_Et, password);
        fill(activity, R.id.confirmPassword_Et, confirmPassword);
        click(activity, R.id.register_Btn);
        return activity;
    }

    /**
     * The sign-in layout reuses the name_Et id for its email field.
     */
    private static SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        fill(activity, R.id.name_Et, email);
        fill(activity, R.id.password_Et, password);
        click(activity, R.id.login_Btn);
        return activity;
    }

    private static ForgotPasswordActivity resetPassword(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        fill(activity, R.id.mail_Et, email);
        click(activity, R.id.recover_pass_Btn);
        return activity;
    }

    /**
     * Idles first so that a task completing through main-thread callbacks has settled; a task
     * still pending reports isSuccessful as false.
     */
    private static boolean succeeds(Task<?> task) {
        shadowOf(Looper.getMainLooper()).idle();
        return task.isSuccessful();
    }

    @Test
    public void signUpCreatesTheAccountAndStoresTheProfile() {
        // The sign-in after it proves the account exists with the chosen password, and its uid
        // then locates the profile under Users/<uid>.
        SignUpActivity activity = signUp("jane@honey.test", "secret1", "secret1");

        assertEquals("Account Created Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(succeeds(FirebaseAuth.getInstance().signInWithEmailAndPassword("jane@honey.test", "secret1")));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A one-element array lets the anonymous listener hand the snapshot out, because locals
        // captured by inner classes must be effectively final.
        Object[] profile = new Object[1];
        FirebaseDatabase.getInstance().getReference("Users/" + uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                profile[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
        // The listener fires on the main looper, so this idle delivers the first snapshot before
        // profile[0] is read; without it, stored would be null.
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> stored = (Map<?, ?>) profile[0];
        // The name typed with surrounding spaces is expected trimmed and upper-cased. accessLevel
        // "client" is never typed, so sign-up must set it itself.
        assertEquals("JANE DOE", stored.get("fullName"));
        assertEquals("jane@honey.test", stored.get("email"));
        assertEquals("0712345678", stored.get("phone"));
        assertEquals("client", stored.get("accessLevel"));
        assertEquals(uid, stored.get("uid"));
    }

    @Test
    public void signUpRefusesMismatchedPasswordsAndTakenEmails() {
        // A mismatched confirmation must stop sign-up before any account exists, which the failed
        // sign-in just below confirms.
        signUp("mismatch@honey.test", "secret1", "secret2");
        assertEquals("Passwords do not match...", ShadowToast.getTextOfLatestToast());
        assertFalse(succeeds(FirebaseAuth.getInstance().signInWithEmailAndPassword("mismatch@honey.test", "secret1")));

        // Creating the account first makes the activity's own registration fail. The screen then
        // stays open, and the second password never signs in.
        assertTrue(succeeds(FirebaseAuth.getInstance().createUserWithEmailAndPassword("taken@honey.test", "secret1")));
        SignUpActivity activity = signUp("taken@honey.test", "secret9", "secret9");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Authentication failed: "));
        assertFalse(activity.isFinishing());
        assertFalse(succeeds(FirebaseAuth.getInstance().signInWithEmailAndPassword("taken@honey.test", "secret9")));
    }

    @Test
    public void signInOpensHomeForARegisteredAccount() {
        assertTrue(succeeds(FirebaseAuth.getInstance().createUserWithEmailAndPassword("member@honey.test", "secret1")));

        // The address is padded and mixed-case, so sign-in is expected to accept it despite the
        // surrounding spaces and the capital letters.
        SignInActivity activity = signIn(" Member@Honey.test ", "secret1");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInLinksToResetSignUpAndHome() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The arrays run in parallel: links[i] must open screens[i], so both need the same length
        // and order.
        int[] links = {R.id.forgot_pass_Tv, R.id.noAccount_Tv, R.id.back_Iv_login};
        Class<?>[] screens = {ForgotPasswordActivity.class, SignUpActivity.class, HomeActivity.class};
        for (int i = 0; i < links.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signInToastsWhatIsWrong() {
        assertTrue(succeeds(FirebaseAuth.getInstance().createUserWithEmailAndPassword("wrong@honey.test", "secret1")));
        SignInActivity activity = signIn("wrong@honey.test", "secret2");
        // Only checks that the message mentions the password, not its exact wording.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("password"));
        assertFalse(activity.isFinishing());
        // No intent was queued, so a wrong password neither opens home nor closes the screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // An empty email is rejected with its own fixed message.
        signIn("", "secret1");
        assertEquals("Enter Email...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInWithoutNetworkAsksToConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile network info cleared, the activity finds no connection, and
        // the sign-in is expected to show the dialog checked below.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        signIn("member@honey.test", "secret1");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please connect to the internet to proceed", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void passwordResetAnswersKnownUnknownAndMalformedAddresses() {
        // Three cases in order: a registered address gets the instructions toast and closes the
        // screen; an unknown one gets a message naming it and the screen stays open; a malformed
        // one gets a fixed toast.
        assertTrue(succeeds(FirebaseAuth.getInstance().createUserWithEmailAndPassword("forgot@honey.test", "secret1")));
        ForgotPasswordActivity known = resetPassword("forgot@honey.test");
        assertEquals("Password reset instructions sent to your email: forgot@honey.test", ShadowToast.getTextOfLatestToast());
        assertTrue(known.isFinishing());

        ForgotPasswordActivity unknown = resetPassword("nobody@honey.test");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nobody@honey.test"));
        assertFalse(unknown.isFinishing());

        resetPassword("not-an-email");
        assertEquals("Invalid Email...", ShadowToast.getTextOfLatestToast());
    }
}
