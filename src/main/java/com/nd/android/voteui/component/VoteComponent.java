/*
 * Plugs the vote module into the host app framework. After asynchronous init it loads currency
 * data, starts the config singleton and registers a JS module. Page requests are delegated to
 * VotePageHelper, and login notifications are rebroadcast on the default EventBus. Incoming events
 * go first to EventManager, with the base class as the fallback.
 */
package com.nd.android.voteui.component;

import android.content.Context;

import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.component.event.EventManager;
import com.nd.android.voteui.component.event.entity.LoginEvent;
import com.nd.android.voteui.js.VoteForJs;
import com.nd.android.voteui.module.payment.config.CurrencyManager;
import com.nd.android.voteui.module.quickreply.QuickReplyHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import de.greenrobot.event.EventBus;

public class VoteComponent extends ComponentBase {

	@Override
	public void onInit() {
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		CurrencyManager.getInstance().loadCurrency(false);
		// VoteConfig.init captures the application context and then posts the image loader setup
		// as a command.
		VoteConfig.instance().init();
		AppFactory.instance().getIApfJs().injectJsModule(new VoteForJs());
	}

	@Override
	public void afterInit() {
		super.afterInit();
	}

	@Override
	public void onDestroy() {
		// Releases the quick-reply helper's resources when the component is destroyed.
		QuickReplyHelper.instance().destroy();
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper pageWrapper = VotePageHelper.instance().getPage(context, pageUri);
		return pageWrapper;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		VotePageHelper.instance().goPage(context, pageUri);
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
	}

	@Override
	public void loginEvent(MapScriptable data) {
		super.loginEvent(data);
		// After the base class handles the login, a LoginEvent is posted on the default EventBus
		// so subscribers in the module can react to it.
		EventBus.getDefault().post(new LoginEvent());
	}

	@Override
	protected MapScriptable receiveEvent(SmcContext smcContext, String action, MapScriptable data) {
		// A null result from EventManager means it did not handle the action, so the base class
		// gets a chance and its result is returned unchanged.
		MapScriptable tmp = EventManager.instance().receiveEvent(smcContext, action, data);
		if (null == tmp)
			tmp = super.receiveEvent(smcContext, action, data);
		return tmp;
	}
}
