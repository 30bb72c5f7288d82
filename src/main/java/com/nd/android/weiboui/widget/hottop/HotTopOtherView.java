/*
 * Shows one hot top-list entry as an image with rich text, and opens the entry's URL when tapped,
 * behind an RBAC permission check. setHotWbTopInfo stores the info in mHotWbTopInfo, and the click
 * path reads it later, so a tap with no info bound does nothing. onClick builds an AspectJ join
 * point and passes RbacAspect.checkRbac a closure holding this view, the tapped View and that join
 * point. The aspect then runs onClick_aroundBody0 once the check passes. Any Throwable from the
 * check is rethrown unchanged through rethrow$.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.ContentUtils;

public class HotTopOtherView extends RelativeLayout implements View.OnClickListener, IHotTopView {

    /**
     * Static description of the onClick execution join point. It is built once by ajc$preClinit
     * from the class-load block and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private HotWbTopInfo mHotWbTopInfo;
    private TextView mTvContent;
    private ImageView mIvImage;
    private View mDivider;

    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HotTopOtherView.java", HotTopOtherView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.nd.android.weiboui.widget.hottop.HotTopOtherView",
                "android.view.View", "v", "", "void"), 95);
    }

    public HotTopOtherView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HotTopOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the findViewById calls below resolve children of the
        // inflated layout inside this view.
        layoutInflater.inflate(R.layout.weibo_view_hot_top_other, this, true);

        mIvImage = (ImageView) findViewById(R.id.ivImage);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mDivider = findViewById(R.id.view_break_line);
        // The whole view is the click target, so every tap goes through onClick and the RBAC
        // check.
        this.setOnClickListener(this);
    }

    @Override
    public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope scope) {

        this.mHotWbTopInfo = hotWbTopInfo;
        // The null is stored before returning, so a later click finds no info and does not
        // navigate. The image and text keep what they showed before.
        if (mHotWbTopInfo == null) {
            WeiboLogTool.e("HotTopOtherView", "setHotWbTopInfo null");
            return;
        }
        String dentryId = null;

        List<String> images = mHotWbTopInfo.getImages();

        // Only the first image id is shown. A null or empty list leaves dentryId null, and the
        // failure drawable is used instead.
        if (images != null && !images.isEmpty()) {
            dentryId = images.get(0);
        }

        if (!TextUtils.isEmpty(dentryId)) {
            WeiboUtil.displayImageByDentryId(dentryId, WbCsUtils.ImageSize.SIZE_80, mIvImage);
        } else {
            mIvImage.setImageResource(R.drawable.weibo_image_failed);
        }

        // Uses the text view's current font size in pixels, truncated to int, for both size
        // arguments of ContentUtils.resolveAll; for example, 42.5f becomes 42.
        int size = (int) mTvContent.getTextSize();
        // The scope is set on the shared listener before resolving, so the listener handed to
        // resolveAll carries the scope of this bind.
        mClickContentListener.setMicroblogScope(scope);
        mTvContent.setText(ContentUtils.resolveAll(getContext(),
                mHotWbTopInfo.getContent(), size, size, mClickContentListener));
    }

    @Override
    public void setShowBreakLine(boolean showBreakLine) {
        mDivider.setVisibility(showBreakLine ? VISIBLE : GONE);
    }


    /**
     * Uses the one-argument constructor, so the view gets no attributes and default style 0.
     */
    public static HotTopOtherView createHotTopView(Context mContext){
        HotTopOtherView ret = new HotTopOtherView(mContext);
        return ret;
    }

    // Click body, run by RbacAspect once the permission check passes.
    static final void onClick_aroundBody0(HotTopOtherView view, View v, JoinPoint point) {
        // Covers a click before any info is bound, or after a bind with null.
        if(view.mHotWbTopInfo != null){
            AppFactory.instance().goPage(view.getContext(), view.mHotWbTopInfo.getUrl());
        }
    }

    @RbacCheck(componentId = "com.nd.social.weibo",code = "com.nd.social.weibo_hot_weibo_toplist")
    @Override
    public void onClick(View v) {
        try {
            // The join point records this view as both this and target, with v as its only
            // argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, v, point};
            // The order {this, v, point} must match the indices that
            // HotTopOtherView$AjcClosure1.run casts state[0], state[1] and state[2] to.
            aspect.checkRbac(new HotTopOtherView$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable, checked or unchecked, without wrapping it, even though
            // onClick declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without being declared; the
     * RuntimeException return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
