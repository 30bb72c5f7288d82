/*
 * Shows the current virtual organization's microblog list. It reuses all list behavior of
 * MainMicroblogListFragment and adds only a factory that fills in the scope and view
 * configuration.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgWbListFragment extends MainMicroblogListFragment {

    public VirtualOrgWbListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

   /**
    * The scope is taken from MicroblogScopeHelper at creation time and stored in the arguments
    * with a virtual-org config; the callback goes on the instance through the inherited setter.
    */
   public static VirtualOrgWbListFragment getInstance (MainMicroblogListFragment.Callback callback) {
       VirtualOrgWbListFragment fg = new VirtualOrgWbListFragment();

       Bundle bundle = new Bundle();
       
       final MicroblogScope microblogScope = MicroblogScopeHelper.getVirtualOrgScope();
       ListFragmentParam param = ListFragmentParam.createVirtualOrgParam(ViewConfig.createVirtualOrgListConfig(), microblogScope);
       bundle.putSerializable("ListFragmentParam", param);
       fg.setArguments(bundle);
       fg.setCallback(callback);
       return fg;
   }

}
