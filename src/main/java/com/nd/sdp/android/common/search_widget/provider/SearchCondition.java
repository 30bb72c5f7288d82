/*
 * An immutable ISearchCondition: the keyword, the offset of the first result wanted and the number
 * of results; the section page asks with offset 0 and a count of three.
 */
package com.nd.sdp.android.common.search_widget.provider;

/**
 * A keyword and the page of results asked for.
 */
public class SearchCondition implements ISearchCondition {

    private final String mKeyword;
    private final int mOffset;
    private final int mCount;

    public SearchCondition(String keyword, int offset, int count) {
        mKeyword = keyword;
        mOffset = offset;
        mCount = count;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public int getOffset() {
        return mOffset;
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
