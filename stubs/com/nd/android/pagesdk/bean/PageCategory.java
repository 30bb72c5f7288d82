// Stand-in for the page SDK: a category of a page, its entries.
package com.nd.android.pagesdk.bean;

import java.util.ArrayList;
import java.util.List;

public class PageCategory {
    private List<PageCategoryItem> itemInfos = new ArrayList<>();

    public List<PageCategoryItem> getItemInfos() { return itemInfos; }
}
