/*
 * Shows one subscription pickup to the rider and runs the pickup OTP exchange with the server.
 * onCreate wires the views and sends the subscription detail request. All three requests register
 * this activity as their listener, so replies arrive through gotoGetResponse, which tells them
 * apart by the state field. The first order in the detail reply is kept in riderOrder and supplies
 * the map route, the customer labels and the seller id for OTP resends. The OTP dialog requests a
 * code as it opens, stores the typed code in otp and then sends it for verification; a verified
 * reply opens the Pickup screen.
 */
package com.calbelix.ryder.Controller.PickupInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Controller.Pickup.Pickup;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickupInfo extends Activity implements Response {

    Activity mActivity = this;
    TextView tv_TiffinNo, tv_Name, tv_Address;
    ImageView img_Back;
    Button btn_ShowMap, btn_GetOtp;
    /**
     * Orders from the subscription_detail reply, of which only element 0 is ever read; null means
     * that reply has not arrived yet, which both button handlers check before using it.
     */
    ArrayList<Order> riderOrder;
    /**
     * Code typed in the dialog; the confirm handler assigns it just before gotoConfirmOtpAPI reads
     * it, so that order must be kept, and it is sent as "" if never set.
     */
    String otp = "";
    FontType fontType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColor));
        }

        setContentView(R.layout.activity_pickup_info);

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_TiffinNo = findViewById(R.id.tv_TiffinNo);
        tv_Name = findViewById(R.id.tv_Name);
        tv_Address = findViewById(R.id.tv_Address);

        btn_ShowMap = findViewById(R.id.btn_ShowMap);
        btn_GetOtp = findViewById(R.id.btn_GetOtp);

        btn_ShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOpenNavigation();
            }
        });

        btn_GetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGetOtp();
            }
        });

        // riderOrder stays null until the subscription_detail reply arrives, and both buttons read
        // its first element, so they do nothing until this request has answered.
        gotoPickupAPI();

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoOpenNavigation() {
        if (riderOrder == null) {
            return;
        }
        // Route from the pickup point to the delivery point, e.g. pickup 12.9,77.5 and delivery
        // 13.0,77.6 give "...maps?saddr=12.9,77.5&daddr=13.0,77.6".
        String url = "http://maps.google.com/maps?saddr="+riderOrder.get(0).getPickup_lat()+","+riderOrder.get(0).getPickup_long()+"&daddr="+riderOrder.get(0).getDelivery_lat()+","+riderOrder.get(0).getDelivery_long()+"";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An explicit component targets the Maps app directly; if that activity is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void gotoPickupAPI() {
        String url = Url.url + "subscriptionDetail ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        // Requires the launching Intent to carry extras with "subscribeId"; getExtras() returns
        // null when there are none. The same lookup is repeated in both OTP requests.
        jsonParam.put("subscribe_order", "" + getIntent().getExtras().getString("subscribeId"));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(PickupInfo.this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * One callback for every request on this screen: a code other than "1" only shows the server
     * message, and with "1" the state string picks the branch, with unknown states also just
     * toasting the message.
     */
    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("subscription_detail")) {
                riderOrder = baseEntity.riderOrder;
                // Reads element 0, so a subscription_detail reply with an empty order list would
                // throw IndexOutOfBoundsException here.
                tv_TiffinNo.setText("Tiffin: "+riderOrder.get(0).getOrder_no());
                tv_Name.setText("Customer Name: "+riderOrder.get(0).getCustomer_name());
                tv_Address.setText("Address: "+riderOrder.get(0).getPickupLocation());
            }

            else if (baseEntity.getState().equalsIgnoreCase("resendPickupOTP")) {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            }

            else if (baseEntity.getState().equalsIgnoreCase("verifySubscriptionOTP")) {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                // This activity is not finished, so it stays on the back stack under Pickup.
                Intent intentPickup = new Intent(mActivity, Pickup.class);
                startActivity(intentPickup);
            }

            else {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void gotoGetOtp() {
        if (riderOrder == null) {
            return;
        }
        // A fresh dialog is built on every tap, so no typed code carries over between openings.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not close the dialog, but the back key still cancels it since it
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_pickup_otp);

        // A View keeps one OnClickListener, so the listener set below for the same button replaces
        // this one.
        dialog.findViewById(R.id.btn_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        final EditText edt_Otp = dialog.findViewById(R.id.edt_Otp);
        dialog.findViewById(R.id.btn_ResendOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoResendOtpAPI();
            }
        });

        dialog.findViewById(R.id.btn_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a toast and leaves the dialog open.
                if (edt_Otp.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(mActivity, "Please enter otp", Toast.LENGTH_LONG).show();
                } else {
                    otp = edt_Otp.getText().toString().trim();
                    gotoConfirmOtpAPI();
                    // The dialog closes as soon as the code is sent, before the reply; a rejected
                    // code then only shows the server message, and reopening the dialog requests a
                    // new code.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Each opening of the dialog asks the server to send a code right away, without a tap on
        // resend.
        gotoResendOtpAPI();

        ViewGroup root = dialog.findViewById(R.id.rl_root);
        new FontType(mActivity, root);

        dialog.show();
    }

    public void gotoResendOtpAPI() {
        // Uses the Url.urlVendor base, unlike the detail and verify requests, which use Url.url.
        String url = Url.urlVendor + "resendPickupOTP ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("subscribe_order_id", "" + getIntent().getExtras().getString("subscribeId"));
        // Needs riderOrder to be set; on every path here that holds because gotoGetOtp returns
        // early while it is null.
        jsonParam.put("seller_id", "" + riderOrder.get(0).getSeller_id());

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(PickupInfo.this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    public void gotoConfirmOtpAPI() {
        String url = Url.url + "verifySubscriptionOTP ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("subscribe_order", "" + getIntent().getExtras().getString("subscribeId"));
        jsonParam.put("order_otp", "" + otp);

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(PickupInfo.this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }
}
