/*
 * Pull-to-refresh listener that reloads whichever tab the adapter currently shows: forwards (0),
 * comments (1) or praises (2). Each refresh first goes through RbacAspect.updateRbac, which is
 * given a closure around onRefresh_aroundBody0, where the real work happens. The static join point
 * it needs is built once in the static initializer.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MicroblogDetailActivity$3
  implements SwipeRefreshLayout.OnRefreshListener
{
  /**
   * Set by ajc$preClinit during class initialization, before any onRefresh call can use it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final MicroblogDetailActivity activity;

  static
  {
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("MicroblogDetailActivity.java", MicroblogDetailActivity$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefresh", "com.nd.android.weiboui.activity.MicroblogDetailActivity$3", "", "", "", "void"), 443);
  }

  MicroblogDetailActivity$3(MicroblogDetailActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }
  
@RbacUpdate(componentIds="com.nd.social.weibo")
public void onRefresh(){
try {
// The closure carries this listener and a new JoinPoint. Throwables from updateRbac, checked or
// not, reach the caller unwrapped through rethrow$.
RbacAspect.aspectOf().updateRbac(new MicroblogDetailActivity$3$AjcClosure1(new Object[]{this,Factory.makeJP(ajc$tjp_0,this,this) }).linkClosureAndJoinPoint(69648));
} catch (Throwable undeclared$) {
throw rethrow$(undeclared$);
}
}
static final  void onRefresh_aroundBody0(MicroblogDetailActivity$3 ajc$this, JoinPoint joinPoint){
    // Nothing reloads until the activity has a microblog, and a tab type outside 0 to 2 is
    // ignored.
    if (ajc$this.activity.mMicroblog != null)
      switch (ajc$this.activity.mAdapter.getCurrentType())
      {
      case 0:
        ajc$this.activity.isLoadMoreRetweet = false;
        // Forward tab: load-more is switched off, forwards are refetched starting from
        // Long.MAX_VALUE, and the praise and reply fetched flags are cleared.
        ajc$this.activity.mPresenter.getMicroblogForward(ajc$this.activity, Long.MAX_VALUE, ajc$this.activity.mMicroblog.getId(), true);
        ajc$this.activity.mIsGetPraise = false;
        ajc$this.activity.mIsGetReply = false;
        break;
      case 1:
        ajc$this.activity.isLoadMoreComment = false;
        // Comment tab leaves the actual fetch to the activity's getCommentData.
        ajc$this.activity.getCommentData();
        break;
      case 2:
        ajc$this.activity.isLoadMorePraise = false;
        // Praise tab refreshes the microblog counters first, then refetches praises from
        // Long.MAX_VALUE and clears the reply and retweet flags.
        ajc$this.activity.mPresenter.getCurrentMicroblogCounter(ajc$this.activity.mMicroblog.getId(), false);
        ajc$this.activity.mPresenter.getPraiseList(Long.MAX_VALUE, ajc$this.activity.mMicroblog.getId(), true);
        ajc$this.activity.mIsGetReply = false;
        ajc$this.activity.mIsGetRetweet = false;
      }
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
