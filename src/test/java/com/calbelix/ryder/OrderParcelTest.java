/*
 * Checks that Order's Parcelable code writes every non-static String field and reads each one back
 * into the same field, with none swapped or lost. Each field gets a value that names the field, so
 * a mismatch in the JSON comparison shows which fields were crossed.
 */
package com.calbelix.ryder;

import android.os.Parcel;

import com.calbelix.ryder.BO.Order;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderParcelTest {

    @Test
    public void everyStringFieldSurvivesTheParcelInItsOwnSlot() {
        JsonObject json = new JsonObject();
        for (Field field : Order.class.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                json.addProperty(field.getName(), "value of " + field.getName());
            }
        }
        Gson gson = new Gson();
        Order order = gson.fromJson(json, Order.class);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel starts at the first value written.
        parcel.setDataPosition(0);
        assertEquals(json, gson.toJsonTree(Order.CREATOR.createFromParcel(parcel)));
    }
}
