/*
 * Extends the standard footer so a detail page can take over item actions. Once a
 * DetailPageActionListener is set, forward, comment, favorite and share items get click listeners
 * that call the matching listener method, and the praise item reports its count changes to the
 * listener. The superclass constructor builds the items, so they already exist when the listener
 * is attached. Reward and up-step items, and any other item type, keep whatever handling they
 * already had.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

public class CustomDetailFooterView extends CustomFooterView {

    public interface DetailPageActionListener {
        void handleTransmitClickEvent();

        void handleCallPraiseClickEvent();

        void handleCommentClickEvent();

        void handleCollectClickEvent();

        void handleShareClickEvent();

        void handlePariseCountChanged(int oldNum, int newNum);
    }

    /**
     * The anonymous listeners read this field when a click or praise change fires, not when they
     * are built, so they call whichever listener is held at that moment.
     */
    protected DetailPageActionListener mDetailPageListener;

    public CustomDetailFooterView(Context context, LinearLayout container, Bridge callback, ViewConfig config) {
        super(context, container, callback, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the listener, then rewires the items at once; setting a new listener replaces the
     * item listeners again.
     */
    public void setDetailPageActionListener(DetailPageActionListener listener) {
        mDetailPageListener = listener;
        resetClickListener();
    }

    private void resetClickListener() {
        // With no listener the items are left untouched and keep the listeners they had.
        if (mDetailPageListener == null) {
            return;
        }

        // Each item matches at most one branch by its concrete type. The praise item gets no click
        // listener here, only a count-change callback, so it keeps its own click behaviour.
        for (IFooterItemProxy item : mFooterItems) {
            if (item instanceof FooterItemForwardView) {
                item.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mDetailPageListener.handleTransmitClickEvent();
                    }
                });
            } else if (item instanceof FooterItemCommentView) {
                item.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mDetailPageListener.handleCommentClickEvent();
                    }
                });
            } else if (item instanceof FooterItemFavoriteView) {
                item.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mDetailPageListener.handleCollectClickEvent();
                    }
                });
            } else if (item instanceof FooterItemPraiseView) {
                ((FooterItemPraiseView) item).setPraiseCountChangeCallback(new FooterItemPraiseView.IPraiseCountChangeCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPraiseCountChange(int oldNum, int newNum) {
                        mDetailPageListener.handlePariseCountChanged(oldNum, newNum);
                    }
                });
            } else if (item instanceof FooterItemShareView) {
                item.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mDetailPageListener.handleShareClickEvent();
                    }
                });
            }
        }

    }

}
