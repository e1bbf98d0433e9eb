/*
 * Signs a rider in by mobile number and password. On start it asks for fine location permission
 * and prefills credentials saved with remember-me. gotoSignIn validates both fields, writes them
 * and the checkbox state to SPreference, and then gotoSignInAPI POSTs to riderLogin with this
 * activity as the Response listener. gotoGetResponse parses the reply into a BaseEntity, stores
 * the first rider's id, name, phone and image, and opens Track when a stored order id exists or
 * Home otherwise. Back shows an exit dialog instead of closing the screen.
 */
package com.calbelix.ryder.Controller.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Rider;
import com.calbelix.ryder.Controller.ForgotPasword.ForgotPassword;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Controller.Track.Track;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;
import com.calbelix.ryder.Utils.Validations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Login extends Activity implements Response {
    Activity mActivity = Login.this;
    /**
     * Tags the location request so that onRequestPermissionsResult can match the reply to it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button btn_SignIn, btn_SignUP;
    EditText edt_mobile_number, edt_Password;
    CheckBox cb_RememberMe;
    FontType fontType;
    TextView tv_ForgotPassword;

    private String TAG = Login.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.login);

        // Only a missing ACCESS_FINE_LOCATION grant triggers the request. The screen is built
        // either way, because the system prompt is asynchronous.
        if (!checkPermission()) {
            requestPermission();
        }
        edt_mobile_number = findViewById(R.id.edt_mobile_number);
        edt_Password = findViewById(R.id.edt_Password);
        cb_RememberMe = findViewById(R.id.cb_RememberMe);

        // Prefill the stored credentials when the rider asked to be remembered
        if (SPreference.getInstance().getRemember(mActivity).equals("true") && !SPreference.getInstance().getEmail(mActivity).equalsIgnoreCase("") && !SPreference.getInstance().getPassword(mActivity).equalsIgnoreCase("")) {
            // The email key holds whatever was last typed, or the phone the server returned, so
            // the mobile field is filled from it.
            edt_mobile_number.setText("" + SPreference.getInstance().getEmail(mActivity));
            edt_Password.setText("" + SPreference.getInstance().getPassword(mActivity));
            cb_RememberMe.setChecked(true);

        }
        tv_ForgotPassword=findViewById(R.id.tv_ForgotPassword);
        tv_ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No transition override is applied here, unlike the sign-in navigation, so the
                // default animation plays.
                startActivity(new Intent(mActivity,ForgotPassword.class));
            }
        });

        btn_SignIn = findViewById(R.id.btn_SignIn);


        btn_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSignIn();
            }
        });

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);

    }

    public void gotoSignIn() {
        Validations validations = new Validations();
        String mobileNumber = edt_mobile_number.getText().toString().trim();
        String password = edt_Password.getText().toString().trim();

        // Mobile is checked before password, so when both are blank only "Enter mobile Number"
        // shows.
        if (validations.gotoEmptyCheck(mobileNumber)) {
            Toast.makeText(mActivity, "Enter mobile Number", Toast.LENGTH_SHORT).show();
        } else if (validations.gotoEmptyCheck(password)) {
            Toast.makeText(mActivity, "Enter password", Toast.LENGTH_SHORT).show();
        } else {

            // Credentials and the remember flag are written before the request, so they are saved
            // whatever the server answers. isChecked becomes the string "true" or "false", and
            // only "true" passes the prefill test in onCreate.
            SPreference.getInstance().setEmail(edt_mobile_number.getText().toString().trim(), mActivity);
            SPreference.getInstance().setPassword(edt_Password.getText().toString().trim(), mActivity);
            SPreference.getInstance().setRemember("" + cb_RememberMe.isChecked(), mActivity);

            gotoSignInAPI();
        }
    }

    public void gotoSignInAPI() {
        String url = Url.url + "riderLogin";
        Map<String, String> jsonParam = new HashMap<>();
        // The server expects the number under the key phone.
        jsonParam.put("phone", "" + edt_mobile_number.getText().toString());
        jsonParam.put("password", "" + edt_Password.getText().toString());
        Log.d(TAG, "gotoSignInAPI: " + url);
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }


    @Override
    public void gotoGetResponse(String response) {
        Log.d(TAG, "gotoGetResponse: response" + response);
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Only code "1" counts as success, and the rider list is read only in this branch.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            SPreference.getInstance().setId(baseEntity.getId(), mActivity);
            // dboyifo must hold at least one rider, because index 0 is read for every field stored
            // below.
            ArrayList<Rider> riderifo = baseEntity.dboyifo;
            // Replaces the id saved from baseEntity just above, so the rider's own id is the one
            // that stays stored.
            SPreference.getInstance().setId(riderifo.get(0).getId(), mActivity);
            SPreference.getInstance().setName(riderifo.get(0).getName(), mActivity);
            // The email key holds the login that the next Login prefills: the mobile number
            SPreference.getInstance().setEmail(riderifo.get(0).getPhone(), mActivity);
            SPreference.getInstance().setImage(riderifo.get(0).getImage(), mActivity);
            // An empty stored order id sends the rider to Home, and any other value opens Track.
            // For example, "" leads to Home and "42" leads to Track.
            if (SPreference.getInstance().getOrderId(mActivity).equalsIgnoreCase("")) {
                startActivity(new Intent(mActivity, Home.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            } else {
                startActivity(new Intent(mActivity, Track.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        } else {
            Log.d(TAG, "gotoGetResponse: responseMessage" + baseEntity.getMsg());
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes Login directly; leaving goes through the
        // dialog.
        gotoLogout();
    }


    public void gotoLogout() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not dismiss the dialog, so it closes through Cancel, Ok or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.btn_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_Msg = dialog.findViewById(R.id.tv_Msg);
        tv_Msg.setText(getResources().getString(R.string.exit));

        dialog.findViewById(R.id.btn_Ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leave the app by returning to the home screen
                finish();
                // An ACTION_MAIN intent with CATEGORY_HOME brings up the launcher after finish has
                // already removed this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns true only when ACCESS_FINE_LOCATION is already granted to the app.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The request is sent only when no rationale is due. When the system says a rationale
        // should be shown, nothing is asked and the permission stays ungranted.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(Login.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(Login.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }
}
