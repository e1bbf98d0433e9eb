/*
 * Shows one subscription order and lets the rider confirm its delivery with an OTP. On creation it
 * posts the rider id and the "subscribeId" extra to subscriptionShuffleDetail, and the reply fills
 * riderOrder and three text views. Opening the OTP dialog first asks a vendor endpoint to send an
 * OTP, and confirming posts the entered code to verifyShuffleSubscriptionOTP. All three requests
 * report to one gotoGetResponse, which tells them apart by the state field and starts Delivery
 * after a successful verification. The map and OTP buttons do nothing until riderOrder has loaded.
 */
package com.calbelix.ryder.Controller.DeliveryInfo;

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
import com.calbelix.ryder.Controller.Delivery.Delivery;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeliveryInfo extends Activity implements Response {

    ImageView img_Back;
    TextView tv_TiffinNo, tv_Name, tv_Address;
    Button btn_ShowMap, btn_GetOtp;
    Activity mActivity = this;
    FontType fontType;
    ArrayList<Order> riderOrder;
    /**
     * Carries the entered code from the dialog's confirm click to gotoConfirmOtpAPI, which reads
     * it.
     */
    String otp="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is present.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_delivery_info);
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                gotoOpenNavigation();
            }
        });
        btn_GetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoGetOtp();
            }
        });
        // Sent once per creation, and riderOrder stays null until its reply arrives; both button
        // handlers check for that.
        gotoDeliveryAPI();
        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }


    public void gotoOpenNavigation() {
        // This guard covers a tap made before the detail reply has set riderOrder.
        if (riderOrder == null) {
            return;
        }

        // Only the first order is used: its pickup coordinates become the start (saddr) and its
        // delivery coordinates the destination (daddr). For example, pickup 12.9,77.5 and delivery
        // 13.0,77.6 give saddr=12.9,77.5&daddr=13.0,77.6.
        String url = "http://maps.google.com/maps?saddr=" + riderOrder.get(0).getPickup_lat() + "," + riderOrder.get(0).getPickup_long() + "&daddr=" + riderOrder.get(0).getDelivery_lat() + "," + riderOrder.get(0).getDelivery_long();

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        // setClassName pins the intent to the Google Maps activity instead of letting the system
        // choose a handler, so that app has to be installed for startActivity to succeed.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void gotoDeliveryAPI(){
        String url = Url.url + "subscriptionShuffleDetail ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        // getExtras is read directly, so this screen expects to be started with the "subscribeId"
        // extra, as DeliveryAdapter does.
        jsonParam.put("subscribe_order", "" + getIntent().getExtras().getString("subscribeId"));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // The reply is dispatched by state because the detail, resend and verify requests all
        // share this listener. Any code other than "1", and any state not matched below, only
        // shows the server message.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("subscription_shuffle_detail")) {
                riderOrder = baseEntity.riderOrder;

                // Only the first order is displayed, so the detail reply is expected to carry at
                // least one. The "Address" label is filled from the pickup location.
                tv_TiffinNo.setText("Tiffin: " + riderOrder.get(0).getOrder_no());
                tv_Name.setText("Customer Name: " + riderOrder.get(0).getCustomer_name());
                tv_Address.setText("Address: " + riderOrder.get(0).getPickupLocation());
            }
            else if(baseEntity.getState().equalsIgnoreCase("resendDeliveryOTP")){
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            }
            else if(baseEntity.getState().equalsIgnoreCase("verifyShuffleSubscriptionOTP")){
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                // A successful verification starts a fresh Delivery list, which fetches the
                // rider's orders again.
                Intent intentDelivery=new Intent(mActivity,Delivery.class);
                startActivity(intentDelivery);
            }
            else {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void gotoGetOtp() {
        // This is the same guard as the map button, and it matters here because resending needs
        // the seller id from riderOrder.
        if (riderOrder == null) {
            return;
        }
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so it only closes through the confirm
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_pickup_otp);
        dialog.findViewById(R.id.btn_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        final EditText edt_Otp=dialog.findViewById(R.id.edt_Otp);
        dialog.findViewById(R.id.btn_ResendOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoResendOtpAPI();
            }
        });

        dialog.findViewById(R.id.btn_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry keeps the dialog open and shows a toast. Otherwise the code is
                // stored in otp before gotoConfirmOtpAPI reads it, and the dialog closes without
                // waiting for the reply.
                if(edt_Otp.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(mActivity,"Please enter otp",Toast.LENGTH_LONG).show();
                }
                else{
                    otp=edt_Otp.getText().toString().trim();
                    gotoConfirmOtpAPI();
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        // Opening the dialog requests an OTP immediately, so every tap on btn_GetOtp sends one.
        gotoResendOtpAPI();
        ViewGroup root = dialog.findViewById(R.id.rl_root);
        new FontType(mActivity, root);
        dialog.show();
    }

    public void gotoResendOtpAPI(){
        // Unlike the other calls, this one goes to Url.urlVendor. It reads seller_id from
        // riderOrder, so it is only reached after gotoGetOtp's null check has passed.
        String url = Url.urlVendor + "resendDeliveryOTP ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("subscribe_order_id", "" + getIntent().getExtras().getString("subscribeId"));
        jsonParam.put("seller_id", "" + riderOrder.get(0).getSeller_id());
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    public void gotoConfirmOtpAPI(){
        String url = Url.url + "verifyShuffleSubscriptionOTP ";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("subscribe_order", "" + getIntent().getExtras().getString("subscribeId"));
        // otp is set by the confirm click just before this method is called.
        jsonParam.put("order_otp", "" + otp);
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }
}
