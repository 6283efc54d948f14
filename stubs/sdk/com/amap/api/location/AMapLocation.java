// Stand-in for the AMap location SDK (com.amap.api.location): AMapLocation, a Location with its address.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * A location fix with the province, city and address found for it ("" where unknown),
 * and its error state (code 0 for a valid fix).
 */
public class AMapLocation extends Location {

    private AMapLocException exception = new AMapLocException();
    private String province = "";
    private String city = "";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = nonNull(province);
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = nonNull(city);
    }

    /** The platform's geocoder gives no city (telephone area) code, so this is always "". */
    public String getCityCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = nonNull(address);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
