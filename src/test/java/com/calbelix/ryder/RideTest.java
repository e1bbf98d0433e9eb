/*
 * Follows an accepted order through the route map, start-ride and tracking screens until it is
 * delivered, checked against the orders the service keeps. startRide marks order 103 accepted,
 * opens the route and moves to start-ride once an OTP has been stored. track goes one step further
 * by entering that OTP. Tests then check screen texts, map and phone intents, the OTP retry limit
 * and the status changes on the order record.
 */
package com.calbelix.ryder;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Map.RouteMap;
import com.calbelix.ryder.Controller.Order.OrdersDetails;
import com.calbelix.ryder.Controller.StartRide.StartRide;
import com.calbelix.ryder.Controller.Track.Track;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An accepted order: the route to its pickup, the pickup OTP and cash, the drops, delivered. */
public class RideTest extends AppTest {

    /**
     * A non-empty OTP preference shows the start-ride screen has had the service send one. track
     * reads that same OTP from the service's map under order:103.
     */
    private StartRide startRide() throws Exception {
        accepted("103");
        RouteMap route = open(RouteMap.class);
        await(() -> text(route, R.id.tv_OrderNo).equals("Order No.ORD103"));
        click(route, R.id.btn_StartRide);
        StartRide ride = next(route, StartRide.class);
        await(() -> !SPreference.getInstance().getOTP(ride).isEmpty());
        return ride;
    }

    private Track track() throws Exception {
        StartRide ride = startRide();
        type(ride, R.id.edt_OTP, server.otps.get("order:103"));
        click(ride, R.id.btn_Ok);
        return next(ride, Track.class);
    }

    @Test
    public void routeMapShowsTheOrderAndRoutesFromTheRider() throws Exception {
        accepted("103");
        SPreference.getInstance().setLatitude("12.90", RuntimeEnvironment.getApplication());
        SPreference.getInstance().setLongitude("77.50", RuntimeEnvironment.getApplication());
        RouteMap route = open(RouteMap.class);
        await(() -> text(route, R.id.tv_OrderNo).equals("Order No.ORD103"));
        assertEquals("PickUp: 55 Residency Road", text(route, R.id.tv_PickupLocation));
        assertEquals("Cash on pickup: Rs. 400", text(route, R.id.tv_AmountPickup));
        click(route, R.id.btn_ShowMap);
        Intent maps = shadowOf(route).getNextStartedActivity();
        // The source point is the latitude and longitude stored above, and the intent is aimed at
        // the Google Maps app package.
        assertEquals("http://maps.google.com/maps?saddr=12.90,77.50&daddr=12.968,77.610", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    @Test
    public void routeAndDetailsWaitForTheOrder() throws Exception {
        // An order that the service doesn't know: its details never arrive
        SPreference.getInstance().setId("1", RuntimeEnvironment.getApplication());
        // A rider id is set, so order calls fail on the unknown order rather than on a missing
        // rider.
        SPreference.getInstance().setOrderId("199", RuntimeEnvironment.getApplication());
        RouteMap route = open(RouteMap.class);
        awaitToast("Unknown order");
        click(route, R.id.btn_ShowMap);
        click(route, R.id.btn_StartRide);
        // Neither button starts a screen while the order is missing.
        assertNull(shadowOf(route).getNextStartedActivity());
        // Cleared so the Track screen's own Unknown order toast is the one awaited, not the one
        // already shown.
        ShadowToast.reset();
        Track track = open(Track.class);
        awaitToast("Unknown order");
        click(track, R.id.btn_Details);
        assertNull(shadowOf(track).getNextStartedActivity());
    }

    @Test
    public void startRideVerifiesTheOtpAndRecordsTheCash() throws Exception {
        StartRide ride = startRide();
        // The cash field is filled in with the order's 400 and can be edited. The service stores
        // the 380 sent as amount_collected.
        assertEquals("400", text(ride, R.id.edt_CashOnPickup));
        assertEquals(server.otps.get("order:103"), SPreference.getInstance().getOTP(ride));
        type(ride, R.id.edt_CashOnPickup, "380");
        type(ride, R.id.edt_OTP, server.otps.get("order:103"));
        click(ride, R.id.btn_Ok);
        next(ride, Track.class);
        assertEquals("Track", SPreference.getInstance().getOTP(ride));
        // The third orders record is order 103. Its verified OTP wrote the collected cash and set
        // the status to Picked up.
        JsonObject order = server.table("orders").get(2).getAsJsonObject();
        assertEquals("380", order.get("amount_collected").getAsString());
        assertEquals("Picked up", order.get("order_status").getAsString());
    }

    @Test
    public void threeWrongOtpsTurnTheButtonIntoResend() throws Exception {
        StartRide ride = startRide();
        // An empty OTP is refused on the device, so the toast is there at once.
        click(ride, R.id.btn_Ok);
        assertEquals("Please enter otp", ShadowToast.getTextOfLatestToast());
        String sent = server.otps.get("order:103");
        // The x prefix guarantees a wrong OTP. A failed check leaves the sent OTP unused on the
        // service.
        type(ride, R.id.edt_OTP, "x" + sent);
        for (int i = 1; i <= 3; i++) {
            // Each wrong attempt goes to the service, so the toast is cleared and awaited each
            // time, which counts all three replies.
            ShadowToast.reset();
            click(ride, R.id.btn_Ok);
            awaitToast("Wrong OTP");
        }
        // After three failures the button resends instead of verifying. The resend reply restores
        // Start ride, and no screen opens at any point.
        assertEquals("Resend OTP", text(ride, R.id.btn_Ok));
        ShadowToast.reset();
        click(ride, R.id.btn_Ok);
        awaitToast("OTP sent to the seller");
        assertEquals("Start ride", text(ride, R.id.btn_Ok));
        assertNull(shadowOf(ride).getNextStartedActivity());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        StartRide ride = startRide();
        ride.onBackPressed();
        assertEquals("Press again to exit application!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ride).getNextStartedActivity());
        ride.onBackPressed();
        assertTrue(ride.isFinishing());
        assertTrue(shadowOf(ride).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void trackListsTheDropsAndCallsACustomer() throws Exception {
        Track track = track();
        RecyclerView list = track.findViewById(R.id.rv_Track);
        // The tracking list holds two drop rows for order 103.
        await(() -> rows(list).size() == 2);
        List<View> rows = rows(list);
        assertEquals("Customer: Suresh", text(rows.get(0), R.id.tv_OrderNo));
        assertEquals("Address: 17 Cubbon Road", text(rows.get(1), R.id.tv_DropLocation));
        assertEquals("Amount to be collected: 200", text(rows.get(1), R.id.tv_TotalAmount));
        assertEquals("Ride Amount: 30", text(rows.get(1), R.id.tv_RideAmount));

        // Before CALL_PHONE is granted the tap starts nothing. After the grant the same tap dials
        // that row's customer.
        rows.get(1).findViewById(R.id.img_Phone).performClick();
        assertNull(shadowOf(track).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rows.get(1).findViewById(R.id.img_Phone).performClick();
        assertEquals("tel:9800000113", shadowOf(track).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailsShowTheOrderAndCallItsCustomer() throws Exception {
        Track track = track();
        await(() -> rows(track.findViewById(R.id.rv_Track)).size() == 2);
        click(track, R.id.btn_Details);
        OrdersDetails details = next(track, OrdersDetails.class);
        assertEquals("Name: Suresh", text(details, R.id.tv_CustomerName));
        assertEquals("Delivery 1: 8 Lavelle Road", text(details, R.id.tv_DeliveryAddress1));
        assertEquals("Name: Ravi Kumar", text(details, R.id.tv_RiderName));
        assertEquals("Total Amount: Rs. 620", text(details, R.id.tv_TotalAmount));
        // The service sets the pickup time when the OTP is verified, so only its year-first date
        // shape is checked.
        assertTrue(text(details, R.id.tv_PickupTime).matches("PickUp Time: 20\\d\\d-.*"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(details, R.id.img_Call);
        assertEquals("tel:9800000103", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void deliveredFinishesTheOrderAndSignInLandsOnHomeAgain() throws Exception {
        Track track = track();
        await(() -> rows(track.findViewById(R.id.rv_Track)).size() == 2);
        click(track, R.id.btn_Delivered);
        next(track, Home.class);
        // Delivery clears the kept order id, and with it gone a fresh sign-in leads to Home.
        assertEquals("", SPreference.getInstance().getOrderId(track));
        assertEquals("Delivered", server.table("orders").get(2).getAsJsonObject().get("order_status").getAsString());
        next(signIn(), Home.class);
    }
}
