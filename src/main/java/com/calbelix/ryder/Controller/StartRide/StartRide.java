/*
 * Runs the OTP step before a ride starts. On open it requests an OTP for the order id held in
 * shared preferences and prefills the cash-on-pickup field from the "pickup" extra. Ok sends the
 * entered OTP and amount for verification, and resendOtp counts those attempts so that the third
 * attempt turns the button into a resend. Both server calls report to the single gotoGetResponse,
 * which tells them apart by the state in the reply. Leaving takes two back presses and ends at the
 * device home screen.
 */
package com.calbelix.ryder.Controller.StartRide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.Controller.Track.Track;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.HashMap;
import java.util.Map;

public class StartRide extends Activity implements Response{
    Activity mActivity = this;

    EditText edt_OTP, edt_CashOnPickup;
    Button btn_Cancel, btn_Ok;

    /**
     * Holds the "pickup" extra, which is shown in the cash field.
     */
    String pickupAmount = "";

    /**
     * Stays 0 until the first back press and is then set to 1. Nothing resets it, so every later
     * back press exits.
     */
    int exitValue = 0;
    /**
     * Counts verify attempts that passed the empty-field checks. It runs from 0 to 3, and 3 means
     * the next Ok press resends the OTP.
     */
    int resendOtp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }

        setContentView(R.layout.activity_start_ride);

        // The OTP request reads only the stored order id, so it can run before the views are
        // looked up.
        gotoOrderOtpAPI();

        pickupAmount = getIntent().getExtras().getString("pickup");

        edt_OTP = findViewById(R.id.edt_OTP);
        edt_CashOnPickup = findViewById(R.id.edt_CashOnPickup);

        edt_CashOnPickup.setText(""+pickupAmount);

        btn_Cancel = findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        btn_Ok = findViewById(R.id.btn_Ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // After three verify attempts the button switches to resending the OTP
                if(resendOtp == 3){
                    // Trace: three presses with both fields filled raise the count to 1, 2 and 3.
                    // The third press relabels the button and still sends a verify. A fourth press
                    // resets the count, restores the label and requests a new OTP without checking
                    // the fields. Presses that fail the empty checks are not counted.
                    resendOtp = 0;
                    btn_Ok.setText("Start ride");
                    gotoOrderOtpAPI();
                }else if(edt_OTP.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(mActivity, "Please enter otp", Toast.LENGTH_LONG).show();
                }else if(edt_CashOnPickup.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(mActivity, "Please enter cash on pickup amount", Toast.LENGTH_LONG).show();
                }else{
                    // The count goes up before the request is sent, so an attempt counts whatever
                    // the server answers.
                    resendOtp++;

                    if(resendOtp == 3){
                        btn_Ok.setText("Resend OTP");
                    }

                    gotoOrderOtpConfirmAPI();
                }
            }
        });

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoOrderOtpAPI(){
        String url = Url.url + "dboySendOTP";

        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("order_id", "" + SPreference.getInstance().getOrderId(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * The raw field text is sent here. Trimming was used only to decide whether a field was empty.
     */
    public void gotoOrderOtpConfirmAPI(){
        String url = Url.url + "dboyVerifyOTP";

        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("order_id", "" + SPreference.getInstance().getOrderId(mActivity));
        jsonParam.put("order_otp", "" + edt_OTP.getText().toString());
        jsonParam.put("amount_pickup", "" + edt_CashOnPickup.getText().toString());

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String result) {
        Gson gson = new Gson();
        BaseEntity model = gson.fromJson(result, BaseEntity.class);

        // When the code is "1", any state other than "sendOTP" is treated as a successful
        // verification. The word "Track" is then stored through setOTP and the Track screen opens.
        // A failure code only shows the message and leaves the attempt count as it is.
        if (model.getCode().equalsIgnoreCase("1")) {
            if (model.getState().equalsIgnoreCase("sendOTP")) {
                SPreference.getInstance().setOTP(model.getOtp_data(), mActivity);

                Toast.makeText(mActivity, "" + model.getMsg(), Toast.LENGTH_LONG).show();
            } else {
                SPreference.getInstance().setOTP("Track", mActivity);

                Toast.makeText(mActivity, "" + model.getMsg(), Toast.LENGTH_LONG).show();

                Intent intent = new Intent(mActivity, Track.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        }else{
            Toast.makeText(mActivity, "" + model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first press only sets the flag and warns the user. Any later press finishes this
     * activity and launches the ACTION_MAIN and CATEGORY_HOME intent, which brings up the device's
     * home screen.
     */
    @Override
    public void onBackPressed() {
        if(exitValue == 0){
            exitValue = 1;

            Toast.makeText(mActivity, "Press again to exit application!", Toast.LENGTH_LONG).show();
        }else{
            finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            overridePendingTransition(R.anim.open_next, R.anim.close_next);
        }
    }
}
