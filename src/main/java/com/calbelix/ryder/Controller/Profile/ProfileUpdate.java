/*
 * Lets the user edit their name, phone, email and address, each prefilled from the launching
 * intent's extras. Save requires a non-empty name, phone and email, then posts all four fields to
 * the changeProfile endpoint along with the stored id and the bike number and bike company extras,
 * which are passed through unchanged. The server's reply is handled in gotoGetResponse. The back
 * arrow, the Cancel button and the system back key all return to Home the same way, and a
 * successful save returns there too.
 */
package com.calbelix.ryder.Controller.Profile;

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
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.HashMap;
import java.util.Map;

public class ProfileUpdate extends Activity implements Response{
    Activity mActivity = this;

    EditText edt_Name, edt_PhoneNumber, edt_Email, edt_Address;
    ImageView img_Back;

    Button btn_Cancel, btn_Save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }

        setContentView(R.layout.activity_profile_update);

        // Records this screen's state name in shared preferences before any field is filled.
        SPreference.getInstance().setState("FragmentProfileUpdate", mActivity);

        edt_Name = findViewById(R.id.edt_Name);
        edt_PhoneNumber = findViewById(R.id.edt_PhoneNumber);
        edt_Email = findViewById(R.id.edt_mobile_number);
        edt_Address = findViewById(R.id.edt_Address);
        img_Back = findViewById(R.id.img_Back);

        // The launching intent must carry extras, because getExtras() is used without a null
        // check. The keys name, phone, email and address fill the four fields in that order.
        edt_Name.setText(""+getIntent().getExtras().getString("name"));
        edt_PhoneNumber.setText(""+getIntent().getExtras().getString("phone"));
        edt_Email.setText(""+getIntent().getExtras().getString("email"));
        edt_Address.setText(""+getIntent().getExtras().getString("address"));

        btn_Cancel = findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_Save = findViewById(R.id.btn_Save);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoProfileUpdate();
            }
        });

        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // FontType is given the root layout only after every child view has been found and filled.
        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    @Override
    public void onBackPressed() {
        // This does not call super, so the activity is not simply finished. Home is started with
        // FLAG_ACTIVITY_CLEAR_TOP, and if Home is already in the task, Android removes this screen
        // and everything else above it.
        Intent intent = new Intent(mActivity, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The checks run in order and stop at the first empty value, so only one toast shows at a
     * time. Address is never checked and may be empty. For example, a name of three spaces trims
     * to "" and shows "Please enter name" without sending a request.
     */
    public void gotoProfileUpdate(){
        String strName = edt_Name.getText().toString().trim();
        String strPhone = edt_PhoneNumber.getText().toString().trim();
        String strEmail = edt_Email.getText().toString().trim();
        String strAddress = edt_Address.getText().toString().trim();

        if(strName.equalsIgnoreCase("")){
            Toast.makeText(mActivity, "Please enter name", Toast.LENGTH_LONG).show();
        }else if(strPhone.equalsIgnoreCase("")){
            Toast.makeText(mActivity, "Please enter phone number", Toast.LENGTH_LONG).show();
        }else if(strEmail.equalsIgnoreCase("")){
            Toast.makeText(mActivity, "Please enter email", Toast.LENGTH_LONG).show();
        }else{
            gotoProfileUpdateAPI();
        }
    }

    /**
     * The field values are read and trimmed again here rather than passed in from the validation
     * step. Bike number and bike company come from the intent, not from the form, so the server
     * always receives the values this screen was opened with.
     */
    public void gotoProfileUpdateAPI(){
        String url = Url.url + "changeProfile";

        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("name", "" + edt_Name.getText().toString().trim());
        jsonParam.put("phone", "" + edt_PhoneNumber.getText().toString().trim());
        jsonParam.put("email", "" + edt_Email.getText().toString().trim());
        jsonParam.put("address", "" + edt_Address.getText().toString().trim());
        jsonParam.put("bike_number", "" + getIntent().getExtras().getString("bikeNumber"));
        jsonParam.put("bike_company", "" + getIntent().getExtras().getString("bikeCompany"));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * Code "1" means success, but only the "EditProfile" state triggers the toast and the return
     * to Home. A success with any other state does nothing. Any other code shows the server's
     * message and leaves the form open for another try.
     */
    @Override
    public void gotoGetResponse(String result) {
        Gson gson = new Gson();
        BaseEntity model = gson.fromJson(result, BaseEntity.class);

        if (model.getCode().equalsIgnoreCase("1")) {
            if (model.getState().equalsIgnoreCase("EditProfile")) {
                Toast.makeText(mActivity, "" + model.getMsg(), Toast.LENGTH_LONG).show();

                onBackPressed();
            }
        }else{
            Toast.makeText(mActivity, "" + model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
