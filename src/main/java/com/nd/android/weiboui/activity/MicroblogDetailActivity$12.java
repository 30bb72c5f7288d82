/*
 * Share-interaction callback that starts the share event with the activity's view config. When the
 * share bottom menu is configured and the user is not a guest, it also refreshes the footer and
 * broadcasts the microblog's share count.
 */
package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

class MicroblogDetailActivity$12 extends ShareInteraction
{
  final MicroblogDetailActivity activity;

  MicroblogDetailActivity$12(MicroblogDetailActivity activity)
  {
    super();
    this.activity = activity;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public void doUIJob()
  {
    startShareEvent(this.activity.mContext, this.activity.mViewConfig);
    // Both checks must pass; guests, or other menu configs, get the share event without a footer
    // refresh or broadcast.
    if (BottomMenuManager.isWeiboShareBottomMenuConfig())
      if (!GlobalSetting.isGuestMode())
      {
        this.activity.mFooterView.setMicroblog(this.activity.mMicroblog);
        BroadcastHelper.sendRreshMicroblogShareBroadcast(this.activity.mContext, this.activity.mMicroblog.getId(), this.activity.mMicroblog.getObjectCount().getShared(), false);
      }
  }
}
