/*
 * A mutable record of text fields for one order's customer, addresses, pickup and delivery
 * coordinates, timing, cancellation and rider payment, read and written through a public getter
 * and setter for each field. Every field is a String, and there is no declared constructor,
 * validation or default value, so each field starts out null and the caller must parse any number,
 * flag or date it holds. Unlike Order, this class does not implement Parcelable. Order keeps a
 * public orderAddress list of these, and that list is not part of Order's parcel.
 */
package com.calbelix.ryder.BO;

public class Address

{
    /**
     * Fields are package-private, so other classes in com.calbelix.ryder.BO can read or assign
     * them directly without the setters. Each getter and setter just returns or stores the
     * reference, with no null or format check.
     */
    String id;
    String order_id;
    String name;
    String phone;
    String email;
    String customer_address;

    /**
     * Field declarations are scattered between the accessors, and some accessors come before their
     * field. Search the whole class before adding a field, because declaring the same name twice
     * is a compile error.
     */
    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    String delivery_time;
    String postcode;
    String city;
    String state;
    String pickupLocation;
    String deliveryLocation;
    String order_date;
    /**
     * Coordinates are kept as text. Before any distance math, convert with Double.parseDouble,
     * which throws NullPointerException on a field that was never set and NumberFormatException on
     * text such as an empty string.
     */
    String delivery_lat;
    String delivery_long;
    /**
     * Amounts are text, so "+" joins them instead of adding: "10" + "5" gives "105". Parse them to
     * numbers before doing arithmetic.
     */
    String total_amount;
    String customer_name;
    String pickup_time;
    String accept_time;

    public String getDeliver_status() {
        return deliver_status;
    }

    public void setDeliver_status(String deliver_status) {
        this.deliver_status = deliver_status;
    }

    public String getCancelled_date() {
        return cancelled_date;
    }

    public void setCancelled_date(String cancelled_date) {
        this.cancelled_date = cancelled_date;
    }

    /**
     * Status values are free text with no fixed set enforced here. Compare them with equals, not
     * ==, because two equal strings read from different sources need not be the same object.
     */
    String deliver_status;
    String cancelled_date;



    public String getRider_paid_status() {
        return rider_paid_status;
    }

    public void setRider_paid_status(String rider_paid_status) {
        this.rider_paid_status = rider_paid_status;
    }

    /**
     * As with the other flags, nothing limits which strings this field may hold.
     */
    String rider_paid_status;

    public String getDelivery_sign() {
        return delivery_sign;
    }

    public void setDelivery_sign(String delivery_sign) {
        this.delivery_sign = delivery_sign;
    }

    String delivery_sign;


    String cancelled_reason;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccept_long() {
        return accept_long;
    }

    public void setAccept_long(String accept_long) {
        this.accept_long = accept_long;
    }

    public String getDelivery_long() {
        return delivery_long;
    }

    public void setDelivery_long(String delivery_long) {
        this.delivery_long = delivery_long;
    }

    String accept_long;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCancelled_reason() {
        return cancelled_reason;
    }

    public void setCancelled_reason(String cancelled_reason) {
        this.cancelled_reason = cancelled_reason;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getAccept_lat() {
        return accept_lat;
    }

    public void setAccept_lat(String accept_lat) {
        this.accept_lat = accept_lat;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * The cancellation flag is a String, not a boolean. Boolean.parseBoolean returns true only for
     * "true" in any letter case, so a value such as "1" would read as false.
     */
    public String getIs_cancelled() {
        return is_cancelled;
    }

    public void setIs_cancelled(String is_cancelled) {
        this.is_cancelled = is_cancelled;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }



    /**
     * Keeping the code as a String preserves leading zeros: "0042" stays four characters, while
     * Integer.parseInt would turn it into 42.
     */
    public String getPickup_otp() {
        return pickup_otp;
    }

    public void setPickup_otp(String pickup_otp) {
        this.pickup_otp = pickup_otp;
    }

    public String getOrder_description() {
        return order_description;
    }

    public void setOrder_description(String order_description) {
        this.order_description = order_description;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String accept_lat;

    String is_cancelled;
    String country;
    String pickup_otp;


    String order_description;
    String pickup_lat;
    String pickup_long;
    /**
     * Rider charge and distance are text like the other amounts. Parse them before comparing or
     * summing, because string comparison orders "9" after "10".
     */
    String riderCharges;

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

    String riderKm;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }

    /**
     * Weight is stored as given, with no unit or numeric check.
     */
    String orderWeight;



}
