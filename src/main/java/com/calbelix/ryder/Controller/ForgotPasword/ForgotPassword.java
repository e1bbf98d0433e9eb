/*
 * Collects a mobile number, checks it is not empty, and POSTs it to the forgetPass endpoint
 * through WebServiceClient, with this activity registered as the Response listener. Gson parses
 * the reply into a BaseEntity. A code of "1" shows the server message and opens ResetPassword; any
 * other code only shows the message. The number is not passed on to ResetPassword, which asks for
 * it again.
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
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;
import com.calbelix.ryder.Utils.Validations;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassword extends Activity implements Response {
    Activity mActivity = ForgotPassword.this;

    Button btn_ForgotPassword;
    EditText edt_Mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from Lollipop on. Clearing the translucent flag and
        // letting the window draw bar backgrounds is what makes the colour show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.forgot_password);

        btn_ForgotPassword = findViewById(R.id.btn_ForgotPassword);
        edt_Mobile = findViewById(R.id.edt_Mobile);

        btn_ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoForgotPassword();
            }
        });

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoForgotPassword() {
        Validations validations = new Validations();
        String mobile = edt_Mobile.getText().toString().trim();

        // A true result from gotoEmptyCheck on the trimmed text stops here with a toast, so a
        // field holding only spaces counts as empty.
        if (validations.gotoEmptyCheck(mobile)) {
            Toast.makeText(mActivity, "Enter mobile", Toast.LENGTH_SHORT).show();
        } else {

            gotoForgotPasswordAPI();
        }
    }

    public void gotoForgotPasswordAPI() {
        String url = Url.url + "forgetPass";
        Map<String, String> jsonParam = new HashMap<>();
        // The server reads the number under mobile_no here, while the reset call names the same
        // value mobile.
        jsonParam.put("mobile_no", "" + edt_Mobile.getText().toString().trim());
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // equalsIgnoreCase makes "1" the only success code. Concatenating with "" turns a null
        // message into the text null instead of throwing.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            startActivity(new Intent(mActivity, ResetPassword.class));
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the custom animation
        // replaces the default exit transition.
        overridePendingTransition(R.anim.open_next, R.anim.close_next);
    }
}
