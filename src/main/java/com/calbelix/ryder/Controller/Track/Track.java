/*
 * Shows the drop addresses of the stored order and finishes the ride. Both server calls go through
 * gotoOrderAPI, which posts the stored rider and order ids, and their replies return to
 * gotoGetResponse, which tells them apart by state. The orderDetails call made in onCreate fills
 * orderDetailsList and the address list. The Details button hands that list to OrdersDetails.
 * Delivered sends finishOrder, and on success it resets the stored order id and OTP, opens Home
 * and closes this screen.
 */
package com.calbelix.ryder.Controller.Track;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Order.OrdersDetails;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ride in progress: the drop addresses of the stored order, its details, and the button that
 * tells the service the order is delivered.
 */
public class Track extends Activity implements Response {
    Activity mActivity = this;
    RecyclerView rv_Track;
    /**
     * Null until the order_details reply arrives; the Details button checks for this.
     */
    ArrayList<Order> orderDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_track);

        rv_Track = findViewById(R.id.rv_Track);
        // The layout manager is set before any adapter exists, so the list can lay out as soon as
        // the reply sets one.
        rv_Track.setLayoutManager(new LinearLayoutManager(mActivity));

        // Details waits for orderDetailsList, which the order_details reply fills
        findViewById(R.id.btn_Details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailsList == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, OrdersDetails.class);
                // This extra needs Order to be Parcelable; the list is passed as one extra that
                // the details screen reads.
                intent.putParcelableArrayListExtra("orderDetailsList", orderDetailsList);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_Delivered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same rider and order ids as the details call and does not wait for the
                // details reply.
                gotoOrderAPI("finishOrder");
            }
        });

        gotoOrderAPI("orderDetails");

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    /**
     * The call names the endpoint path: "orderDetails" posts to Url.url + "orderDetails" and
     * "finishOrder" posts to Url.url + "finishOrder".
     */
    public void gotoOrderAPI(String call) {
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("order_id", "" + SPreference.getInstance().getOrderId(mActivity));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, Url.url + call);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("order_details")) {
                orderDetailsList = baseEntity.orderinfo;
                // Only the first order's orderAddress list feeds the rows.
                rv_Track.setAdapter(new TrackOrdersAdapter(orderDetailsList.get(0).orderAddress, mActivity));
            } else if (baseEntity.getState().equalsIgnoreCase("finishOrder")) {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                // Both values are reset before Home opens, so any later gotoOrderAPI call sends
                // the reset order id instead of this ride's id.
                SPreference.getInstance().setOrderId("", mActivity);
                SPreference.getInstance().setOTP("", mActivity);
                startActivity(new Intent(mActivity, Home.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                // Finishing after the start removes Track from the back stack, so Back from Home
                // does not return to the delivered ride.
                finish();
            }
        } else {
            // Error replies from either call land here and show the service's message.
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
