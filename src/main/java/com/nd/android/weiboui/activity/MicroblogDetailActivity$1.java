/*
 * Listener that asks the activity to scroll its content to the top after layout passes, and stays
 * attached until the first change in bottom edge seen after the initial scroll.
 */
package com.nd.android.weiboui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class MicroblogDetailActivity$1
  implements View.OnLayoutChangeListener
{
  final MicroblogDetailActivity activity;
  final View view;

  MicroblogDetailActivity$1(MicroblogDetailActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    // The first pass only scrolls and clears the flag. A later pass whose bottom differs from
    // oldBottom scrolls again and then detaches this listener.
    if ((this.activity.mFirstAutoScrollToTop) || (bottom != oldBottom))
    {
      this.activity.autoScrollToTop();
      if (!this.activity.mFirstAutoScrollToTop)
        this.view.removeOnLayoutChangeListener(this);
      this.activity.mFirstAutoScrollToTop = false;
    }
  }
}
