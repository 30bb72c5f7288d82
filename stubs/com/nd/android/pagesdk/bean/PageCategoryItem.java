// Stand-in for the page SDK: an entry of a page, the address it opens and what it opens (a
// component page, a web page); its extra data (addition) and its message count and tip.
package com.nd.android.pagesdk.bean;

public class PageCategoryItem {

    /** What an entry opens. */
    public enum TargetType {
        CMP, WEB;

        /** The type of the entry's type name; a component page when unknown. */
        public static TargetType getTargetType(String type) {
            return "web".equalsIgnoreCase(type) ? WEB : CMP;
        }
    }

    private String itemId;
    private String itemName;
    private String targetUri;
    private String type;
    private TargetType targetType;
    private int what;
    private Object extObj;
    private String addition;
    private int msgCount;
    private boolean showTip;

    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getTargetUri() { return targetUri; }
    public void setTargetUri(String targetUri) { this.targetUri = targetUri; }
    public String getType() { return type; }
    public TargetType getTargetType() { return targetType; }
    public void setTargetType(TargetType targetType) { this.targetType = targetType; }
    public int getWhat() { return what; }
    public void setWhat(int what) { this.what = what; }
    public Object getExtObj() { return extObj; }
    public void setExtObj(Object extObj) { this.extObj = extObj; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public int getMsgCount() { return msgCount; }
    public void setMsgCount(int msgCount) { this.msgCount = msgCount; }
    public boolean isShowTip() { return showTip; }
    public void setShowTip(boolean showTip) { this.showTip = showTip; }
}
