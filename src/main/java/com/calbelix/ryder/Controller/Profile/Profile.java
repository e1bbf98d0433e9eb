/*
 * Shows the signed-in rider's profile and lets the rider replace the picture, open profile editing
 * or change the password. onCreate requests the profile with the stored rider id. The reply,
 * routed to gotoGetResponse, fills the labels and caches image name, phone and name in
 * SPreference, then gotoGlideImage loads the picture from that cached name. A new picture comes
 * from the camera thumbnail or the gallery and is JPEG-compressed, Base64-encoded and posted. Any
 * successful reply whose state is not Profile sends the profile request again, so the labels and
 * image are reloaded after such a reply. Back always starts Home instead of finishing through the
 * default path.
 */
package com.calbelix.ryder.Controller.Profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Rider;
import com.calbelix.ryder.Controller.ChangePassword.ChangePassword;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Profile extends Activity implements Response {

    private static final String TAG = Profile.class.getSimpleName();
    Activity mActivity = this;
    Bitmap bitmap;
    ImageView img_ProfilePic, img_ProfileUpdate, img_Back;
    TextView tv_Name, tv_Phone, tv_Email, tv_BikeNo, tv_BikeModel, tv_Location;
    Button btn_ChangePassword;
    /**
     * Rider records from the Profile reply; only element 0 is read, and null means the reply has
     * not arrived yet.
     */
    ArrayList<Rider> riderDetails;
    FontType fontType;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera result from the
     * gallery result by comparing against these values.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int SELECT_PICTURE = 2;
    /**
     * Only assigned here, so it always holds PICK_FROM_CAMERA (1); onActivityResult compares the
     * incoming code against this field.
     */
    private int requestCode = PICK_FROM_CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which follows below.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColor));
        }

        setContentView(R.layout.activity_profile);
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        img_ProfilePic = findViewById(R.id.img_ProfilePicture);
        tv_Name = findViewById(R.id.tv_Name);
        tv_Phone = findViewById(R.id.tv_Phone);
        tv_Email = findViewById(R.id.tv_Email);
        tv_BikeNo = findViewById(R.id.tv_BikeNo);
        tv_BikeModel = findViewById(R.id.tv_BikeModel);
        img_Back = findViewById(R.id.img_Back);
        // riderDetails is null until the Profile reply arrives; until then the edit button does
        // nothing.
        gotoGetProfileAPI();

        img_ProfileUpdate = findViewById(R.id.img_ProfileUpdate);
        img_ProfileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (riderDetails == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, ProfileUpdate.class);
                // Extras are passed under fixed keys; address is always an empty string. Only
                // bikeCompany is prefixed with "", so a null company arrives as the text "null"
                // while the other fields pass null through.
                intent.putExtra("name", riderDetails.get(0).getName());
                intent.putExtra("phone", riderDetails.get(0).getPhone());
                intent.putExtra("email", riderDetails.get(0).getEmail());
                intent.putExtra("address", "");
                intent.putExtra("bikeNumber", riderDetails.get(0).getBikeNumber());
                intent.putExtra("bikeCompany", "" + riderDetails.get(0).getBikeCompany());
                startActivity(intent);
            }
        });

        btn_ChangePassword = findViewById(R.id.btn_ChangePassword);
        btn_ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ChangePassword.class);
                startActivity(intent);
            }
        });

        img_ProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    public void gotoGetProfileAPI() {
        // The server identifies the rider by dboy_id, taken from the id stored in SPreference.
        String url = Url.url + "riderProfile";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(Profile.this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * Single callback for both the profile request and the image upload; the state field decides
     * which branch runs.
     */
    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Code "1" marks success. The Profile state fills the views and caches image, phone (under
        // the email key, which Login prefills as the mobile number) and name for use elsewhere,
        // e.g. gotoGlideImage reads the cached image name.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("Profile")) {
                riderDetails = baseEntity.dboyDetails;
                tv_Name.setText("" + riderDetails.get(0).getName());
                tv_Phone.setText("" + riderDetails.get(0).getPhone());
                tv_Email.setText("" + riderDetails.get(0).getEmail());
                tv_BikeNo.setText("" + riderDetails.get(0).getBikeNumber());
                tv_BikeModel.setText("" + riderDetails.get(0).getBikeCompany());
                SPreference.getInstance().setImage(riderDetails.get(0).getImage(), mActivity);
                SPreference.getInstance().setEmail(riderDetails.get(0).getPhone(), mActivity);
                SPreference.getInstance().setName(riderDetails.get(0).getName(),mActivity);
                gotoGlideImage();
            }

            else {
                // Any other successful state, e.g. an upload reply, triggers a fresh riderProfile
                // request so the labels and cached image name are refreshed, and the server
                // message is shown.
                gotoGetProfileAPI();
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            // A code other than "1" only shows the server message; the views keep their previous
            // values.
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * image is the Base64 JPEG text produced by getStringImage and is sent as a plain form value
     * alongside dboy_id.
     */
    public void gotoUploadImage(String image) {
        String url = Url.url + "profileImage";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("image", "" + image);

        Log.d(TAG, "gotoUploadImage: " + jsonParam.toString());

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(Profile.this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * Options are matched by their label text, so changing a label means changing its comparison
     * too. Both capture paths check READ_EXTERNAL_STORAGE; when it is not granted they only
     * request it with code 200 and launch nothing, so the rider has to choose again after
     * granting.
     */
    private void showFileChooser() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    if (ActivityCompat.checkSelfPermission(mActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);

                    } else {
                        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Uses the requestCode field (1), which is the value onActivityResult
                        // checks for the camera branch.
                        startActivityForResult(photoCaptureIntent, requestCode);
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    if (ActivityCompat.checkSelfPermission(mActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    } else {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PICTURE);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The two checks are independent: a camera result has code 1 and matches only the first, a
     * gallery result has code 2 and matches only the second. A cancelled camera does nothing,
     * while a cancelled gallery pick, code 2 with a result other than RESULT_OK, shows the
     * "haven't picked" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail Bitmap under
        // the "data" extra, which is what is shown here.
        if ((this.requestCode == requestCode) && resultCode == RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Log.e(TAG, "onActivityResult: Bitmap:" + bitmap);
            // The thumbnail is uploaded first and only then shown in the view.
            gotoUploadImage(getStringImage(bitmap));

            // The camera thumbnail result usually carries no Uri
            Uri imageUri = data.getData();
            Log.e(TAG, "onActivityResult: " + imageUri);
            img_ProfilePic.setImageBitmap(bitmap);
        }

        if (requestCode == SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                try {
                    final Uri imageUri = data.getData();
                    // The picked Uri is read through the ContentResolver and decoded into a
                    // full-size Bitmap, which is then uploaded and shown.
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    gotoUploadImage(getStringImage(selectedImage));
                    img_ProfilePic.setImageBitmap(selectedImage);
                } catch (IOException e) {
                    // If opening or closing the stream fails, the error is only printed, so
                    // nothing is uploaded and the view keeps its old image.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the Uri and returns the first row's value, or null
     * when the cursor has no rows.
     */
    public String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which wraps the output with
     * line breaks every 76 characters; every 3 input bytes become 4 characters, e.g. 30000 bytes
     * give 40000 characters plus line breaks.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Reads the image name from SPreference rather than from riderDetails, so it must run after
     * setImage, as it does in gotoGetResponse. asBitmap() is needed so the BitmapImageViewTarget
     * receives a Bitmap, which setResource wraps in a circular drawable before showing it.
     */
    public void gotoGlideImage() {
        Glide.with(mActivity).load(Url.imageUrl + SPreference.getInstance().getImage(mActivity)).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(img_ProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img_ProfilePic.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * super is not called, so back does not finish this screen directly; FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing Home forward and closes the activities above it, this one included, when
     * Home is already in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mActivity, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
