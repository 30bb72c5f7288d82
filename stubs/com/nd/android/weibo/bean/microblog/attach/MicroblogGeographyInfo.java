// Stand-in for the microblog data library (com.nd.android.weibo): where a microblog was posted.
package com.nd.android.weibo.bean.microblog.attach;

import java.io.Serializable;

public class MicroblogGeographyInfo implements Serializable {
    private String latitude;
    private String longtitude;
    private String city;
    private GeoExtInfo geoExtInfo;

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongtitude() { return longtitude; }
    public void setLongtitude(String longtitude) { this.longtitude = longtitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public GeoExtInfo getGeoExtInfo() { return geoExtInfo; }
    public void setGeoExtInfo(GeoExtInfo geoExtInfo) { this.geoExtInfo = geoExtInfo; }

    /** The place's details, from the address the post carried. */
    public static class GeoExtInfo implements Serializable {
        private String addName;
        private String address;
        public String getAddName() { return addName; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public void setAddName(String addName) { this.addName = addName; }
    }
}
