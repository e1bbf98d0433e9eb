/*
 * Checks Home's two jobs. The first test reaches Home by a real sign-in and checks that each of
 * the five buttons starts its section. The second test checks that the last GPS fix is stored only
 * once fine location permission has been granted.
 */
package com.calbelix.ryder;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calbelix.ryder.Controller.Delivery.Delivery;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Notification.Notifications;
import com.calbelix.ryder.Controller.Order.Orders;
import com.calbelix.ryder.Controller.Pickup.Pickup;
import com.calbelix.ryder.Controller.Profile.Profile;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void eachButtonOpensItsSection() throws Exception {
        // Home is opened from the intent that Login started, so the buttons are tested after a
        // real sign-in.
        Home home = next(signIn(), Home.class);
        int[] buttons = {R.id.btn_Pickup, R.id.btn_Delivery, R.id.btn_Orders, R.id.btn_Notifications, R.id.btn_Profile};
        Class<?>[] screens = {Pickup.class, Delivery.class, Orders.class, Notifications.class, Profile.class};
        // The two arrays are matched by index; getNextStartedActivity removes each intent it
        // returns, so each assertion sees only the screen started by that click.
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void storesTheLastKnownLocationOnceAllowed() {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        // The shadow LocationManager returns this fix as the last known GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        open(Home.class);
        // Without the permission Home skips the read, and the unset latitude reads back as "".
        assertEquals("", SPreference.getInstance().getLatitude(app));

        // The same fix is read once the permission is granted; 12.97 comes back as the string
        // "12.97".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(Home.class);
        assertEquals("12.97", SPreference.getInstance().getLatitude(app));
        assertEquals("77.59", SPreference.getInstance().getLongitude(app));
    }
}
