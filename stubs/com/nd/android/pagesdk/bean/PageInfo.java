// Stand-in for the page SDK: a page, its categories of entries.
package com.nd.android.pagesdk.bean;

import java.util.ArrayList;
import java.util.List;

public class PageInfo {
    private List<PageCategory> categories = new ArrayList<>();

    public List<PageCategory> getCategories() { return categories; }
}
