/*
 * Drives the Login screen against the delivery server started by AppTest. The tests cover these
 * cases: the launcher opens Login, which asks for fine location; a sign-in opens Home, shows a
 * greeting and stores the rider id; the remember-me box controls whether the fields are filled in;
 * a stored accepted order leads to Track instead; empty or wrong input keeps Login open; and Back
 * asks before leaving.
 */
package com.calbelix.ryder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Login.Login;
import com.calbelix.ryder.Controller.Profile.Profile;
import com.calbelix.ryder.Controller.Track.Track;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void launcherStartsLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        // The intent is the launch intent from the manifest, so Login is built the way the system
        // would build it.
        Login login = open(Login.class, launch);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void signInOpensHomeAndRemembersTheRiderWhenAsked() throws Exception {
        Activity login = signIn();
        next(login, Home.class);
        // Checks the greeting toast and the stored rider id "1" after the first sign-in.
        assertEquals("Welcome Ravi Kumar", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SPreference.getInstance().getId(login));

        // Remember me left unticked: the next Login is empty
        Login again = open(Login.class);
        // The box was left unticked, so the new Login starts with an empty password.
        assertEquals("", text(again, R.id.edt_Password));
        type(again, R.id.edt_mobile_number, "9000000001");
        type(again, R.id.edt_Password, "ravi123");
        ((CheckBox) again.findViewById(R.id.cb_RememberMe)).setChecked(true);
        click(again, R.id.btn_SignIn);
        next(again, Home.class);

        // Ticked: the mobile number and password fill the next Login, also once the profile has
        // been shown, and sign in again
        Profile profile = open(Profile.class);
        // Waits for the profile reply to fill the name, so the next Login is opened after the
        // profile data has been stored.
        await(() -> text(profile, R.id.tv_Name).equals("Ravi Kumar"));
        Login third = open(Login.class);
        assertTrue(((CheckBox) third.findViewById(R.id.cb_RememberMe)).isChecked());
        assertEquals("9000000001", text(third, R.id.edt_mobile_number));
        // Signs in again with the filled-in fields, without typing anything.
        click(third, R.id.btn_SignIn);
        next(third, Home.class);
    }

    @Test
    public void signInWithAnOrderInProgressOpensTrack() throws Exception {
        // Stores rider id 1 and order id 103, and gives the server's orders row at index 103 - 101
        // = 2 to rider 1.
        accepted("103");
        // With that state, a sign-in leads to Track instead of Home.
        next(signIn(), Track.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnLogin() throws Exception {
        Login login = open(Login.class);
        // The fields are checked in order, number first; these two toasts appear without any wait
        // because no request is sent.
        click(login, R.id.btn_SignIn);
        assertEquals("Enter mobile Number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_mobile_number, "9000000001");
        click(login, R.id.btn_SignIn);
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_Password, "wrong");
        click(login, R.id.btn_SignIn);
        // A wrong password needs the server's reply, so the test waits for the toast, and no
        // screen has been started.
        awaitToast("Wrong password");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        Login login = open(Login.class);
        // The first Back shows the exit dialog, and Cancel closes it without finishing Login.
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.exit), text(dialog.findViewById(R.id.rl_root), R.id.tv_Msg));
        dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.onBackPressed();
        // Ok finishes Login and starts a home-category intent, which takes the user out of the
        // app.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok).performClick();
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
