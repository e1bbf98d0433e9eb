/*
 * Static base addresses for the rider and vendor web services and for rider images, plus an
 * interval value.
 */
package com.calbelix.ryder.Helper.URL;

public class Url {

    public static String url = "https://www.deliveryapp.example/webservices/dboy.php/";
    public static String urlVendor = "https://www.deliveryapp.example/webservices/vendor.php/";
    public static String imageUrl = "https://www.deliveryapp.example/images/rider/";
    public static int interval = 20;
}
