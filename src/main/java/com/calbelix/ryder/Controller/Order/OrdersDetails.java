/*
 * Shows one order's customer, rider, timing and payment details passed in by the launching screen,
 * and lets the user phone the customer. onCreate reads the parcelable list extra
 * "orderDetailsList", looks up each view, and fills it from the first Order only, each line as a
 * bold HTML label followed by the field value. gotoCall later reads the same first entry's phone
 * number. The list is kept in a field so both steps share it, and it must hold at least one order
 * before onCreate runs its bindings.
 */
package com.calbelix.ryder.Controller.Order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;

public class OrdersDetails extends Activity{
    Activity mActivity = this;
    ImageView img_Back;
    TextView  tv_CustomerName,tv_CustomerPhone,tv_CustomerAddress,tv_DeliveryAddress1,
            tv_Accept,tv_PickUp,tv_Delivered,tv_RiderName,tv_RiderPhone, tv_PickupTime,tv_DeliveryTime,tv_PaymentMethod,
            tv_TotalAmount;
    ImageView img_Accept,img_Pickup,img_Delivered,img_Call,img_RiderLocation;
    FontType fontType;
    ArrayList<Order> orderDetailsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must come before setContentView; requesting a window feature after
        // the content is set makes the framework throw.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21; the translucent flag is cleared and
        // system-bar drawing enabled so that the colour actually shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_orders_details);
        // A missing extra gives null and an empty list has no index 0, so either case makes the
        // get(0) calls below throw; any entries after the first are never shown.
        orderDetailsList = getIntent().getParcelableArrayListExtra("orderDetailsList");
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });

        tv_CustomerName = findViewById(R.id.tv_CustomerName);
        tv_CustomerPhone = findViewById(R.id.tv_CustomerPhone);
        tv_CustomerAddress = findViewById(R.id.tv_CustomerAddress);
        tv_DeliveryAddress1 = findViewById(R.id.tv_DeliveryAddress1);
        tv_Accept = findViewById(R.id.tv_Accept);
        tv_PickUp = findViewById(R.id.tv_PickUp);
        tv_Delivered = findViewById(R.id.tv_Delivered);
        img_Accept = findViewById(R.id.img_Accept);
        img_Pickup = findViewById(R.id.img_Pickup);
        img_Delivered = findViewById(R.id.img_Delivered);
        img_Call = findViewById(R.id.img_Call);
        img_RiderLocation = findViewById(R.id.img_RiderLocation);
        img_RiderLocation.setVisibility(View.GONE);
        tv_RiderName = findViewById(R.id.tv_RiderName);
        tv_RiderPhone = findViewById(R.id.tv_RiderPhone);
        tv_PickupTime = findViewById(R.id.tv_PickupTime);
        tv_DeliveryTime = findViewById(R.id.tv_DeliveryTime);
        tv_PaymentMethod = findViewById(R.id.tv_PaymentMethod);
        tv_TotalAmount = findViewById(R.id.tv_TotalAmount);

        // Field values are concatenated into the HTML string, so any markup characters they
        // contain are parsed rather than shown literally, and a null value appears as the text
        // "null".
        tv_CustomerName.setText(Html.fromHtml("<b>Name:</b> " +orderDetailsList.get(0).getCustomer_name()));
        tv_CustomerPhone.setText(Html.fromHtml("<b>Phone:</b> " +orderDetailsList.get(0).getPhone()));
        tv_CustomerAddress.setText(Html.fromHtml("<b>PickUp:</b> " +orderDetailsList.get(0).getPickupLocation()));
        tv_DeliveryAddress1.setText(Html.fromHtml("<b>Delivery 1:</b> " +orderDetailsList.get(0).getDeliveryLocation()));

        tv_RiderName.setText(Html.fromHtml("<b>Name:</b> " +orderDetailsList.get(0).getRiderName()));
        tv_RiderPhone.setText(Html.fromHtml("<b>Phone:</b> " +orderDetailsList.get(0).getRiderPhone()));
        tv_PickupTime.setText(Html.fromHtml("<b>PickUp Time:</b> " +orderDetailsList.get(0).getPickup_time()));
        tv_DeliveryTime.setText(Html.fromHtml("<b>Delivery Time:</b> " +orderDetailsList.get(0).getDelivery_time()));
        tv_PaymentMethod.setText(Html.fromHtml("<b>Payment Type:</b> " +orderDetailsList.get(0).getPayment_method()));
        // Produces a bold "Total Amount:" label, then the currency string resource, a space and
        // the amount, all taken from the first order.
        tv_TotalAmount.setText(Html.fromHtml("<b>Total Amount:</b> " +mActivity.getResources().getString(R.string.Rs)
                + " "+orderDetailsList.get(0).getTotal_amount()));
        img_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCall();
            }
        });
        // Custom Font
        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Dials the first order's customer phone, the same number shown in tv_CustomerPhone, straight
     * away via ACTION_CALL rather than opening the dialer.
     */
    public void gotoCall(){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + orderDetailsList.get(0).getPhone()));
        // Only place the call when the CALL_PHONE permission is already granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // No permission request is made here, so the tap simply does nothing until CALL_PHONE
            // is granted.
            return;
        }
        startActivity(callIntent);
    }
}
