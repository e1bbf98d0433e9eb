/*
 * A record of text fields for an order, its rider, its pickup and delivery points and its seller,
 * which Android can flatten into a Parcel and rebuild. writeToParcel writes 32 string fields in a
 * fixed sequence. The protected constructor, reached through CREATOR, reads them back in exactly
 * that sequence, because a Parcel stores bare values with no field names. The references
 * orderDetails, orderAddress and vendorInfo are never written, so a copy rebuilt from a parcel has
 * them null. The 32 string fields also each have a getter and setter pair.
 */
package com.calbelix.ryder.BO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Order implements Parcelable
{

    /**
     * Fields are package-private. orderno, order_no and orderid are three separate fields, each
     * with its own parcel slot, and the same is true of order_status and orderStatus. Setting one
     * of them leaves the others unchanged.
     */
    String orderno;
    String order_date;
    String delivery_time;
    String total_amount;
    String phone;
    String customer_name;
    String riderName;
    String address1;
    String address2;
    String accept_time;
    String payment_method;
    String pickup_time;
    String riderPhone;
    String orderid;
    String order_status;
    String orderStatus;
    String pickupLocation;
    String deliveryLocation;
    String order_description;
    String riderCharges;
    String riderKm;
    String orderWeight;
    String amount_pickup;
    /**
     * These public references have no initializer, and the only constructor never assigns them, so
     * they are null until a caller assigns them. They are also left out of writeToParcel, so
     * anything stored here is lost when the object crosses a parcel boundary.
     */
    public  ArrayList<Order> orderDetails;
    public ArrayList<Address> orderAddress;
    /**
     * vendorInfo follows the same rule as the lists above: it is null until assigned and is not
     * carried through the parcel.
     */
    public Vendor vendorInfo;
    String order_way;
    String order_no;
    String startDateTime;
    String subscribe_order_id;
    String pickup_lat;
    String pickup_long;
    String delivery_lat;
    String delivery_long;
    String seller_id;


    /**
     * Reads the fields in the same order writeToParcel writes them. If a new field were written
     * after seller_id but read before pickup_lat, pickup_lat would receive the new value, every
     * later field would shift by one, and seller_id would read past the data. A null written with
     * writeString comes back as null here.
     */
    protected Order(Parcel in) {
        orderno = in.readString();
        order_date = in.readString();
        delivery_time = in.readString();
        total_amount = in.readString();
        phone = in.readString();
        customer_name = in.readString();
        riderName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        accept_time = in.readString();
        payment_method = in.readString();
        pickup_time = in.readString();
        riderPhone = in.readString();
        orderid = in.readString();
        order_status = in.readString();
        orderStatus = in.readString();
        pickupLocation = in.readString();
        deliveryLocation = in.readString();
        order_description = in.readString();
        riderCharges = in.readString();
        riderKm = in.readString();
        orderWeight = in.readString();
        amount_pickup = in.readString();
        order_way = in.readString();
        order_no = in.readString();
        startDateTime = in.readString();
        subscribe_order_id = in.readString();
        pickup_lat = in.readString();
        pickup_long= in.readString();
        delivery_lat= in.readString();
        delivery_long= in.readString();
        seller_id= in.readString();
    }

    /**
     * Android finds this static field by the exact name CREATOR when it unparcels an Order.
     * Renaming it or making it non-public breaks reading an Order back from an Intent or Bundle.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            // Rebuilding goes through the protected constructor, which is the only constructor, so
            // callers outside this package and its subclasses can only get an instance this way.
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested length filled with nulls. Parcel uses it when
            // reading an Order array and then fills the slots itself.
            return new Order[size];
        }
    };

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public String getOrder_description() {
        return order_description;
    }

    public void setOrder_description(String order_description) {
        this.order_description = order_description;
    }

    public String getRiderCharges() {
        return riderCharges;
    }

    public void setRiderCharges(String riderCharges) {
        this.riderCharges = riderCharges;
    }

    public String getRiderKm() {
        return riderKm;
    }

    public void setRiderKm(String riderKm) {
        this.riderKm = riderKm;
    }

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getAmount_pickup() {
        return amount_pickup;
    }

    public void setAmount_pickup(String amount_pickup) {
        this.amount_pickup = amount_pickup;
    }

    public String getOrder_way() {
        return order_way;
    }

    public void setOrder_way(String order_way) {
        this.order_way = order_way;
    }



    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSubscribe_order_id() {
        return subscribe_order_id;
    }

    public void setSubscribe_order_id(String subscribe_order_id) {
        this.subscribe_order_id = subscribe_order_id;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_long() {
        return pickup_long;
    }

    public void setPickup_long(String pickup_long) {
        this.pickup_long = pickup_long;
    }

    public String getDelivery_lat() {
        return delivery_lat;
    }

    public void setDelivery_lat(String delivery_lat) {
        this.delivery_lat = delivery_lat;
    }

    public String getDelivery_long() {
        return delivery_long;
    }

    public void setDelivery_long(String delivery_long) {
        this.delivery_long = delivery_long;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }


    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors, which is true here because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 32 strings in order, starting with orderno and ending with seller_id. Any field
        // added to the parcel must go into both this method and the constructor at the same
        // position.
        dest.writeString(orderno);
        dest.writeString(order_date);
        dest.writeString(delivery_time);
        dest.writeString(total_amount);
        dest.writeString(phone);
        dest.writeString(customer_name);
        dest.writeString(riderName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(accept_time);
        dest.writeString(payment_method);
        dest.writeString(pickup_time);
        dest.writeString(riderPhone);
        dest.writeString(orderid);
        dest.writeString(order_status);
        // orderStatus gets its own slot right after order_status. Keep both, or remove them from
        // both methods together.
        dest.writeString(orderStatus);
        dest.writeString(pickupLocation);
        dest.writeString(deliveryLocation);
        dest.writeString(order_description);
        dest.writeString(riderCharges);
        dest.writeString(riderKm);
        dest.writeString(orderWeight);
        dest.writeString(amount_pickup);
        dest.writeString(order_way);
        dest.writeString(order_no);
        dest.writeString(startDateTime);
        dest.writeString(subscribe_order_id);
        dest.writeString(pickup_lat);
        dest.writeString(pickup_long);
        dest.writeString(delivery_lat);
        dest.writeString(delivery_long);
        // seller_id is the last value in the parcel, so a new field placed after it must also be
        // read last in the constructor.
        dest.writeString(seller_id);
    }
}
