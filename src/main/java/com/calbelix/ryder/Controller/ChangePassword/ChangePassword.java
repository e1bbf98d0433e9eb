/*
 * Lets a signed-in user change their password by checking the form locally, including that the old
 * password matches the copy held by SPreference, and only then posting to the changePassword
 * endpoint. A tap on btn_Reset drives the chain: gotoChangePassword validates,
 * gotoChangePasswordAPI sends, and WebServiceClient hands the reply to gotoGetResponse. On success
 * that handler stores the new password through SPreference and closes the screen.
 */
package com.calbelix.ryder.Controller.ChangePassword;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.HashMap;
import java.util.Map;

public class ChangePassword extends Activity implements Response {

    Activity mActivity = this;
    private String TAG = ChangePassword.class.getSimpleName();
    ImageView img_Back;
    FontType fontType;
    EditText edt_OldPassword, edt_NewPassword, edt_ReTypePassword;
    Button btn_Reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds content, because Android
        // rejects feature requests after that.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up the translucent flag is cleared and system bar background drawing is
        // enabled, which setStatusBarColor needs in order to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_change_password);
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        edt_OldPassword = findViewById(R.id.edt_OldPassword);
        edt_NewPassword = findViewById(R.id.edt_NewPassword);
        edt_ReTypePassword = findViewById(R.id.edt_ReTypePassword);
        btn_Reset = findViewById(R.id.btn_Reset);
        btn_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePassword();
            }
        });

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ViewGroup root = findViewById(R.id.rl_root);
        // FontType is given the root of the inflated layout, so it must come after setContentView.
        new FontType(mActivity, root);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast. For
     * example, old "abc" matching the stored "abc", new "x" and retype "y" pass four checks but
     * fail the last one, so no request is sent. All values are trimmed, so " abc " counts as
     * "abc".
     */
    public void gotoChangePassword() {
        String oldPassword = edt_OldPassword.getText().toString().trim();
        String newPassword = edt_NewPassword.getText().toString().trim();
        String reTypePassword = edt_ReTypePassword.getText().toString().trim();
        if (oldPassword.equalsIgnoreCase("")) {
            Toast.makeText(mActivity, "Please enter old password", Toast.LENGTH_LONG).show();
        }
        else if(!oldPassword.equals(SPreference.getInstance().getPassword(mActivity))){
            if (SPreference.getInstance().getPassword(mActivity).equals("")){
                Log.d(TAG, "gotoChangePassword: stored password is empty");
            }
            Toast.makeText(mActivity, "Please enter same old password", Toast.LENGTH_LONG).show();
        }
        else if (newPassword.equalsIgnoreCase("")) {
            Toast.makeText(mActivity, "Please enter new password", Toast.LENGTH_LONG).show();
        } else if (reTypePassword.equalsIgnoreCase("")) {
            Toast.makeText(mActivity, "Please enter re-type password", Toast.LENGTH_LONG).show();
        } else if (!newPassword.equals(reTypePassword)) {
            Toast.makeText(mActivity, "Please enter new and re-type password same", Toast.LENGTH_LONG).show();
        } else {
            gotoChangePasswordAPI();
        }
    }

    /**
     * This is only reached after gotoChangePassword's checks, so the retype field holds the same
     * text as the new-password field when it is sent as newpass.
     */
    public void gotoChangePasswordAPI() {
        String url = Url.url + "changePassword";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("oldpass", "" + edt_OldPassword.getText().toString().trim());
        jsonParam.put("newpass", "" + edt_ReTypePassword.getText().toString().trim());
        Log.d(TAG, "gotoChangePasswordAPI: dboy_id" + jsonParam.get("dboy_id"));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // A code of "1" with a state other than "ChangePassword" does nothing, while any other
        // code shows the server message.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("ChangePassword")) {
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                // Updating the stored copy keeps the local old-password check in step with the
                // server for the next change.
                SPreference.getInstance().setPassword(edt_ReTypePassword.getText().toString().trim(), mActivity);
                onBackPressed();
            }
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
