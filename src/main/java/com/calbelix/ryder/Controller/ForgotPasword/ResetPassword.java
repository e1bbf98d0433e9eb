/*
 * Takes the mobile number, the OTP and a new password, requires each to be non-empty in that
 * order, and POSTs them to resetPassword through WebServiceClient with this activity as the
 * Response listener. Gson turns the reply into a BaseEntity. Code "1" shows the server message and
 * starts Login; any other code only shows the message. finish is never called, so this screen and
 * the one before it stay on the back stack under Login.
 */
package com.calbelix.ryder.Controller.ForgotPasword;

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
import com.calbelix.ryder.Controller.Login.Login;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;
import com.calbelix.ryder.Utils.Validations;

import java.util.HashMap;
import java.util.Map;

public class ResetPassword extends Activity implements Response {
    Activity mActivity = ResetPassword.this;

    Button btn_ResetPassword;
    EditText edt_Mobile, edt_OTP, edt_NewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, which the framework requires
        // before any content is added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.reset_password);


        edt_Mobile = findViewById(R.id.edt_Mobile);
        edt_OTP = findViewById(R.id.edt_OTP);
        edt_NewPassword = findViewById(R.id.edt_NewPassword);
        btn_ResetPassword = findViewById(R.id.btn_ResetPassword);

        btn_ResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoResetPassword();
            }
        });


        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoResetPassword() {
        Validations validations = new Validations();
        String mobile = edt_Mobile.getText().toString().trim();
        String otp = edt_OTP.getText().toString().trim();
        String newPassword = edt_NewPassword.getText().toString().trim();

        // Checks run mobile, then OTP, then password, and only the first empty field gets a toast.
        // For example, mobile "98" with a blank OTP and password shows only "Enter otp".
        if (validations.gotoEmptyCheck(mobile)) {
            Toast.makeText(mActivity, "Enter mobile", Toast.LENGTH_SHORT).show();
        } else if (validations.gotoEmptyCheck(otp)) {
            Toast.makeText(mActivity, "Enter otp", Toast.LENGTH_SHORT).show();
        } else if (validations.gotoEmptyCheck(newPassword)) {
            Toast.makeText(mActivity, "Enter new password", Toast.LENGTH_SHORT).show();
        } else {

            gotoResetPasswordAPI();
        }
    }

    public void gotoResetPasswordAPI() {
        String url = Url.url + "resetPassword";
        Map<String, String> jsonParam = new HashMap<>();
        // Values are read from the fields again and trimmed, matching what was validated. The keys
        // are mobile, otp_number and newpass.
        jsonParam.put("mobile", "" + edt_Mobile.getText().toString().trim());
        jsonParam.put("otp_number", "" + edt_OTP.getText().toString().trim());
        jsonParam.put("newpass", "" + edt_NewPassword.getText().toString().trim());
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        // The listener is registered before the POST is issued, so gotoGetResponse below handles
        // the reply.
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Only a code equal to "1", in any letter case, counts as success. Both branches show the
        // same message text.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            // Login opens over this screen and prefills its fields only when remember-me data is
            // already stored.
            startActivity(new Intent(mActivity, Login.class));
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows super.onBackPressed so the custom animation applies to this screen closing.
        overridePendingTransition(R.anim.open_next, R.anim.close_next);
    }
}
