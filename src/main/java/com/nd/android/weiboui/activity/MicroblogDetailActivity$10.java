/*
 * Handles a choice made in a dialog about either a comment or a microblog. Item 0 deletes the
 * current user's own comment, replies to someone else's comment, or forwards a microblog. Item 1
 * copies clipBoxContent, and item 2 reports a comment. Forwarding passes through RbacAspect:
 * toMicroblogForward wraps its body in a closure with a static join point built once by the static
 * initializer. checkRbac then decides whether toMicroblogForward_aroundBody0 runs.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.StringUtils;

class MicroblogDetailActivity$10
  implements DialogInterface.OnClickListener
{
  /**
   * Static description of the toMicroblogForward execution. ajc$preClinit must set it before any
   * instance builds a join point from it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final MicroblogDetailActivity activity;
  final Object obj;
  final String clipBoxContent;

  static
  {
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("MicroblogDetailActivity.java", MicroblogDetailActivity$10.class);
    // "2" is the java.lang.reflect.Modifier value for private, matching toMicroblogForward's
    // declaration.
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toMicroblogForward", "com.nd.android.weiboui.activity.MicroblogDetailActivity$10", "", "", "", "void"), 907);
  }

  MicroblogDetailActivity$10(MicroblogDetailActivity activity, Object obj, String clipBoxContent)
  {
    this.activity = activity;
    this.obj = obj;
    this.clipBoxContent = clipBoxContent;
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public void onClick(DialogInterface dialog, int item)
  {
    switch (item)
    {
    case 0:
      // What item 0 does depends on the runtime type of obj; any other type does nothing.
      if ((this.obj instanceof MicroblogCommentExt))
      {
        MicroblogCommentExt comment = (MicroblogCommentExt)this.obj;
        // A uid equal to the logged-in user's uid deletes the comment, and the break skips the
        // reply.
        if (comment.getUid() == GlobalSetting.getUid())
        {
          this.activity.deleteComment(comment.getId());
          break;
        }

        this.activity.replyComment(comment);
      }
      else if ((this.obj instanceof MicroblogInfoExt))
      {
        toMicroblogForward();
      }
      break;
    case 1:
      // Copies clipBoxContent whatever the type of obj.
      ClipboardManager clipboard = (ClipboardManager)this.activity.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(this.clipBoxContent);
      break;
    case 2:
      // Only comments can be reported; item 2 on a microblog does nothing.
      if ((this.obj instanceof MicroblogCommentExt))
      {
        MicroblogCommentExt comment = (MicroblogCommentExt)this.obj;
        this.activity.mPresenter.reportComment(comment.getId());
      }
      break;
    default:
      break;
    }
  }
  
  @RbacCheck(componentId ="com.nd.social.weibo" ,code ="com.nd.social.weibo_interaction_forward_button")
private void toMicroblogForward(){
try {
// The closure carries this listener and a fresh JoinPoint. Anything checkRbac throws, checked or
// not, reaches the caller unwrapped through rethrow$.
RbacAspect.aspectOf().checkRbac( new MicroblogDetailActivity$10$AjcClosure1(new Object[]{this,Factory.makeJP(ajc$tjp_0,this,this) }).linkClosureAndJoinPoint(69648));
} catch (Throwable undeclared$) {
throw rethrow$(undeclared$);
}
}
static final  void toMicroblogForward_aroundBody0(MicroblogDetailActivity$10 ajc$this, JoinPoint joinPoint){
		// When the bottom-menu config needs no forward function, the text is copied to the
		// clipboard instead.
		if(!BottomMenuManager.isNeedForwardFunction()){
			ClipboardManager clip = (ClipboardManager) ajc$this.activity.mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
			clip.setText(ajc$this.clipBoxContent);
		}else{
			// Forwarding is allowed only for publish type 0 with an empty cipher; otherwise a
			// toast shows the forbid message. The cast of obj is safe here because onClick calls
			// this only for MicroblogInfoExt.
			if(ajc$this.activity.mMicroblog.getPublishType() == 0&&StringUtils.isEmpty(ajc$this.activity.mMicroblog.getMicroBlogCipher())){
				WeiboActivityUtils.toMicroblogForwardActivity(ajc$this.activity.mContext,(MicroblogInfoExt) ajc$this.obj,true,ajc$this.activity.mForceCloseSelectCircle,ajc$this.activity.mViewConfig.bizContextId);
			} else {
				ToastUtils.display(ajc$this.activity.mContext, ajc$this.activity.mContext.getString(R.string.weibo_privacy_forbid_forward));
			}
		}
	}

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The unchecked cast lets the original throwable be thrown as-is. The RuntimeException return
    // type only lets callers write throw.
    throw (T) thrown;
  }
}
