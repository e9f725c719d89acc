package com.zenrira.yixun.manager;

/**
 * The device's location as text. Every value is "" until a location is known, because the
 * values go straight into request form fields.
 */
public class MobileAddressManager {
    private String lat = "", lon = "", country = "", province = "", city = "", district = "", address = "";

    private static MobileAddressManager instance;

    private MobileAddressManager() {
    }

    public static synchronized MobileAddressManager getInstance() {
        if (instance == null) {
            instance = new MobileAddressManager();
        }
        return instance;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
