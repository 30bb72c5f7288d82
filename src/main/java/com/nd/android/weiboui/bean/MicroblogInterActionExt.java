/*
 * An interaction (praise, @) extended with what a list row needs: the microblog it belongs to, the
 * acting user and a long timestamp. It is built by copying a library CmtIrtInterAction into it and
 * then setting the extra fields.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/** An interaction (praise, @) as the lists show it, with its user and the microblog it is on. */
public class MicroblogInterActionExt extends CmtIrtInterAction {
    private static final long serialVersionUID = 1L;

    private MicroblogInfoExt microblogInfoExt;
    private MicroblogUser user;
    /**
     * A separate long value kept beside the inherited opTime. The copy step never fills it.
     */
    private long lTimestamp;

    /** Takes the library interaction's fields. */
    public void copyFromSuper(CmtIrtInterAction action) {
        // Copies through the setters one field at a time. A CmtIrtInterAction field not named
        // below keeps its default in the copy. The three fields of this class are left as they
        // were.
        setIrtId(action.getIrtId());
        setIrtType(action.getIrtType());
        setIrtNum(action.getIrtNum());
        setBizType(action.getBizType());
        setObjectType(action.getObjectType());
        setObjectId(action.getObjectId());
        setObjectUid(action.getObjectUid());
        setUid(action.getUid());
        setDisplayName(action.getDisplayName());
        setScopeType(action.getScopeType());
        setScopeId(action.getScopeId());
        setOpTime(action.getOpTime());
        setComment(action.getComment());
    }

    public MicroblogInfoExt getMicroblogInfoExt() { return microblogInfoExt; }
    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) { this.microblogInfoExt = microblogInfoExt; }
    public MicroblogUser getUser() { return user; }
    public void setUser(MicroblogUser user) { this.user = user; }
    public long getLTimestamp() { return lTimestamp; }
    public void setLTimestamp(long lTimestamp) { this.lTimestamp = lTimestamp; }
}
