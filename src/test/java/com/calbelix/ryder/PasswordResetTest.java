/*
 * Covers the forgot-password path that starts on the sign-in screen. A known mobile gets an OTP,
 * an unknown one is refused, and a reset with the right OTP sets a password that then signs in.
 * Because each OTP is random, tests read it from the service's map under forget:<phone>.
 */
package com.calbelix.ryder;

import com.calbelix.ryder.Controller.ForgotPasword.ForgotPassword;
import com.calbelix.ryder.Controller.ForgotPasword.ResetPassword;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Login.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PasswordResetTest extends AppTest {

    @Test
    public void forgotPasswordSendsAnOtpAndOpensReset() throws Exception {
        Login login = open(Login.class);
        click(login, R.id.tv_ForgotPassword);
        ForgotPassword forgot = next(login, ForgotPassword.class);
        type(forgot, R.id.edt_Mobile, "9000000001");
        click(forgot, R.id.btn_ForgotPassword);
        next(forgot, ResetPassword.class);
        assertEquals("OTP sent to 9000000001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMobileGetsNoOtp() throws Exception {
        ForgotPassword forgot = open(ForgotPassword.class);
        // An empty mobile field is caught on the device before any service call, so this toast is
        // checked without waiting.
        click(forgot, R.id.btn_ForgotPassword);
        assertEquals("Enter mobile", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edt_Mobile, "9999999999");
        click(forgot, R.id.btn_ForgotPassword);
        awaitToast("Unknown mobile number");
        // No screen starts when the service refuses the number.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void resetWithTheOtpSetsTheNewPassword() throws Exception {
        ForgotPassword forgot = open(ForgotPassword.class);
        type(forgot, R.id.edt_Mobile, "9000000001");
        click(forgot, R.id.btn_ForgotPassword);
        ResetPassword reset = next(forgot, ResetPassword.class);

        type(reset, R.id.edt_Mobile, "9000000001");
        click(reset, R.id.btn_ResetPassword);
        // The OTP field and then the new-password field are checked on the device before any call
        // to the service, so these toasts need no wait.
        assertEquals("Enter otp", ShadowToast.getTextOfLatestToast());
        // The x prefix gives a non-empty OTP that cannot match the one sent. The service removes
        // an OTP only when it matches, so the correct OTP still works below.
        type(reset, R.id.edt_OTP, "x" + server.otps.get("forget:9000000001"));
        click(reset, R.id.btn_ResetPassword);
        assertEquals("Enter new password", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_NewPassword, "fresh99");
        click(reset, R.id.btn_ResetPassword);
        awaitToast("Wrong OTP");

        type(reset, R.id.edt_OTP, server.otps.get("forget:9000000001"));
        click(reset, R.id.btn_ResetPassword);
        // A successful reset returns to the sign-in screen, where the new password is accepted.
        Login login = next(reset, Login.class);
        type(login, R.id.edt_mobile_number, "9000000001");
        type(login, R.id.edt_Password, "fresh99");
        click(login, R.id.btn_SignIn);
        next(login, Home.class);
    }
}
