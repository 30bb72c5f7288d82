// Stand-in for the maker's single user-info-view library: what a group view shows, the user's name
// and the values of the template's items.
package com.nd.sdp.userinfoview.single.for_group;

import java.util.List;

public class GroupViewData {

    private final String mName;
    private final List<String> mValues;

    public GroupViewData(String name, List<String> values) {
        mName = name;
        mValues = values;
    }

    public String getName() {
        return mName;
    }

    public List<String> getValues() {
        return mValues;
    }
}
