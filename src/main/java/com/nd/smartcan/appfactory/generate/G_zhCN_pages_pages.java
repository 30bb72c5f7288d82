/*
 * Builds a nested, ordered configuration tree of pages, as a map from page address to page
 * description, for a Chinese-locale app. createMap owns the top-level map and calls one private
 * builder per page, handing each a fresh empty map to fill. Each builder keeps its own local
 * Stack. It pushes the map it was given, pushes each child map or list while filling it, and pops
 * back to the parent before adding the next sibling. Nothing is shared between calls, so every
 * createMap call returns a new, independent tree built only from string literals, nested
 * LinkedHashMaps and ArrayLists.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator with no fields, so the class holds no state and createMap may be
 * called any number of times.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

	/**
	 * Returns 18 page entries in a fixed insertion order. LinkedHashMap keeps that order when the
	 * result is iterated.
	 */
	@Override
	public Map<String, Object> createMap() {
		// This stack only parks each new page map long enough to insert it and pass it to its
		// builder. The builder receives the same object as a parameter, so it fills the entry
		// already stored in tempMap10.
		Stack<Object> stack = new Stack<Object>();
		// The capacity 18 matches the 18 puts below. It is only an initial-size hint: a
		// LinkedHashMap(18) gets a table of 32 with a resize threshold of 24, so no rehash
		// happens, and extra pages would still fit.
		Map<String, Object> tempMap10 = new LinkedHashMap<String, Object>(18);
		stack.push(tempMap10);
		// The pattern repeats for every page: push an empty map, store it under its key, let the
		// builder fill it, then pop. A builder that threw would leave its partly filled map stored
		// under the key, because the put happens before the build.
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("tab", stack.peek());
		buildTabPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
		buildLoginPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
		buildMainVirtualPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
		buildExamPreparationPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/group_detail", stack.peek());
		buildGroupDetailPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/org_tree", stack.peek());
		buildOrgTreePage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/chat_list", stack.peek());
		buildChatListPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
		buildNewMsgNotifySettingPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/chat", stack.peek());
		buildChatPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/contact", stack.peek());
		buildContactPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/friend_list", stack.peek());
		buildFriendListPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("cmp://com.nd.social.im/group_list", stack.peek());
		buildGroupListPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
		buildVotingDetailPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
		buildFeedBackPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
		buildPostNoticePage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
		buildSendedDetailPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		tempMap10.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
		buildReceivedDetailPage((Map<String, Object>)stack.peek());
		stack.pop();
		stack.push(new LinkedHashMap<String, Object>(4));
		// This key is the same digit string that buildWidgetPage uses as the first path segment of
		// its page_name and template. A repeated key here would replace the earlier value while
		// keeping its original position in the iteration order.
		tempMap10.put("1546910683652", stack.peek());
		buildWidgetPage((Map<String, Object>)stack.peek());
		stack.pop();
		// The stack has been popped back to hold only tempMap10, which is returned directly and
		// not copied.
		return tempMap10;
	}

	/**
	 * Fills tabMap in the order component, page_name, properties, template. The other builders
	 * start with properties, so the key iteration order of this entry differs from theirs. The
	 * stack depth peaks at five here: page, properties, items, item, param.
	 */
	private void buildTabPage(Map<String, Object> tabMap) {

		// Every later peek is cast to either Map or ArrayList according to what was last pushed.
		// Removing or reordering a push/pop pair makes a cast hit the wrong type and throw
		// ClassCastException.
		Stack<Object> stack = new Stack<Object>();
		stack.push(tabMap);
		Map<String, Object> tempMap11 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap12 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap12);
		tempMap11.put("component", stack.peek());


		Map<String, Object> tempMap13 = (Map<String, Object>)stack.peek();
		tempMap13.put("name", "main_component");
		tempMap13.put("namespace", "com.nd.smartcan.appfactory");
		// Popping the component map brings tabMap back to the top, so page_name lands on the page
		// itself and not inside component.
		stack.pop();
		Map<String, Object> tempMap14 = (Map<String, Object>)stack.peek();
		tempMap14.put("page_name", "main");
		// The properties map holds two keys: items, and later page_display.
		Map<String, Object> tempMap15 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap15);
		tempMap14.put("properties", stack.peek());


		Map<String, Object> tempMap16 = (Map<String, Object>)stack.peek();
		// The list of four tab items is sized 4. Items are appended in display order, and
		// ArrayList keeps that order.
		ArrayList<Object> array0 = new ArrayList<Object>(4);
		stack.push(array0);
		tempMap16.put("items", stack.peek());


		ArrayList<Object> array0_0 = (ArrayList<Object>)stack.peek();
		// Each item map is sized for its seven keys: text, param, image, image_selected, page,
		// _not_switch_tab and _stick.
		Map<String, Object> tempMap17 = new LinkedHashMap<String, Object>(7);
		stack.push(tempMap17);
		array0_0.add(stack.peek());


		Map<String, Object> tempMap18 = (Map<String, Object>)stack.peek();
		tempMap18.put("text", "清领");


		// param is an empty map with capacity 0. It is pushed and popped at once, so each item
		// carries a present but empty param object and not a missing key.
		Map<String, Object> tempMap19 = new LinkedHashMap<String, Object>(0);
		stack.push(tempMap19);
		tempMap18.put("param", stack.peek());
		Map<String, Object> tempMap20 = (Map<String, Object>)stack.peek();
		// After popping param, the item map is on top again, so the image and page keys go into
		// the item and not into param.
		stack.pop();
		Map<String, Object> tempMap21 = (Map<String, Object>)stack.peek();
		tempMap21.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
		tempMap21.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
		tempMap21.put("page", "cmp://com.nd.hy.elearning/forcestudy");
		// Empty strings keep the keys present with a blank value, unlike leaving them out or
		// storing null.
		tempMap21.put("_not_switch_tab", "");
		tempMap21.put("_stick", "");
		// Popping the item exposes the items list again, so the next item is appended to the same
		// list.
		stack.pop();
		ArrayList<Object> array0_0_1 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap23 = new LinkedHashMap<String, Object>(7);
		stack.push(tempMap23);
		array0_0_1.add(stack.peek());


		Map<String, Object> tempMap24 = (Map<String, Object>)stack.peek();
		tempMap24.put("text", "学友");


		Map<String, Object> tempMap25 = new LinkedHashMap<String, Object>(0);
		stack.push(tempMap25);
		tempMap24.put("param", stack.peek());
		Map<String, Object> tempMap26 = (Map<String, Object>)stack.peek();
		stack.pop();
		Map<String, Object> tempMap27 = (Map<String, Object>)stack.peek();
		tempMap27.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
		tempMap27.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
		// This tab points at the chat_list address that createMap also registers as its own page
		// key, so both entries refer to the same page string.
		tempMap27.put("page", "cmp://com.nd.social.im/chat_list");
		tempMap27.put("_not_switch_tab", "");
		tempMap27.put("_stick", "");
		stack.pop();
		ArrayList<Object> array0_0_2 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap29 = new LinkedHashMap<String, Object>(7);
		stack.push(tempMap29);
		array0_0_2.add(stack.peek());


		Map<String, Object> tempMap30 = (Map<String, Object>)stack.peek();
		tempMap30.put("text", "学友圈");


		Map<String, Object> tempMap31 = new LinkedHashMap<String, Object>(0);
		stack.push(tempMap31);
		tempMap30.put("param", stack.peek());
		Map<String, Object> tempMap32 = (Map<String, Object>)stack.peek();
		stack.pop();
		Map<String, Object> tempMap33 = (Map<String, Object>)stack.peek();
		tempMap33.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
		tempMap33.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
		tempMap33.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
		tempMap33.put("_not_switch_tab", "");
		tempMap33.put("_stick", "");
		stack.pop();
		ArrayList<Object> array0_0_3 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap35 = new LinkedHashMap<String, Object>(7);
		stack.push(tempMap35);
		array0_0_3.add(stack.peek());


		Map<String, Object> tempMap36 = (Map<String, Object>)stack.peek();
		tempMap36.put("text", "我");


		Map<String, Object> tempMap37 = new LinkedHashMap<String, Object>(0);
		stack.push(tempMap37);
		tempMap36.put("param", stack.peek());
		Map<String, Object> tempMap38 = (Map<String, Object>)stack.peek();
		stack.pop();
		Map<String, Object> tempMap39 = (Map<String, Object>)stack.peek();
		tempMap39.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
		tempMap39.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
		// The fourth and last item. Its later pop leaves the items list on top for the closing
		// steps.
		tempMap39.put("page", "cmp://com.nd.pbl.pblcomponent/me");
		tempMap39.put("_not_switch_tab", "");
		tempMap39.put("_stick", "");
		stack.pop();

		// The peek only reads the list. The pop that follows is what removes it, so that the
		// properties map is on top for page_display.
		ArrayList<Object> array0_0array0_0_0 = (ArrayList<Object>)stack.peek();

		stack.pop();


		Map<String, Object> tempMap41 = (Map<String, Object>)stack.peek();
		// page_display is written after items, so items comes first when properties is iterated.
		tempMap41.put("page_display", "Tab布局");
		// This pop removes properties, leaving only tabMap. The template that follows carries the
		// query "?pageid=tab", matching the createMap key "tab", while page_name stays "main".
		stack.pop();
		((Map<String, Object>) stack.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
	}
	/**
	 * Fills the login page. Its properties are one flat map of 43 string values, and the only
	 * nesting is component and properties.
	 */
	private void buildLoginPage(Map<String, Object> loginMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(loginMap);
		Map<String, Object> tempMap43 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap44 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap44);
		tempMap43.put("component", stack.peek());


		Map<String, Object> tempMap45 = (Map<String, Object>)stack.peek();
		tempMap45.put("name", "uc_component");
		tempMap45.put("namespace", "com.nd.sdp");
		stack.pop();
		Map<String, Object> tempMap46 = (Map<String, Object>)stack.peek();
		tempMap46.put("page_name", "login");
		// There are exactly 43 properties puts below. A capacity of 43 rounds up to a table of 64
		// with threshold 48, so they fit without a resize.
		Map<String, Object> tempMap47 = new LinkedHashMap<String, Object>(43);
		stack.push(tempMap47);
		tempMap46.put("properties", stack.peek());


		Map<String, Object> tempMap48 = (Map<String, Object>)stack.peek();
		// All flags are stored as the strings "true", "false" or "". None are Boolean objects, so
		// a reader comparing against Boolean values would not match them.
		tempMap48.put("account_hint", "请输入帐号");
		tempMap48.put("auto_login", "");
		tempMap48.put("logo", "login_72efe7aa_logo.png");
		tempMap48.put("open_forget_password", "true");
		tempMap48.put("open_need_complete_userinfo", "");
		tempMap48.put("open_register_account", "true");
		tempMap48.put("password", "");
		tempMap48.put("psw_hint", "请输入密码");
		tempMap48.put("user_name", "");
		tempMap48.put("open_third_login", "true");
		tempMap48.put("open_third_login_text", "true");
		tempMap48.put("on_reset_password_button_click", "");
		tempMap48.put("on_account_register_button_click", "");
		tempMap48.put("show_password_switch", "false");
		tempMap48.put("show_user_agreement", "true");
		tempMap48.put("user_agreement_url", "http://page.social.example/?orgname=YOUR_ORG_NAME&sdp-app-id=YOUR_SDP_APP_ID&type=share&biz_type=MYPAGE&name=Privacy");
		tempMap48.put("customer_service_phone", "");
		// This value is the same string as the tab page template in buildTabPage, so it ties the
		// login flow to that entry.
		tempMap48.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		tempMap48.put("uc_is_landscape", "");
		tempMap48.put("take_over_login_url_android", "");
		tempMap48.put("take_over_app_key_android", "");
		tempMap48.put("take_over_app_secret_android", "");
		tempMap48.put("login_uri", "");
		// The numeric setting is kept as the text "0", not as an Integer.
		tempMap48.put("password_level", "0");
		tempMap48.put("open_register_account_by_email", "false");
		tempMap48.put("take_over_login_url_ios", "");
		tempMap48.put("take_over_app_key_ios", "");
		tempMap48.put("take_over_app_secret_ios", "");
		// One comma-separated string with 24 entries, each starting with "@". It is stored as
		// given and not split here.
		tempMap48.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
		// Also a single comma-separated string of 24 URLs. It is kept as one value and not split
		// into a list.
		tempMap48.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
		tempMap48.put("open_third_bind", "false");
		tempMap48.put("open_guide_login", "false");
		tempMap48.put("register_success_page", "");
		tempMap48.put("open_sms_login", "");
		tempMap48.put("open_change_user", "");
		tempMap48.put("third_login_bind_mobile_can_ignore", "");
		tempMap48.put("bind_mobile_prompt", "");
		tempMap48.put("third_login_bind_mobile", "");
		tempMap48.put("bind_mobile_prompt_interval", "");
		tempMap48.put("show_modifiable_user_login_agreement", "false");
		tempMap48.put("show_wechat_jayme_migration", "false");
		tempMap48.put("redirect_to_third_login", "");
		tempMap48.put("show_modifiable_user_register_agreement", "false");

		// Popping properties returns loginMap to the top, so template is added to the page map
		// after properties.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("template", "cmp://com.nd.sdp.uc_component/login");
	}
	/**
	 * Fills the main_virtual page in the usual order of properties, component, page_name,
	 * template. Its properties map holds only one key.
	 */
	private void buildMainVirtualPage(Map<String, Object> mainVirtualMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(mainVirtualMap);
		Map<String, Object> tempMap51 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap52 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap52);
		tempMap51.put("properties", stack.peek());


		Map<String, Object> tempMap53 = (Map<String, Object>)stack.peek();
		tempMap53.put("image", "");

		// Popping properties makes the page map the top again before component is attached.
		stack.pop();
		Map<String, Object> tempMap54 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap55 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap55);
		tempMap54.put("component", stack.peek());


		Map<String, Object> tempMap56 = (Map<String, Object>)stack.peek();
		tempMap56.put("namespace", "com.nd.smartcan.appfactory");
		tempMap56.put("name", "main_component");
		stack.pop();
		Map<String, Object> tempMap57 = (Map<String, Object>)stack.peek();
		tempMap57.put("page_name", "main_virtual");
		tempMap57.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
	}
	/**
	 * Same four-step shape as buildMainVirtualPage, with two properties.
	 */
	private void buildExamPreparationPage(Map<String, Object> examPreparationMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(examPreparationMap);
		Map<String, Object> tempMap59 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap60 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap60);
		tempMap59.put("properties", stack.peek());


		Map<String, Object> tempMap61 = (Map<String, Object>)stack.peek();
		// Both numbers are stored as strings. This code gives them no unit or range.
		tempMap61.put("interval_time", "10");
		tempMap61.put("interval_subjects", "2");
		stack.pop();
		Map<String, Object> tempMap62 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap63 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap63);
		tempMap62.put("component", stack.peek());


		Map<String, Object> tempMap64 = (Map<String, Object>)stack.peek();
		tempMap64.put("namespace", "com.nd.hy");
		tempMap64.put("name", "e-exam");
		stack.pop();
		Map<String, Object> tempMap65 = (Map<String, Object>)stack.peek();
		tempMap65.put("page_name", "exam_preparation");
		tempMap65.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
	}
	/**
	 * Fills the group_detail page with eight flat properties, matching the map capacity 8.
	 */
	private void buildGroupDetailPage(Map<String, Object> groupDetailMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(groupDetailMap);
		Map<String, Object> tempMap67 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap68 = new LinkedHashMap<String, Object>(8);
		stack.push(tempMap68);
		tempMap67.put("properties", stack.peek());


		Map<String, Object> tempMap69 = (Map<String, Object>)stack.peek();
		tempMap69.put("im_group_join_type", "");
		tempMap69.put("im_entry_group_pay_enable", "false");
		// This URL is exactly the template written by buildWidgetPage, so the group space points
		// at the page registered under the widget key.
		tempMap69.put("im_group_space_url", "local://com.nd.apf.h5.widget/1546910683652/index.html");
		tempMap69.put("im_support_burn_message_group", "false");
		tempMap69.put("im_group_member_list_cell_click_enable", "true");
		// The {groupname} placeholder is stored literally. This code performs no substitution on
		// it.
		tempMap69.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
		tempMap69.put("use_advanced_group_verification", "false");
		tempMap69.put("im_course_group_enabled", "false");

		stack.pop();
		Map<String, Object> tempMap70 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap71 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap71);
		tempMap70.put("component", stack.peek());


		Map<String, Object> tempMap72 = (Map<String, Object>)stack.peek();
		tempMap72.put("namespace", "com.nd.social");
		tempMap72.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap73 = (Map<String, Object>)stack.peek();
		tempMap73.put("page_name", "group_detail");
		tempMap73.put("template", "cmp://com.nd.social.im/group_detail");
	}
	/**
	 * Fills the org_tree page with ten flat "true"/"false" string flags, matching capacity 10.
	 */
	private void buildOrgTreePage(Map<String, Object> orgTreeMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(orgTreeMap);
		Map<String, Object> tempMap75 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap76 = new LinkedHashMap<String, Object>(10);
		stack.push(tempMap76);
		tempMap75.put("properties", stack.peek());


		Map<String, Object> tempMap77 = (Map<String, Object>)stack.peek();
		tempMap77.put("im_orgtree_visable", "true");
		tempMap77.put("im_search_orgtree", "true");
		tempMap77.put("im_org_user_cell_click_support_config", "false");
		tempMap77.put("im_show_org_root_users", "false");
		tempMap77.put("im_org_code_visable", "true");
		tempMap77.put("im_org_user_name_need_real_name", "true");
		tempMap77.put("im_orgtree_vorg_merge", "false");
		tempMap77.put("im_org_increment_enable", "true");
		tempMap77.put("im_support_vorg", "false");
		tempMap77.put("im_org_node_show_count_config", "true");

		stack.pop();
		Map<String, Object> tempMap78 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap79 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap79);
		tempMap78.put("component", stack.peek());


		Map<String, Object> tempMap80 = (Map<String, Object>)stack.peek();
		tempMap80.put("namespace", "com.nd.social");
		tempMap80.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap81 = (Map<String, Object>)stack.peek();
		tempMap81.put("page_name", "org_tree");
		tempMap81.put("template", "cmp://com.nd.social.im/org_tree");
	}
	/**
	 * Fills the chat_list page. Its properties hold nine plain values, a nested list
	 * im_nav_menu_sort, and a final im_auto_stick, eleven keys in all, matching capacity 11.
	 */
	private void buildChatListPage(Map<String, Object> chatListMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(chatListMap);
		Map<String, Object> tempMap83 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap84 = new LinkedHashMap<String, Object>(11);
		stack.push(tempMap84);
		tempMap83.put("properties", stack.peek());


		Map<String, Object> tempMap85 = (Map<String, Object>)stack.peek();
		tempMap85.put("im_recent_more_menu_visible", "true");
		tempMap85.put("im_recent_more_icon", "");
		tempMap85.put("im_recent_all_readed_visible", "true");
		// The {appname} placeholder is kept as literal text. Nothing here replaces it.
		tempMap85.put("im_psp_assistant", "欢迎您使用{appname}");
		tempMap85.put("im_aide_visable", "false");
		tempMap85.put("im_show_contact_tab", "true");
		tempMap85.put("im_community_enabled", "false");
		tempMap85.put("im_chatlist_top_btn_visible", "false");
		tempMap85.put("im_contact_click", "");

		// Four single-key maps are appended in the order friend, group, official, feedback. The
		// list order is the only record of the menu order.
		ArrayList<Object> array0 = new ArrayList<Object>(4);
		stack.push(array0);
		tempMap85.put("im_nav_menu_sort", stack.peek());


		ArrayList<Object> array0_0 = (ArrayList<Object>)stack.peek();
		// Each menu entry is its own one-key map, not a bare string, so the list holds maps of the
		// form {im_nav_menu_item: value}.
		Map<String, Object> tempMap86 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap86);
		array0_0.add(stack.peek());


		Map<String, Object> tempMap87 = (Map<String, Object>)stack.peek();
		tempMap87.put("im_nav_menu_item", "friend");
		stack.pop();
		ArrayList<Object> array0_0_1 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap89 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap89);
		array0_0_1.add(stack.peek());


		Map<String, Object> tempMap90 = (Map<String, Object>)stack.peek();
		tempMap90.put("im_nav_menu_item", "group");
		stack.pop();
		ArrayList<Object> array0_0_2 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap92 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap92);
		array0_0_2.add(stack.peek());


		Map<String, Object> tempMap93 = (Map<String, Object>)stack.peek();
		tempMap93.put("im_nav_menu_item", "official");
		stack.pop();
		ArrayList<Object> array0_0_3 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap95 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap95);
		array0_0_3.add(stack.peek());


		Map<String, Object> tempMap96 = (Map<String, Object>)stack.peek();
		tempMap96.put("im_nav_menu_item", "feedback");
		stack.pop();

		// With the last entry popped, the list is on top. The pop after this peek returns
		// properties to the top.
		ArrayList<Object> array0array0_0 = (ArrayList<Object>)stack.peek();

		stack.pop();


		Map<String, Object> tempMap98 = (Map<String, Object>)stack.peek();
		// Added after the list, so im_auto_stick is the last key of properties.
		tempMap98.put("im_auto_stick", "");
		// This pop leaves chatListMap on top, so component is attached to the page and not to
		// properties.
		stack.pop();
		Map<String, Object> tempMap99 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap100 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap100);
		tempMap99.put("component", stack.peek());


		Map<String, Object> tempMap101 = (Map<String, Object>)stack.peek();
		tempMap101.put("namespace", "com.nd.social");
		tempMap101.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap102 = (Map<String, Object>)stack.peek();
		tempMap102.put("page_name", "chat_list");
		tempMap102.put("template", "cmp://com.nd.social.im/chat_list");
	}
	/**
	 * Fills the new_msg_notify_setting page with two properties, both the string "false".
	 */
	private void buildNewMsgNotifySettingPage(Map<String, Object> newMsgNotifySettingMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(newMsgNotifySettingMap);
		Map<String, Object> tempMap104 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap105 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap105);
		tempMap104.put("properties", stack.peek());


		Map<String, Object> tempMap106 = (Map<String, Object>)stack.peek();
		tempMap106.put("im_message_vibrate_remind", "false");
		tempMap106.put("im_message_voice_remind", "false");
		stack.pop();
		Map<String, Object> tempMap107 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap108 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap108);
		tempMap107.put("component", stack.peek());


		Map<String, Object> tempMap109 = (Map<String, Object>)stack.peek();
		tempMap109.put("namespace", "com.nd.social");
		tempMap109.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap110 = (Map<String, Object>)stack.peek();
		tempMap110.put("page_name", "new_msg_notify_setting");
		tempMap110.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
	}
	/**
	 * Fills the chat page. One property is an empty list, and the rest are string flags.
	 */
	private void buildChatPage(Map<String, Object> chatMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(chatMap);
		Map<String, Object> tempMap112 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap113 = new LinkedHashMap<String, Object>(5);
		stack.push(tempMap113);
		tempMap112.put("properties", stack.peek());


		Map<String, Object> tempMap114 = (Map<String, Object>)stack.peek();
		tempMap114.put("im_support_burn_message", "false");
		tempMap114.put("im_chat_input_spell_check_default", "false");
		tempMap114.put("im_receipt_chat_enable", "true");

		// im_reward_property is an empty list of capacity 0. It is stored as an empty array, not
		// as an absent key.
		ArrayList<Object> array0 = new ArrayList<Object>(0);
		stack.push(array0);
		tempMap114.put("im_reward_property", stack.peek());

		// The list is popped right away because it gets no children, which makes properties the
		// top again.
		stack.pop();


		Map<String, Object> tempMap116 = (Map<String, Object>)stack.peek();
		// Written after the list, so im_flash_chat_enable is the fifth and last of the five
		// properties.
		tempMap116.put("im_flash_chat_enable", "false");
		stack.pop();
		Map<String, Object> tempMap117 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap118 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap118);
		tempMap117.put("component", stack.peek());


		Map<String, Object> tempMap119 = (Map<String, Object>)stack.peek();
		tempMap119.put("namespace", "com.nd.social");
		tempMap119.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap120 = (Map<String, Object>)stack.peek();
		tempMap120.put("page_name", "chat");
		tempMap120.put("template", "cmp://com.nd.social.im/chat");
	}
	/**
	 * Fills the contact page. Its only property is an ordered list of four navigation entries.
	 */
	private void buildContactPage(Map<String, Object> contactMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(contactMap);
		Map<String, Object> tempMap122 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap123 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap123);
		tempMap122.put("properties", stack.peek());


		Map<String, Object> tempMap124 = (Map<String, Object>)stack.peek();
		// Entries are appended as friend, group, org, official. This order differs from the
		// chat_list menu, which has feedback and no org.
		ArrayList<Object> array0 = new ArrayList<Object>(4);
		stack.push(array0);
		tempMap124.put("im_address_nav_sort", stack.peek());


		ArrayList<Object> array0_0 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap125 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap125);
		array0_0.add(stack.peek());


		Map<String, Object> tempMap126 = (Map<String, Object>)stack.peek();
		tempMap126.put("im_address_nav_item", "friend");
		stack.pop();
		ArrayList<Object> array0_0_1 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap128 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap128);
		array0_0_1.add(stack.peek());


		Map<String, Object> tempMap129 = (Map<String, Object>)stack.peek();
		tempMap129.put("im_address_nav_item", "group");
		stack.pop();
		ArrayList<Object> array0_0_2 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap131 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap131);
		array0_0_2.add(stack.peek());


		Map<String, Object> tempMap132 = (Map<String, Object>)stack.peek();
		tempMap132.put("im_address_nav_item", "org");
		stack.pop();
		ArrayList<Object> array0_0_3 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap134 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap134);
		array0_0_3.add(stack.peek());


		Map<String, Object> tempMap135 = (Map<String, Object>)stack.peek();
		tempMap135.put("im_address_nav_item", "official");
		stack.pop();

		// The first pop after this peek removes the list. The second pop, after the next peek,
		// removes properties, returning the stack to contactMap.
		ArrayList<Object> array0array0_0 = (ArrayList<Object>)stack.peek();

		stack.pop();

		// Despite its name, this variable holds the properties map, because the list was already
		// popped.
		Map<String, Object> array0array0 = (Map<String, Object>)stack.peek();

		stack.pop();
		Map<String, Object> tempMap137 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap138 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap138);
		tempMap137.put("component", stack.peek());


		Map<String, Object> tempMap139 = (Map<String, Object>)stack.peek();
		tempMap139.put("namespace", "com.nd.social");
		tempMap139.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap140 = (Map<String, Object>)stack.peek();
		tempMap140.put("page_name", "contact");
		tempMap140.put("template", "cmp://com.nd.social.im/contact");
	}
	/**
	 * Fills the friend_list page with three flat properties. im_add_friend_page is an empty
	 * string.
	 */
	private void buildFriendListPage(Map<String, Object> friendListMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(friendListMap);
		Map<String, Object> tempMap142 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap143 = new LinkedHashMap<String, Object>(3);
		stack.push(tempMap143);
		tempMap142.put("properties", stack.peek());


		Map<String, Object> tempMap144 = (Map<String, Object>)stack.peek();
		tempMap144.put("im_close_friend", "false");
		tempMap144.put("im_friend_display_follow", "true");
		tempMap144.put("im_add_friend_page", "");
		stack.pop();
		Map<String, Object> tempMap145 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap146 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap146);
		tempMap145.put("component", stack.peek());


		Map<String, Object> tempMap147 = (Map<String, Object>)stack.peek();
		tempMap147.put("namespace", "com.nd.social");
		tempMap147.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap148 = (Map<String, Object>)stack.peek();
		tempMap148.put("page_name", "friend_list");
		tempMap148.put("template", "cmp://com.nd.social.im/friend_list");
	}
	/**
	 * Fills the group_list page. Its single property menu is an empty list.
	 */
	private void buildGroupListPage(Map<String, Object> groupListMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(groupListMap);
		Map<String, Object> tempMap150 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap151 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap151);
		tempMap150.put("properties", stack.peek());


		Map<String, Object> tempMap152 = (Map<String, Object>)stack.peek();
		// The empty menu list is pushed and popped without children, so menu appears as an empty
		// array.
		ArrayList<Object> array0 = new ArrayList<Object>(0);
		stack.push(array0);
		tempMap152.put("menu", stack.peek());

		stack.pop();

		// At this point the top of the stack is the properties map, not a list. The pop that
		// follows returns to groupListMap.
		Map<String, Object> array0array0 = (Map<String, Object>)stack.peek();

		stack.pop();
		Map<String, Object> tempMap154 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap155 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap155);
		tempMap154.put("component", stack.peek());


		Map<String, Object> tempMap156 = (Map<String, Object>)stack.peek();
		tempMap156.put("namespace", "com.nd.social");
		tempMap156.put("name", "im");
		stack.pop();
		Map<String, Object> tempMap157 = (Map<String, Object>)stack.peek();
		tempMap157.put("page_name", "group_list");
		tempMap157.put("template", "cmp://com.nd.social.im/group_list");
	}
	/**
	 * Fills the voting page with two blank properties, activityId and isDirect.
	 */
	private void buildVotingDetailPage(Map<String, Object> votingDetailMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(votingDetailMap);
		Map<String, Object> tempMap159 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap160 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap160);
		tempMap159.put("properties", stack.peek());


		Map<String, Object> tempMap161 = (Map<String, Object>)stack.peek();
		tempMap161.put("activityId", "");
		tempMap161.put("isDirect", "");
		stack.pop();
		Map<String, Object> tempMap162 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap163 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap163);
		tempMap162.put("component", stack.peek());


		Map<String, Object> tempMap164 = (Map<String, Object>)stack.peek();
		tempMap164.put("namespace", "com.nd.social");
		tempMap164.put("name", "voting");
		stack.pop();
		Map<String, Object> tempMap165 = (Map<String, Object>)stack.peek();
		tempMap165.put("page_name", "index.html#/votingDetail");
		tempMap165.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
	}
	/**
	 * This page and the next three h5-notice pages share one shape: a single blank noticeid
	 * property, the same component, and a page_name that differs only after "#!/".
	 */
	private void buildFeedBackPage(Map<String, Object> feedBackMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(feedBackMap);
		Map<String, Object> tempMap167 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap168 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap168);
		tempMap167.put("properties", stack.peek());


		Map<String, Object> tempMap169 = (Map<String, Object>)stack.peek();
		tempMap169.put("noticeid", "");
		stack.pop();
		Map<String, Object> tempMap170 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap171 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap171);
		tempMap170.put("component", stack.peek());


		Map<String, Object> tempMap172 = (Map<String, Object>)stack.peek();
		tempMap172.put("namespace", "com.nd.sdp.component");
		tempMap172.put("name", "h5-notice");
		stack.pop();
		Map<String, Object> tempMap173 = (Map<String, Object>)stack.peek();
		tempMap173.put("page_name", "index.html#!/feedBack");
		tempMap173.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
	}
	/**
	 * Same shape as buildFeedBackPage. Only page_name and template differ.
	 */
	private void buildPostNoticePage(Map<String, Object> postNoticeMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(postNoticeMap);
		Map<String, Object> tempMap175 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap176 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap176);
		tempMap175.put("properties", stack.peek());


		Map<String, Object> tempMap177 = (Map<String, Object>)stack.peek();
		tempMap177.put("noticeid", "");
		stack.pop();
		Map<String, Object> tempMap178 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap179 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap179);
		tempMap178.put("component", stack.peek());


		Map<String, Object> tempMap180 = (Map<String, Object>)stack.peek();
		tempMap180.put("namespace", "com.nd.sdp.component");
		tempMap180.put("name", "h5-notice");
		stack.pop();
		Map<String, Object> tempMap181 = (Map<String, Object>)stack.peek();
		tempMap181.put("page_name", "index.html#!/postNotice");
		tempMap181.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
	}
	/**
	 * Same shape as buildFeedBackPage, with the "#!/sendedDetail" route.
	 */
	private void buildSendedDetailPage(Map<String, Object> sendedDetailMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(sendedDetailMap);
		Map<String, Object> tempMap183 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap184 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap184);
		tempMap183.put("properties", stack.peek());


		Map<String, Object> tempMap185 = (Map<String, Object>)stack.peek();
		tempMap185.put("noticeid", "");
		stack.pop();
		Map<String, Object> tempMap186 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap187 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap187);
		tempMap186.put("component", stack.peek());


		Map<String, Object> tempMap188 = (Map<String, Object>)stack.peek();
		tempMap188.put("namespace", "com.nd.sdp.component");
		tempMap188.put("name", "h5-notice");
		stack.pop();
		Map<String, Object> tempMap189 = (Map<String, Object>)stack.peek();
		tempMap189.put("page_name", "index.html#!/sendedDetail");
		tempMap189.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
	}
	/**
	 * Same shape as buildFeedBackPage, with the "#!/receivedDetail" route.
	 */
	private void buildReceivedDetailPage(Map<String, Object> receivedDetailMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(receivedDetailMap);
		Map<String, Object> tempMap191 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap192 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap192);
		tempMap191.put("properties", stack.peek());


		Map<String, Object> tempMap193 = (Map<String, Object>)stack.peek();
		tempMap193.put("noticeid", "");
		stack.pop();
		Map<String, Object> tempMap194 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap195 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap195);
		tempMap194.put("component", stack.peek());


		Map<String, Object> tempMap196 = (Map<String, Object>)stack.peek();
		tempMap196.put("namespace", "com.nd.sdp.component");
		tempMap196.put("name", "h5-notice");
		stack.pop();
		Map<String, Object> tempMap197 = (Map<String, Object>)stack.peek();
		tempMap197.put("page_name", "index.html#!/receivedDetail");
		tempMap197.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
	}
	/**
	 * Fills the widget page. Its properties hold a display title and an ordered list of six widget
	 * entries. The stack depth peaks at four: page, properties, list, entry.
	 */
	private void buildWidgetPage(Map<String, Object> widgetMap) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(widgetMap);
		Map<String, Object> tempMap199 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap200 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap200);
		tempMap199.put("properties", stack.peek());


		Map<String, Object> tempMap201 = (Map<String, Object>)stack.peek();
		// page_display is put before widget-list, so it comes first when properties is iterated.
		tempMap201.put("page_display", "群空间首页1");
		// Six single-key maps are appended below, matching capacity 6. The list order decides
		// widget order, and two separator entries differ only in their id.
		ArrayList<Object> array0 = new ArrayList<Object>(6);
		stack.push(array0);
		tempMap201.put("widget-list", stack.peek());


		ArrayList<Object> array0_0 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap202 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap202);
		array0_0.add(stack.peek());


		Map<String, Object> tempMap203 = (Map<String, Object>)stack.peek();
		tempMap203.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
		stack.pop();
		ArrayList<Object> array0_0_1 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap205 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap205);
		array0_0_1.add(stack.peek());


		Map<String, Object> tempMap206 = (Map<String, Object>)stack.peek();
		tempMap206.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
		stack.pop();
		ArrayList<Object> array0_0_2 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap208 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap208);
		array0_0_2.add(stack.peek());


		Map<String, Object> tempMap209 = (Map<String, Object>)stack.peek();
		tempMap209.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
		stack.pop();
		ArrayList<Object> array0_0_3 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap211 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap211);
		array0_0_3.add(stack.peek());


		Map<String, Object> tempMap212 = (Map<String, Object>)stack.peek();
		tempMap212.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
		stack.pop();
		ArrayList<Object> array0_0_4 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap214 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap214);
		array0_0_4.add(stack.peek());


		Map<String, Object> tempMap215 = (Map<String, Object>)stack.peek();
		tempMap215.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
		stack.pop();
		ArrayList<Object> array0_0_5 = (ArrayList<Object>)stack.peek();
		Map<String, Object> tempMap217 = new LinkedHashMap<String, Object>(1);
		stack.push(tempMap217);
		array0_0_5.add(stack.peek());


		Map<String, Object> tempMap218 = (Map<String, Object>)stack.peek();
		tempMap218.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
		stack.pop();

		// The list is on top once the sixth entry is popped. The following pops remove the list
		// and then properties.
		ArrayList<Object> array0array0_0 = (ArrayList<Object>)stack.peek();

		stack.pop();

		// This variable holds the properties map, not a list, because the widget list has already
		// been popped.
		Map<String, Object> array0array0 = (Map<String, Object>)stack.peek();

		stack.pop();
		Map<String, Object> tempMap220 = (Map<String, Object>)stack.peek();
		Map<String, Object> tempMap221 = new LinkedHashMap<String, Object>(2);
		stack.push(tempMap221);
		tempMap220.put("component", stack.peek());


		Map<String, Object> tempMap222 = (Map<String, Object>)stack.peek();
		tempMap222.put("namespace", "com.nd.apf.h5");
		tempMap222.put("name", "widget");
		stack.pop();
		Map<String, Object> tempMap223 = (Map<String, Object>)stack.peek();
		tempMap223.put("page_name", "1546910683652/index.html");
		tempMap223.put("template", "local://com.nd.apf.h5.widget/1546910683652/index.html");
	}

	/**
	 * Constructing the creator does no work. Boolean.FALSE unboxes to false, so the print inside
	 * the if is never executed.
	 */
	public G_zhCN_pages_pages() {
		// Non-constant condition keeps the reference to Hack in the bytecode
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}
}
