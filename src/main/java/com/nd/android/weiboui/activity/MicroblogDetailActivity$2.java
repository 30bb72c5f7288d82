/*
 * Click listener that passes every adapter item click, with its view and position, unchanged to
 * the activity's own onItemClick.
 */
package com.nd.android.weiboui.activity;

import android.view.View;

import com.nd.android.weiboui.adapter.detail.ThreeTypeAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogDetailActivity$2
  implements MicroblogDetailActivity.OnItemClickListener
{
  final MicroblogDetailActivity activity;

  MicroblogDetailActivity$2(MicroblogDetailActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public void onItemClick(ThreeTypeAdapter adapter, View v, int position)
  {
    this.activity.onItemClick(adapter, v, position);
  }
}
