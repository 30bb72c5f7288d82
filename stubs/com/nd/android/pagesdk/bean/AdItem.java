// Stand-in for the page SDK: an advert of an advert position (the advert service is not rebuilt).
package com.nd.android.pagesdk.bean;

public class AdItem {
}
