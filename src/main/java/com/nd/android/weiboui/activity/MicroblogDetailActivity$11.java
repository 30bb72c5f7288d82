/*
 * Collect-interaction callback whose UI step refreshes the activity footer with the current
 * microblog, then broadcasts that microblog's id and its current favorite state.
 */
package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogDetailActivity$11 extends CollectInterction
{
  final MicroblogDetailActivity activity;

  MicroblogDetailActivity$11(MicroblogDetailActivity activity)
  {
    super();
    this.activity = activity;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public void doUIJob()
  {
    this.activity.mFooterView.setMicroblog(this.activity.mMicroblog);
    BroadcastHelper.sendRefreshMicroblogFavBroadcast(this.activity.mContext, this.activity.mMicroblog.getId(), this.activity.mMicroblog.getFavoriteInfo().isFavorite());
  }
}
