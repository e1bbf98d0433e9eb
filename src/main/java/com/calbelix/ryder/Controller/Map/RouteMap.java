/*
 * Fetches the stored order with an orderDetails POST that carries the rider id and order id from
 * SPreference. The reply arrives later through WebServiceClient into gotoGetResponse, which keeps
 * the first order and fills the four text views. Show Map and Start Ride both read that order and
 * do nothing until it is set. Show Map builds a maps URL from the rider's stored location to the
 * pickup point. Start Ride passes the pickup amount on to StartRide.
 */
package com.calbelix.ryder.Controller.Map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Controller.StartRide.StartRide;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.HashMap;
import java.util.Map;

/**
 * The order the rider has just accepted: its pickup and delivery points and the cash to collect at
 * pickup. From here the rider opens the route in the maps app and starts the ride.
 */
public class RouteMap extends Activity implements Response {
    Activity mActivity = this;
    /**
     * Found once in onCreate; they are written only in gotoGetResponse.
     */
    TextView tv_OrderNo, tv_PickupLocation, tv_DeliveryLocation, tv_AmountPickup;
    /**
     * The first element of the reply's orderinfo list; it stays null while the request is pending
     * or after an error reply.
     */
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_route_map);

        tv_OrderNo = findViewById(R.id.tv_OrderNo);
        tv_PickupLocation = findViewById(R.id.tv_PickupLocation);
        tv_DeliveryLocation = findViewById(R.id.tv_DeliveryLocation);
        tv_AmountPickup = findViewById(R.id.tv_AmountPickup);

        findViewById(R.id.btn_ShowMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOpenNavigation();
            }
        });
        findViewById(R.id.btn_StartRide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, StartRide.class);
                // Carries the amount_pickup string under the key "pickup".
                intent.putExtra("pickup", order.getAmount_pickup());
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });

        // order stays null until the order_details reply arrives; both buttons wait for it
        gotoOrderDetailsAPI();

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoOpenNavigation() {
        if (order == null) {
            return;
        }
        // saddr is the location that Home stored and daddr is the order's pickup point; a stored
        // 12.97/77.59 and a pickup of 12.93,77.62 give saddr=12.97,77.59&daddr=12.93,77.62. If
        // Home never stored a location, the start point is empty.
        String url = "http://maps.google.com/maps?saddr=" + SPreference.getInstance().getLatitude(mActivity) + "," + SPreference.getInstance().getLongitude(mActivity) + "&daddr=" + order.getPickup_lat() + "," + order.getPickup_long();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the class name makes the intent open only in the maps app, and startActivity
        // throws ActivityNotFoundException if that app is absent.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    public void gotoOrderDetailsAPI() {
        // The reply for this endpoint carries the state "order_details", which gotoGetResponse
        // matches on.
        String url = Url.url + "orderDetails";
        Map<String, String> jsonParam = new HashMap<>();
        // Prefixing "" turns each value into a String for the form body; a null would be sent as
        // "null".
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("order_id", "" + SPreference.getInstance().getOrderId(mActivity));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        // The listener is registered before the request is queued, because the success callback
        // calls it directly.
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Codes are compared ignoring case; any code other than "1" shows msg, and a success reply
        // with another state is ignored.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("order_details")) {
                // Only the first order is used, even if the list holds more than one.
                order = baseEntity.orderinfo.get(0);
                tv_OrderNo.setText("Order No." + order.getOrderno());
                tv_PickupLocation.setText("PickUp: " + order.getPickupLocation());
                tv_DeliveryLocation.setText("Delivery: " + order.getDeliveryLocation());
                tv_AmountPickup.setText("Cash on pickup: " + getResources().getString(R.string.Rs) + " " + order.getAmount_pickup());
            }
        } else {
            // The "" + prefix shows a null msg as the text "null" rather than throwing.
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
