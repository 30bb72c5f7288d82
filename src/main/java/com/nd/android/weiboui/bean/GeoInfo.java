package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** Where a post was made. */
public class GeoInfo implements Serializable {
    public double latitude;
    public double longitude;
    public String cityCode;
    public String title;
    public String address;
}
