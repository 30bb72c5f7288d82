package com.nd.android.weiboui.widget.msg;

/** The message centre's header: the @me, comment and praise tabs with their unread counts. */
public interface BaseMessageTopView {

    /** Told which tab was tapped. */
    interface TopMessageClickListener {
        void handleAtMeClickEvent();

        void handleCommentClickEvent();

        void handleLikeClickEvent();
    }

    /** Puts the header in place of the page's view stub. */
    void initComponent(int viewStubId);

    void setTopMessageClickListener(TopMessageClickListener listener);

    /**
     * Counts are per tab; a count above zero follows the tab's title, and zero or below shows the
     * title alone.
     */
    void setAtMeUnreadCount(int count);

    void setCommentUnreadCount(int count);

    void setLikeUnreadCount(int count);

    /** Marks the tab of the type (0 @me, 1 comments, 2 praise) as the one shown. */
    void setTopMessageStatus(int type);
}
