/*
 * Maps page names from framework page URIs to the module's activities and builds the intents that
 * open them. getPage returns a PageWrapper for the main, my-votes and detail pages. goPage starts
 * those activities directly and also sends the chat page to QuickReplyHelper. The go*Page methods
 * pack a request object into intent extras through that request class's getBundle and then start
 * the activity. Login pages are opened by URI through AppFactory. A shared instance is reached
 * lazily through instance().
 */
package com.nd.android.voteui.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.module.detail.enity.VoteDetailPageRequest;
import com.nd.android.voteui.module.detail.enity.VoteItemDetailPageRequest;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.module.detail.view.VoteItemDetailActivity;
import com.nd.android.voteui.module.list.MyVotesActivity;
import com.nd.android.voteui.module.list.VotesMainActivity;
import com.nd.android.voteui.module.quickreply.QuickReplyHelper;
import com.nd.android.voteui.module.record.RecordActivity;
import com.nd.android.voteui.module.record.RecordPageRequest;
import com.nd.android.voteui.module.voting.award.wallet.WalletAwardActivity;
import com.nd.android.voteui.module.voting.award.wallet.WalletAwardRequest;
import com.nd.android.voteui.module.voting.vote.VotingActivity;
import com.nd.android.voteui.module.voting.vote.VotingPageRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.text.MessageFormat;
import java.util.Map;

public class VotePageHelper {
	/**
	 * Set as both key and value on every non-null wrapper that getPage returns.
	 */
	public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
	
	/**
	 * These page names are compared with String.equals against PageUri.getPageName, so matching is
	 * case-sensitive.
	 */
	private static final String VOTE_MAIN_PAGE = "VoteMain";
	private static final String VOTE_MY_VOTES_PAGE = "MyVote";
	private static final String VOTE_DETAIL_PAGE = "VoteDetail";

	private static final String VOTE_PAGE_CHAT = "voteChat";

	/**
	 * MessageFormat template whose {0} placeholder receives the vote id in getVoteDetailCmpUri.
	 */
	private static final String VOTE_DETAIL_PAGE_CMP = "cmp://" + VoteConfig.COMPONENT_ID + "/" + VOTE_DETAIL_PAGE + "?voteId={0}";
	private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

	public VotePageHelper() {
	}

	/**
	 * Holder-class idiom: INSTANCE is created when the JVM first initializes this nested class,
	 * which happens on the first call to instance().
	 */
	private static class SingletonHolder {
		public static final VotePageHelper INSTANCE = new VotePageHelper();
	}

	public static VotePageHelper instance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Returns null for any other page name, including voteChat, which only goPage handles. Only
	 * the detail wrapper carries an intent, and that intent holds the vote id.
	 */
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper page = null;
		if(VOTE_MAIN_PAGE.equals(pageUri.getPageName())) {
			page = new PageWrapper(VotesMainActivity.class.getName());
		} else if(VOTE_MY_VOTES_PAGE.equals(pageUri.getPageName())) {
			page = new PageWrapper(MyVotesActivity.class.getName());
		} else if(VOTE_DETAIL_PAGE.equals(pageUri.getPageName())) {
			page = new PageWrapper(VoteDetailActivity.class.getName());
			page.setIntent(getVoteDetailIntent(context, pageUri));
		}
		if(page != null) {
			page.setParam(IS_FIRST_GRADE_PAGE, IS_FIRST_GRADE_PAGE);
		}
		return page;
	}

	public void goPage(Context context, PageUri pageUri) {
		// A missing context, URI or page name ends the call silently without starting anything.
		if (null == context || null == pageUri || TextUtils.isEmpty(pageUri.getPageName())) {
			return;
		}
		if(VOTE_PAGE_CHAT.equals(pageUri.getPageName())) {
			QuickReplyHelper.instance().handleOnIMQuickReply(context, pageUri);
		} else if(VOTE_MAIN_PAGE.equals(pageUri.getPageName())) {
			goVoteMainPage(context);
		} else if(VOTE_MY_VOTES_PAGE.equals(pageUri.getPageName())) {
			goMyVotePage(context);
		} else if(VOTE_DETAIL_PAGE.equals(pageUri.getPageName())) {
			// A missing or empty voteId leaves the request without an id, but the detail page is
			// still opened.
			Map<String, String> params = pageUri.getParam();
			VoteDetailPageRequest request = new VoteDetailPageRequest();
			if(params != null && !TextUtils.isEmpty(params.get("voteId"))) {
				request.setVoteId(params.get("voteId"));
			}
			goVoteDetailPage(context, request);
		}
	}
	
	public String getVoteDetailCmpUri(String voteId) {
		String uri = "";
		uri += MessageFormat.format(VOTE_DETAIL_PAGE_CMP, voteId);
		return uri;
	}
	
	/**
	 * Returns null when pageUri is null. Otherwise the intent always targets VoteDetailActivity
	 * and carries the vote id only when the URI has a non-empty voteId.
	 */
	public Intent getVoteDetailIntent(Context context, PageUri pageUri) {
		Intent intent = null;
		if(pageUri != null) {
			Map<String, String> params = pageUri.getParam();
			VoteDetailPageRequest request = new VoteDetailPageRequest();
			if(params != null && !TextUtils.isEmpty(params.get("voteId"))) {
				request.setVoteId(params.get("voteId"));
			}
			intent = new Intent(context, VoteDetailActivity.class);
			intent.putExtras(VoteDetailPageRequest.getBundle(request));
		}
		return intent;
	}

	public void goVoteMainPage(Context context) {
		if (null == context) {
			return;
		}
		Intent intent = new Intent(context, VotesMainActivity.class);
		context.startActivity(intent);
	}
	
	public void goMyVotePage(Context context) {
		if (null == context) {
			return;
		}
		Intent intent = new Intent(context, MyVotesActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Each go*Page method from here on follows one pattern. A null context or request is ignored.
	 * The request is turned into extras by its own class's getBundle. The activity is started from
	 * the given context.
	 */
	public void goVoteDetailPage(Context context, VoteDetailPageRequest request) {
		if (null == context || null == request) {
			return ;
		}
		Intent intent = new Intent(context, VoteDetailActivity.class);
		intent.putExtras(VoteDetailPageRequest.getBundle(request));
		context.startActivity(intent);
	}
	
	public void goVoteItemDetailPage(Context context, VoteItemDetailPageRequest request) {
		if (null == context || null == request) {
			return ;
		}
		Intent intent = new Intent(context, VoteItemDetailActivity.class);
		intent.putExtras(VoteItemDetailPageRequest.getBundle(request));
		context.startActivity(intent);
	}
	
	public void goVoteRecordPage(Context context, RecordPageRequest request) {
		if (null == context || null == request) {
			return ;
		}
		Intent intent = new Intent(context, RecordActivity.class);
		intent.putExtras(RecordPageRequest.getBundle(request));
		context.startActivity(intent);
	}
	
	public void goVotingPage(Context context, VotingPageRequest request) {
		if (null == context || null == request) {
			return ;
		}
		Intent intent = new Intent(context, VotingActivity.class);
		intent.putExtras(VotingPageRequest.getBundle(request));
		context.startActivity(intent);
	}
	
	public void goWalletRewardPage(Context context, WalletAwardRequest request) {
		if (null == context || null == request) {
			return;
		}
		Intent intent = new Intent(context, WalletAwardActivity.class);
		intent.putExtras(WalletAwardRequest.getBundle(request));
		context.startActivity(intent);
	}
	
	/**
	 * Routes through the framework by cmp URI to the user-center login page, with guest mode
	 * disabled in the query.
	 */
	public void goLoginPage(Context context) {
		AppFactory.instance().goPage(context, LOGIN_PAGE);
	}
	
	public void goThirdLoginPage(Context context) {
		// The target comes from VoteConfig, which returns an empty string when no component config
		// bean exists.
		AppFactory.instance().goPage(context, VoteConfig.instance().getThirdMobilePage());
	}
}
