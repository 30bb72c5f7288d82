/*
 * Click listener for the layout's advert view, with onClicked routed through RbacAspect. It builds
 * a join point and a closure holding its arguments and passes them to checkRbac, which may proceed
 * into onClicked_aroundBody0. That body fills URL macro parameters from the current user and
 * resolves the URL through components. It then opens a valid web URL in a web view and treats
 * anything else as an app page.
 */
package com.nd.android.weiboui.widget.hottop;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.AfWebViewUtils;
import utils.urlParam.UrlMacroparameterUtils;

class HotTopLayout$3 implements AdvertView.OnAdvertItemClickedListener {
	private static JoinPoint.StaticPart ajc$tjp_0;
	final HotTopLayout hotTopLayout;

	HotTopLayout$3(HotTopLayout hotTopLayout) {
		this.hotTopLayout = hotTopLayout;
	}

	@RbacCheck(
		code = "com.nd.social.weibo_ad",
		componentId = "com.nd.social.weibo"
	)
	public void onClicked(AdItem adItem, String url) {
		try {
			// ajc$tjp_0 is filled in by the static initializer, so it is set before any click
			// arrives.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, adItem, url);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] args = new Object[]{this, adItem, url, point};
			aspect.checkRbac((new HotTopLayout$3$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Throwables raised through the aspect, including checked ones, propagate unchanged
			// from this undeclared method.
			throw rethrow(undeclared);
		}
	}

	// rethrows any throwable unchecked
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked throwable pass without a throws clause. The
		// RuntimeException return type only lets the caller write throw.
		throw (T) thrown;
	}

	static {
		ajc$preClinit();
	}

	/**
	 * Runs only through the closure, after the aspect proceeds. It reads the user values and the
	 * context from the enclosing layout at click time.
	 */
	static final void onClicked_aroundBody0(HotTopLayout$3 ajc$this, AdItem adItem, String url, JoinPoint point) {
		String replacedUrl = UrlMacroparameterUtils.replaceUrlParam(url, ajc$this.hotTopLayout.getUrlParamValue());
		String realUrl = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(ajc$this.hotTopLayout.getContext(), replacedUrl);
		if(WebViewActivity.isValidUrl(realUrl)) {
			AfWebViewUtils.startAfWebView(ajc$this.hotTopLayout.getContext(), realUrl);
		} else {
			AppFactory.instance().goPage(ajc$this.hotTopLayout.getContext(), realUrl);
		}

	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("HotTopLayout.java", HotTopLayout$3.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClicked", "com.nd.android.weiboui.widget.hottop.HotTopLayout$3", "com.nd.android.pagesdk.bean.AdItem:java.lang.String", "adItem:url", "", "void"), 210);
	}
}
