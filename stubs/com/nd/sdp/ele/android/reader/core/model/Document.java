// Stand-in for the maker's document reader library: a document to read (a PDF file, or pictures one
// a page), with the page the reader opens at. It renders nothing.
package com.nd.sdp.ele.android.reader.core.model;

import java.util.ArrayList;
import java.util.List;

public class Document {

    public enum Type {
        PDF, IMAGE
    }

    private final String mTitle;
    private final List<Page> mPageList = new ArrayList<>();
    private Type mDocType;
    private String mId;
    private String mDocUri;
    private int mCurPage;

    public Document(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void addPage(Page page) {
        mPageList.add(page);
    }

    public List<Page> getPageList() {
        return mPageList;
    }
}
