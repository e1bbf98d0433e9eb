package com.calbelix.ryder.BO;

/**
 * A rider (delivery boy) as the service sends it in dboyifo and dboyDetails.
 */
public class Rider {

    String id;
    String name;
    String phone;
    String email;
    String image;
    String bikeNumber;
    String bikeCompany;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getBikeNumber() {
        return bikeNumber;
    }

    public String getBikeCompany() {
        return bikeCompany;
    }
}
