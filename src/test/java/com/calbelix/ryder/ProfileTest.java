/*
 * Exercises the rider's profile screen: showing the signed-in rider, uploading a camera or gallery
 * photo, editing the details and changing the password. Each result is checked both on screen and
 * in the service's riders table. The profile helper signs in and waits for the name to load before
 * a test acts. The sign-in-free test shows the edit button does nothing until a profile has
 * arrived. Photo tests grant storage permission, then pass through the chooser dialog and a faked
 * picker result.
 */
package com.calbelix.ryder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbelix.ryder.Controller.ChangePassword.ChangePassword;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Profile.Profile;
import com.calbelix.ryder.Controller.Profile.ProfileUpdate;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * The first riders record is the signed-in rider. It is fetched again on every call, so
     * assertions see the service's latest writes.
     */
    private JsonObject rider() {
        return server.table("riders").get(0).getAsJsonObject();
    }

    private Profile profile() throws Exception {
        signIn();
        Profile profile = open(Profile.class);
        await(() -> text(profile, R.id.tv_Name).equals("Ravi Kumar"));
        return profile;
    }

    /**
     * A blank 40 by 30 bitmap is enough, since only the upload is checked, not what the picture
     * shows.
     */
    private static Bitmap photo() {
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /** Picks a photo source in the chooser and answers the picker with the result. */
    private void pick(Profile profile, int option, Intent result) {
        // Option 0 is answered with a data bitmap extra and option 1 with a content Uri, matching
        // how the two upload tests call this.
        profile.findViewById(R.id.img_ProfilePicture).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        // Answering the recorded request with RESULT_OK and the given intent plays the part of the
        // picker returning a photo.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void showsTheRiderAndUploadsAndShowsANewPhoto() throws Exception {
        Profile profile = profile();
        assertEquals("9000000001", text(profile, R.id.tv_Phone));
        assertEquals("KA01AB1234", text(profile, R.id.tv_BikeNo));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        pick(profile, 0, new Intent().putExtra("data", photo()));
        // Glide rounds only what it loaded: the photo that the service now serves for the rider
        ImageView picture = profile.findViewById(R.id.img_ProfilePicture);
        await(() -> picture.getDrawable() instanceof RoundedBitmapDrawable);
        // The service names an upload rider<id>_<n>.jpg, where n is one more than the number of
        // images it holds. The first upload for rider 1 is therefore rider1_1.jpg.
        assertEquals("rider1_1.jpg", rider().get("image").getAsString());
    }

    @Test
    public void aGalleryPhotoIsUploadedToo() throws Exception {
        Profile profile = profile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The Uri only serves as a key: the shadow content resolver returns the JPEG bytes
        // registered for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));

        pick(profile, 1, new Intent().setData(uri));
        awaitToast("Photo updated");
        assertEquals("rider1_1.jpg", rider().get("image").getAsString());
    }

    @Test
    public void editProfileSavesTheChangesAndReturnsHome() throws Exception {
        Profile profile = profile();
        click(profile, R.id.img_ProfileUpdate);
        ProfileUpdate update = next(profile, ProfileUpdate.class);
        // On this screen edt_mobile_number holds the email, as the typed and asserted values show.
        assertEquals("ravi@ryder.example", text(update, R.id.edt_mobile_number));
        type(update, R.id.edt_Name, "Ravi K");
        type(update, R.id.edt_mobile_number, "ravi.k@ryder.example");
        type(update, R.id.edt_Address, "7 Lake Road");
        click(update, R.id.btn_Save);
        next(update, Home.class);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi K", rider().get("name").getAsString());
        assertEquals("ravi.k@ryder.example", rider().get("email").getAsString());
        // The bike number was not typed, so the save keeps its loaded value.
        assertEquals("KA01AB1234", rider().get("bikeNumber").getAsString());
        assertEquals("7 Lake Road", rider().get("address").getAsString());
    }

    @Test
    public void editWaitsForTheProfile() throws Exception {
        // Nobody signed in: the service refuses the profile, and edit has nothing to show
        Profile profile = open(Profile.class);
        // The service answers Unknown rider when the rider id sent matches no record.
        awaitToast("Unknown rider");
        click(profile, R.id.img_ProfileUpdate);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void editProfileNeedsNamePhoneAndEmail() throws Exception {
        Profile profile = profile();
        click(profile, R.id.img_ProfileUpdate);
        ProfileUpdate update = next(profile, ProfileUpdate.class);
        // Each field is blanked with a single space and restored before the next, so only one
        // field is missing per click. A space counts as empty, and the toast names the field that
        // broke the rule.
        int[] fields = {R.id.edt_Name, R.id.edt_PhoneNumber, R.id.edt_mobile_number};
        String[] messages = {"Please enter name", "Please enter phone number", "Please enter email"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(update, fields[i]);
            type(update, fields[i], " ");
            click(update, R.id.btn_Save);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(update, fields[i], kept);
        }
        // None of the refused saves opened another screen.
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void changePasswordChecksThenChangesIt() throws Exception {
        Profile profile = profile();
        click(profile, R.id.btn_ChangePassword);
        ChangePassword change = next(profile, ChangePassword.class);
        // Each step expects the first rule it breaks: no old password, an old password unlike the
        // stored one (case counts), no new password, no re-typed password, then new and re-typed
        // passwords that differ (case counts again). All are refused before any service call, as
        // the unchanged stored password below shows.
        String[][] steps = {
                {"", "", "", "Please enter old password"},
                {"ravi12", "", "", "Please enter same old password"},
                {"RAVI123", "", "", "Please enter same old password"},
                {"ravi123", "", "", "Please enter new password"},
                {"ravi123", "newpass1", "", "Please enter re-type password"},
                {"ravi123", "newpass1", "newpass2", "Please enter new and re-type password same"},
                {"ravi123", "newpass1", "NEWPASS1", "Please enter new and re-type password same"}};
        for (String[] step : steps) {
            type(change, R.id.edt_OldPassword, step[0]);
            type(change, R.id.edt_NewPassword, step[1]);
            type(change, R.id.edt_ReTypePassword, step[2]);
            click(change, R.id.btn_Reset);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("ravi123", rider().get("password").getAsString());
        // The old and new fields still hold ravi123 and newpass1 from the last step, so only the
        // re-typed field needs setting.
        type(change, R.id.edt_ReTypePassword, "newpass1");
        click(change, R.id.btn_Reset);
        awaitToast("Password changed");
        assertTrue(change.isFinishing());
        assertEquals("newpass1", rider().get("password").getAsString());

        // The new password is now the old one
        ChangePassword again = open(ChangePassword.class);
        // On a fresh screen the device check must now accept newpass1 as the old password, which
        // it refused before the change.
        type(again, R.id.edt_OldPassword, "newpass1");
        type(again, R.id.edt_NewPassword, "newpass2");
        type(again, R.id.edt_ReTypePassword, "newpass2");
        click(again, R.id.btn_Reset);
        await(() -> rider().get("password").getAsString().equals("newpass2"));
    }
}
