// Stand-in for the AMap location SDK com.amap.api.location (not served here; positioning is a device and a host):
// one location result: a fix with its place names, or an error code with its reason (errorCode 0 = fix).
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No position could be had (none set for this run). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String locationDetail;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    public AMapLocation(double latitude, double longitude, String province, String city, String district) {
        this(LOCATION_SUCCESS, "", latitude, longitude, province, city, district);
    }

    public AMapLocation(int errorCode, String locationDetail) {
        this(errorCode, locationDetail, 0, 0, null, null, null);
    }

    private AMapLocation(int errorCode, String locationDetail, double latitude, double longitude,
                         String province, String city, String district) {
        this.errorCode = errorCode;
        this.locationDetail = locationDetail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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
}
