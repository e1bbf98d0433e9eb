/*
 * Wires each of the five section buttons to open its screen, then stores the rider's last GPS fix
 * as strings in SPreference. The location is read once per onCreate and only when fine location
 * permission is already granted; nothing here requests it. The stored latitude and longitude are
 * later read back by RouteMap as the start point of the route.
 */
package com.calbelix.ryder.Controller.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calbelix.ryder.Controller.Delivery.Delivery;
import com.calbelix.ryder.Controller.Notification.Notifications;
import com.calbelix.ryder.Controller.Order.Orders;
import com.calbelix.ryder.Controller.Pickup.Pickup;
import com.calbelix.ryder.Controller.Profile.Profile;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;

/**
 * The rider's hub: one button for each section. It also keeps the rider's last known location,
 * which the accept and reject calls send.
 */
public class Home extends Activity {
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this line has
        // to stay above the layout inflation.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from Lollipop on; clearing the translucent flag and adding
        // the system-bar-backgrounds flag lets the window paint the status bar in the app colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_home);

        gotoOpen(R.id.btn_Pickup, Pickup.class);
        gotoOpen(R.id.btn_Delivery, Delivery.class);
        gotoOpen(R.id.btn_Orders, Orders.class);
        gotoOpen(R.id.btn_Notifications, Notifications.class);
        gotoOpen(R.id.btn_Profile, Profile.class);

        // Runs after the buttons are wired, so a missing permission or GPS fix never stops the
        // buttons from working.
        gotoSaveLocation();

        ViewGroup root = findViewById(R.id.rl_root);
        // Applied after setContentView, so every TextView under rl_root already exists when the
        // font is set.
        new FontType(mActivity, root);
    }

    /**
     * The id must exist in activity_home, or findViewById returns null and setting the listener
     * throws; the slide animation is set right after each start.
     */
    private void gotoOpen(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, screen));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
    }

    private void gotoSaveLocation() {
        // Without the permission the method returns quietly and leaves any earlier stored
        // coordinates as they were; HomeTest shows the latitude staying "" in that case.
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This is the cached GPS fix, not a fresh one, and it is null when there is no fix yet;
        // then nothing is stored.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            // Doubles become strings by concatenation, so a latitude of 12.97 is stored as
            // "12.97".
            SPreference.getInstance().setLatitude("" + location.getLatitude(), mActivity);
            SPreference.getInstance().setLongitude("" + location.getLongitude(), mActivity);
        }
    }
}
