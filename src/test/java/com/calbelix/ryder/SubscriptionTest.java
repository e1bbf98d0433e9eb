/*
 * Checks the pickup and delivery lists of tiffin subscriptions, their detail screens, map intents
 * and OTP dialogs. It also checks how confirming an OTP moves a subscription. On the service a
 * verified pickup OTP moves the subscription to the delivery stage and a verified delivery OTP
 * removes it, so the tests reopen and count the lists afterwards.
 */
package com.calbelix.ryder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbelix.ryder.Controller.Delivery.Delivery;
import com.calbelix.ryder.Controller.DeliveryInfo.DeliveryInfo;
import com.calbelix.ryder.Controller.Pickup.Pickup;
import com.calbelix.ryder.Controller.PickupInfo.PickupInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tiffin subscriptions: picked up with the seller's OTP, then delivered with the customer's. */
public class SubscriptionTest extends AppTest {

    @Test
    public void pickupListDetailsRouteAndOtp() throws Exception {
        signIn();
        Pickup pickup = open(Pickup.class);
        // Two subscriptions wait for pickup before any OTP is confirmed.
        List<View> rows = awaitRows(pickup, R.id.rv_Pickup, 2);
        assertEquals("Order No.TF502", text(rows.get(1), R.id.tv_OrderNo));
        assertEquals("Pickup", text(rows.get(1), R.id.tv_Status));
        rows.get(0).performClick();
        PickupInfo info = next(pickup, PickupInfo.class);
        await(() -> text(info, R.id.tv_TiffinNo).equals("Tiffin: TF501"));
        assertEquals("Customer Name: Kiran", text(info, R.id.tv_Name));

        click(info, R.id.btn_ShowMap);
        Intent route = shadowOf(info).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?saddr=12.974,77.605&daddr=12.958,77.640", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());

        confirmOtp(info, "pickup:501");
        next(info, Pickup.class);
        // Confirming TF501's pickup leaves one pickup row and moves it into the delivery list,
        // which grows from two rows to three.
        assertEquals(1, awaitRows(open(Pickup.class), R.id.rv_Pickup, 1).size());
        assertEquals(3, awaitRows(open(Delivery.class), R.id.rv_Delivery, 3).size());
    }

    @Test
    public void deliveryListDetailsRouteAndOtp() throws Exception {
        signIn();
        Delivery delivery = open(Delivery.class);
        List<View> rows = awaitRows(delivery, R.id.rv_Delivery, 2);
        assertEquals("Delivery", text(rows.get(0), R.id.tv_Status));
        rows.get(1).performClick();
        DeliveryInfo info = next(delivery, DeliveryInfo.class);
        await(() -> text(info, R.id.tv_TiffinNo).equals("Tiffin: TF504"));
        assertEquals("Address: Tiffin Corner, 14 Museum Road", text(info, R.id.tv_Address));

        click(info, R.id.btn_ShowMap);
        assertEquals("http://maps.google.com/maps?saddr=12.972,77.601&daddr=12.945,77.610",
                shadowOf(info).getNextStartedActivity().getDataString());

        confirmOtp(info, "delivery:504");
        next(info, Delivery.class);
        // The delivered subscription is removed, leaving only TF503.
        List<View> left = awaitRows(open(Delivery.class), R.id.rv_Delivery, 1);
        assertEquals("Order No.TF503", text(left.get(0), R.id.tv_OrderNo));
    }

    @Test
    public void mapAndOtpWaitForTheSubscription() throws Exception {
        signIn();
        for (Class<? extends Activity> screen : List.of(PickupInfo.class, DeliveryInfo.class)) {
            // An id the service does not hold makes the detail call fail, so neither button should
            // act.
            Activity info = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("subscribeId", "599"));
            awaitToast("Unknown subscription");
            ShadowToast.reset();
            click(info, R.id.btn_ShowMap);
            click(info, R.id.btn_GetOtp);
            assertNull(shadowOf(info).getNextStartedActivity());
            // No OTP dialog appears either, since the OTP button does nothing without details.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** Opens the OTP dialog (which sends one), resends, tries a wrong OTP, then the one sent. */
    private void confirmOtp(Activity info, String otpKey) throws Exception {
        // Opening the dialog sends an OTP, which is stored as first before the resend replaces it.
        click(info, R.id.btn_GetOtp);
        awaitToast("OTP sent");
        String first = server.otps.get(otpKey);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_ResendOtp).performClick();
        awaitToast("OTP sent");
        // An empty OTP is refused on the device, before any service call.
        dialog.findViewById(R.id.btn_Confirm).performClick();
        assertEquals("Please enter otp", ShadowToast.getTextOfLatestToast());
        // The resent OTP replaces the first one
        ((TextView) dialog.findViewById(R.id.edt_Otp)).setText(first.equals(server.otps.get(otpKey)) ? "x" : first);
        // If the resend happened to draw the same four digits as the first OTP, x is typed
        // instead, so this attempt is wrong either way.
        dialog.findViewById(R.id.btn_Confirm).performClick();
        // A wrong OTP closes the dialog, so a new one must be opened for the correct attempt.
        assertFalse(dialog.isShowing());
        awaitToast("Wrong OTP");

        click(info, R.id.btn_GetOtp);
        // The OTP is read only after a new dialog is showing.
        await(() -> ShadowDialog.getLatestDialog() != dialog && server.otps.get(otpKey) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_Otp)).setText(server.otps.get(otpKey));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Confirm).performClick();
    }

    /**
     * Checks for the adapter before counting, since the list may have none until the service
     * replies. The exact count keeps a list that is still loading from passing.
     */
    private List<View> awaitRows(Activity screen, int listId, int count) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        await(() -> list.getAdapter() != null && rows(list).size() == count);
        return rows(list);
    }
}
