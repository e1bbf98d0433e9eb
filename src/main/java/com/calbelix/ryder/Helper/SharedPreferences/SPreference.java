/*
 * Persists rider session data, such as login details, location, profile, current order, messages
 * and OTP, as string entries in one private SharedPreferences file. Callers get the single shared
 * object from getInstance and pass a Context to every call, because the class keeps no Context of
 * its own. Each getter reads its key fresh from the file and returns an empty string when the key
 * was never written. Each setter copies the value into a matching field, then writes it with a
 * synchronous commit. Because reads always go to the file, stored values survive process restarts.
 */
package com.calbelix.ryder.Helper.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreference {

    /**
     * Created lazily by getInstance, and the private constructor leaves that as the only way to
     * get an object.
     */
    private static SPreference instance;
    /**
     * This is the name of the preferences file, not a key, and every method opens this same file,
     * so changing it leaves all earlier stored values unreachable.
     */
    static String packageName = "com.calbelix.ryder";
    /**
     * Each setter writes its argument here as well as to the file, but the getters read only the
     * file, so these hold just the last value set through this object in the current process.
     */
    String email, password, remember, latitude, longitude, name, image, id, message, state, notificationMessage, orderId, otp;

    private SPreference() {
    }

    public static SPreference getInstance() {
        // The first call builds the object and later calls return that same one.
        if (instance == null) {
            instance = new SPreference();
        }
        return instance;
    }

    public String getState(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        // The key is "states", not "state", and a missing key yields "" rather than null.
        return prfs.getString("states", "");
    }

    public void setState(String value, Context ctx) {
        this.state = value;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("states", value);
        // commit writes to storage before returning, so a getter called right afterwards sees the
        // new value; its boolean result is not checked.
        editor.commit();
    }

    public String getId(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        // Stored under the key "idss", which both remove methods below also delete.
        return prfs.getString("idss", "");
    }

    public void setId(String id, Context ctx) {
        this.id = id;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("idss", id);
        editor.commit();
    }

    /**
     * The instance version of the removal; the static removeId below clears the same key without
     * needing getInstance, and after either one getId returns "".
     */
    public void RemoveId(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.remove("idss");
        editor.commit();
    }

    public static void removeId(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.remove("idss");
        editor.commit();
    }

    public String getMessage(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        return prfs.getString("message", "");
    }

    public void setMessage(String message, Context ctx) {
        this.message = message;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("message", message);
        editor.commit();
    }

    public String getEmail(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        return prfs.getString("email", "");
    }

    public void setEmail(String email, Context ctx) {
        this.email = email;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getPassword(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        // The password is read back exactly as it was stored by setPassword, or "" if it was never
        // set.
        return prfs.getString("password", "");
    }

    public void setPassword(String password, Context ctx) {
        this.password = password;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("password", password);
        editor.commit();
    }

    /**
     * "true" when the rider ticked Remember me at the last sign-in; only then are the stored
     * credentials prefilled.
     */
    public String getRemember(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        // Returns "" when setRemember has never run.
        return prfs.getString("remember", "");
    }

    public void setRemember(String remember, Context ctx) {
        this.remember = remember;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("remember", remember);
        editor.commit();
    }

    public String getLatitude(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        // Coordinates are kept as text, so a caller that needs numbers must parse them and handle
        // the "" returned before the first set.
        return prfs.getString("latitude", "");
    }

    public void setLatitude(String latitude, Context ctx) {
        this.latitude = latitude;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("latitude", latitude);
        editor.commit();
    }

    public String getLongitude(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        return prfs.getString("longitude", "");
    }

    public void setLongitude(String longitude, Context ctx) {
        this.longitude = longitude;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("longitude", longitude);
        editor.commit();
    }

    public String getName(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        return prfs.getString("name", "");
    }

    public void setName(String name, Context ctx) {
        this.name = name;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("name", name);
        editor.commit();
    }

    public String getImage(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        // Whatever string setImage stored, or "" before the first call.
        return prfs.getString("image", "");
    }

    public void setImage(String image, Context ctx) {
        this.image = image;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString("image", image);
        editor.commit();
    }

    public String getNotificationMessage(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        return prfs.getString("notificationMessage", "");
    }

    public void setNotificationMessage(String notificationMessage, Context ctx) {
        this.notificationMessage = notificationMessage;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        // The key matches the method name, unlike "states" and "idss" above.
        editor.putString("notificationMessage", notificationMessage);
        editor.commit();
    }

    public String getOrderId(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        return prfs.getString("orderId", "");
    }

    public void setOrderId(String orderId, Context ctx) {
        this.orderId = orderId;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        // Only one order id is kept, and each call replaces the previous one.
        editor.putString("orderId", orderId);
        editor.commit();
    }

    public String getOTP(Context ctx) {
        SharedPreferences prfs = ctx.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        return prfs.getString("otp", "");
    }

    public void setOTP(String otp, Context ctx) {
        this.otp = otp;
        SharedPreferences prfs = ctx.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        // Overwrites any earlier code, and getOTP returns "" until the first call.
        editor.putString("otp", otp);
        editor.commit();
    }
}
