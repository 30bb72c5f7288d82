/*
 * Builds a fixed, nested page-configuration tree out of LinkedHashMaps, ArrayLists and String
 * values and hands it out through createMap. createMap makes the root map, and for each page it
 * adds an empty child map under that page's key, then calls the matching fill_page_id method to
 * fill that child in place. The tab page goes under "tab", a widget page under a numeric string,
 * and every other page under its template URI. Each fill method keeps its own Stack of open
 * containers: it pushes a new map or list, links it into the current top, writes into it, then
 * pops and re-reads the top so later writes land on the parent again. Nothing is read from outside
 * or kept between calls, so every createMap call returns a fresh tree with the same content, and
 * insertion order is kept everywhere because only LinkedHashMap and ArrayList are used.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The many casts of Stack.peek(), which returns Object, to Map<String, Object> or
 * ArrayList<Object> are unchecked casts; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("all")
public class G_en_pages_pages implements IJsonMapCreator{

	/**
	 * Holds no state, so any number of instances behave the same and createMap can be called on
	 * any of them.
	 */
	public G_en_pages_pages(){        
		// Boolean.FALSE unboxes to false on every run, so the print is never reached and
		// construction has no visible effect.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	/**
	 * Each call builds a brand-new tree, so a caller may change the returned maps without
	 * affecting later calls.
	 */
	@Override
	public Map<String, Object> createMap() {
		// In this method the stack is one deep (the root) between pages and two deep while a page
		// is being filled; it is never empty before the final peek.
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		/* key为page_id */
		Map<String, Object> page_idtab = new LinkedHashMap<String, Object>(18);
		stack.push(page_idtab);
		// tempMap holds the root for the whole method; every page is put into it, and each later
		// re-peek returns the same root.
		tempMap = (Map<String, Object>) stack.peek();
		// The same variable is reused for the first child, so from here on the root is reachable
		// only through the stack and tempMap.
		page_idtab = new LinkedHashMap<String, Object>(4);
		stack.push(page_idtab);
		// Unlike the later pages, this one is keyed by the short name "tab", while its template
		// inside is the main-component URI ending in "?pageid=tab".
		tempMap.put("tab", stack.peek());
		// The fill method returns nothing; it fills the child in place, and because the root
		// already references that child the root sees the result.
		fill_page_idtab((Map<String, Object>) stack.peek());
		// Popping the child leaves only the root; the re-peek that follows keeps tempMap on the
		// root for the next put.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idlogin = new LinkedHashMap<String, Object>(4);
		stack.push(page_idlogin);
		// From here the key is exactly the template string that the fill method writes into the
		// page, so a page's key and its "template" value agree.
		tempMap.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
		fill_page_idlogin((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idmain_virtual = new LinkedHashMap<String, Object>(4);
		stack.push(page_idmain_virtual);
		tempMap.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
		fill_page_idmain_virtual((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idexam_preparation = new LinkedHashMap<String, Object>(4);
		stack.push(page_idexam_preparation);
		tempMap.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
		fill_page_idexam_preparation((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idgroup_detail = new LinkedHashMap<String, Object>(4);
		stack.push(page_idgroup_detail);
		tempMap.put("cmp://com.nd.social.im/group_detail", stack.peek());
		fill_page_idgroup_detail((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idorg_tree = new LinkedHashMap<String, Object>(4);
		stack.push(page_idorg_tree);
		tempMap.put("cmp://com.nd.social.im/org_tree", stack.peek());
		fill_page_idorg_tree((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idchat_list = new LinkedHashMap<String, Object>(4);
		stack.push(page_idchat_list);
		// This key is the page that the second tab item in fill_page_idtab points at through its
		// "page" value.
		tempMap.put("cmp://com.nd.social.im/chat_list", stack.peek());
		fill_page_idchat_list((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idnew_msg_notify_setting = new LinkedHashMap<String, Object>(4);
		stack.push(page_idnew_msg_notify_setting);
		tempMap.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
		fill_page_idnew_msg_notify_setting((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idchat = new LinkedHashMap<String, Object>(4);
		stack.push(page_idchat);
		tempMap.put("cmp://com.nd.social.im/chat", stack.peek());
		fill_page_idchat((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idcontact = new LinkedHashMap<String, Object>(4);
		stack.push(page_idcontact);
		tempMap.put("cmp://com.nd.social.im/contact", stack.peek());
		fill_page_idcontact((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idfriend_list = new LinkedHashMap<String, Object>(4);
		stack.push(page_idfriend_list);
		tempMap.put("cmp://com.nd.social.im/friend_list", stack.peek());
		fill_page_idfriend_list((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idgroup_list = new LinkedHashMap<String, Object>(4);
		stack.push(page_idgroup_list);
		tempMap.put("cmp://com.nd.social.im/group_list", stack.peek());
		fill_page_idgroup_list((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idvotingdetail = new LinkedHashMap<String, Object>(4);
		stack.push(page_idvotingdetail);
		tempMap.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
		fill_page_idvotingdetail((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idfeedback = new LinkedHashMap<String, Object>(4);
		stack.push(page_idfeedback);
		tempMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
		fill_page_idfeedback((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idpostnotice = new LinkedHashMap<String, Object>(4);
		stack.push(page_idpostnotice);
		tempMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
		fill_page_idpostnotice((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idsendeddetail = new LinkedHashMap<String, Object>(4);
		stack.push(page_idsendeddetail);
		tempMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
		fill_page_idsendeddetail((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idreceiveddetail = new LinkedHashMap<String, Object>(4);
		stack.push(page_idreceiveddetail);
		tempMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
		fill_page_idreceiveddetail((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		/* key为page_id */
		Map<String, Object> page_idwidget = new LinkedHashMap<String, Object>(4);
		stack.push(page_idwidget);
		// The widget page is keyed by a numeric string rather than a URI; the same digits appear
		// in its own page_name and template and in group_detail's im_group_space_url.
		tempMap.put("1546910683652", stack.peek());
		fill_page_idwidget((Map<String, Object>) stack.peek());
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		// Only the root remains on the stack here, so the peek returns the root map holding all 18
		// pages in the order they were added.
		return (Map<String, Object>) stack.peek();
	}


	/**
	 * Fills the tab-layout page. It writes component, then page_name, then properties (a list of
	 * four tab items followed by page_display), then template at root level. Every push has a
	 * matching pop, and the top is re-read after each pop, so each key lands at its intended
	 * depth.
	 */
	private void fill_page_idtab(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		// Tracks the list being filled while tempMap moves between item maps; both must be reset
		// from the stack after every pop.
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		// Pushing makes component the top, so the two puts that follow go into component rather
		// than root.
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("name","main_component");
		tempMap.put("namespace","com.nd.smartcan.appfactory");
		
		// Popping component and re-peeking returns the top to root; without this step page_name
		// would be written inside component.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","main");
		
		// Capacity 2 covers the two keys this map ends up with: "items" and, later,
		// "page_display".
		Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			// The order of adds here is the order of the tabs; the four items go in as the first
			// through fourth entries.
			ArrayList<Object> items = new ArrayList<Object>(4);
			stack.push(items);
			tempMap.put("items", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		 	{
				// Capacity 7 matches the seven keys each tab item gets: text, param, image,
				// image_selected, page, _not_switch_tab and _stick.
				Map<String,Object> item = new LinkedHashMap<String, Object>(7);
				stack.push(item);
				tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		 		tempMap.put("text","清领");
		 		
		 		// param stays an empty map; it is pushed and popped at once, so the item holds an
		 		// empty map under "param" rather than lacking the key.
		 		Map<String,Object> param = new LinkedHashMap<String, Object>(0);
		 		stack.push(param);
		 		tempMap.put("param", stack.peek());
		 		tempMap = param;

			 	// After the pop the re-peek gives the item map back, so image, page and the flags
			 	// go into the item and not into param.
			 	stack.pop();
		 		tempMap = (Map<String, Object>) stack.peek();
		 		
			 	// Image names are plain resource file names stored as Strings; the "page" value is
			 	// a page URI, not a key into the root map.
			 	tempMap.put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
			 	tempMap.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
			 	tempMap.put("page","cmp://com.nd.hy.elearning/forcestudy");
			 	// The two flags are empty strings, not booleans or absent keys, and this holds for
			 	// all four items.
			 	tempMap.put("_not_switch_tab","");
			 	tempMap.put("_stick","");
	 		}
	 		// Popping the item and re-peeking the list makes sure the next item is added to the
	 		// list rather than nested in this item.
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(7);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("text","学友");
		 		
		 		Map<String,Object> param = new LinkedHashMap<String, Object>(0);
		 		stack.push(param);
		 		tempMap.put("param", stack.peek());
		 		tempMap = param;

			 	stack.pop();
		 		tempMap = (Map<String, Object>) stack.peek();
		 		
			 	tempMap.put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
			 	tempMap.put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
			 	// This tab points at the chat_list page, which createMap also adds as a top-level
			 	// page.
			 	tempMap.put("page","cmp://com.nd.social.im/chat_list");
			 	tempMap.put("_not_switch_tab","");
			 	tempMap.put("_stick","");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(7);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("text","学友圈");
		 		
		 		Map<String,Object> param = new LinkedHashMap<String, Object>(0);
		 		stack.push(param);
		 		tempMap.put("param", stack.peek());
		 		tempMap = param;

			 	stack.pop();
		 		tempMap = (Map<String, Object>) stack.peek();
		 		
			 	tempMap.put("image","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
			 	tempMap.put("image_selected","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
			 	tempMap.put("page","cmp://com.nd.social.weibo/weiboSquareList");
			 	tempMap.put("_not_switch_tab","");
			 	tempMap.put("_stick","");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(7);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("text","我");
		 		
		 		Map<String,Object> param = new LinkedHashMap<String, Object>(0);
		 		stack.push(param);
		 		tempMap.put("param", stack.peek());
		 		tempMap = param;

			 	stack.pop();
		 		tempMap = (Map<String, Object>) stack.peek();
		 		
			 	tempMap.put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");
			 	tempMap.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
			 	tempMap.put("page","cmp://com.nd.pbl.pblcomponent/me");
			 	tempMap.put("_not_switch_tab","");
			 	tempMap.put("_stick","");
	 		}
	 		// After the last item is popped the top is the items list again, so no re-peek is
	 		// needed before the next pop.
	 		stack.pop();         
		}
		// Popping the list makes properties the top; page_display therefore goes into properties,
		// after items, not into the page root.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_display","Tab布局");
		 
		// Popping properties leaves only root, so template becomes a sibling of component,
		// page_name and properties.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		// This is the same URI that the login page uses as its login_success_page.
		tempMap.put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		
		return ;
	}


	/**
	 * Fills the login page: component and page_name at root, a flat properties map of 43 String
	 * settings, then template. This page has no lists, so the stack never goes deeper than two
	 * maps.
	 */
	private void fill_page_idlogin(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("name","uc_component");
		tempMap.put("namespace","com.nd.sdp");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","login");
		
		// Capacity 43 matches the 43 keys put into properties below.
		Map<String, Object> properties = new LinkedHashMap<String, Object>(43);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("account_hint","请输入帐号");
		 	// Every value is a String: flags are the text "true" or "false", and an empty string
		 	// is used where nothing is set.
		 	tempMap.put("auto_login","");
		 	tempMap.put("logo","login_72efe7aa_logo.png");
		 	tempMap.put("open_forget_password","true");
		 	tempMap.put("open_need_complete_userinfo","");
		 	tempMap.put("open_register_account","true");
		 	tempMap.put("password","");
		 	tempMap.put("psw_hint","请输入密码");
		 	tempMap.put("user_name","");
		 	tempMap.put("open_third_login","true");
		 	tempMap.put("open_third_login_text","true");
		 	tempMap.put("on_reset_password_button_click","");
		 	tempMap.put("on_account_register_button_click","");
		 	tempMap.put("show_password_switch","false");
		 	tempMap.put("show_user_agreement","true");
		 	// The query string in this URL is stored as one literal String; no parameter is filled
		 	// in here.
		 	tempMap.put("user_agreement_url","http://privacy.example/?orgname=EP_1546828793295&sdp-app-id=00000000-0000-0000-0000-000000000000&type=share&biz_type=MYPAGE&name=Privacy");
		 	tempMap.put("customer_service_phone","");
		 	// Points at the tab page's template, the same URI keyed as "tab" in createMap's root.
		 	tempMap.put("login_success_page","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		 	tempMap.put("uc_is_landscape","");
		 	tempMap.put("take_over_login_url_android","");
		 	tempMap.put("take_over_app_key_android","");
		 	tempMap.put("take_over_app_secret_android","");
		 	tempMap.put("login_uri","");
		 	// A numeric setting is also kept as text, here the one-character string "0".
		 	tempMap.put("password_level","0");
		 	tempMap.put("open_register_account_by_email","false");
		 	tempMap.put("take_over_login_url_ios","");
		 	tempMap.put("take_over_app_key_ios","");
		 	tempMap.put("take_over_app_secret_ios","");
		 	// Holds 24 comma-separated suffixes with no spaces after the commas; the next list
		 	// also holds 24 comma-separated entries.
		 	tempMap.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
		 	tempMap.put("email_host_list","http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
		 	tempMap.put("open_third_bind","false");
		 	tempMap.put("open_guide_login","false");
		 	tempMap.put("register_success_page","");
		 	tempMap.put("open_sms_login","");
		 	tempMap.put("open_change_user","");
		 	tempMap.put("third_login_bind_mobile_can_ignore","");
		 	tempMap.put("bind_mobile_prompt","");
		 	tempMap.put("third_login_bind_mobile","");
		 	tempMap.put("bind_mobile_prompt_interval","");
		 	tempMap.put("show_modifiable_user_login_agreement","false");
		 	tempMap.put("show_wechat_jayme_migration","false");
		 	tempMap.put("redirect_to_third_login","");
		 	tempMap.put("show_modifiable_user_register_agreement","false");
		}
		// Popping properties returns to root, so template is written at page level after
		// properties.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("template","cmp://com.nd.sdp.uc_component/login");
		
		return ;
	}


	/**
	 * Fills the virtual main page. This and the later pages write properties first and component
	 * second, so root key order is properties, component, page_name, template, unlike the tab and
	 * login pages.
	 */
	private void fill_page_idmain_virtual(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				// The only property is an empty-string image, so properties holds one entry with
				// the value "".
				tempMap.put("image","");
		
		// Popping and re-peeking returns to root before component is created, so component is a
		// sibling of properties and not nested inside it.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.smartcan.appfactory");
		tempMap.put("name","main_component");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		// page_name and template go into root together because no push sits between them.
		tempMap.put("page_name","main_virtual");
		tempMap.put("template","cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
		
		return ;
	}


	/**
	 * Fills the exam-preparation page: two numeric settings kept as Strings, then component,
	 * page_name and template.
	 */
	private void fill_page_idexam_preparation(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				// "10" and "2" are text, not numbers; a reader must parse them.
				tempMap.put("interval_time","10");
				tempMap.put("interval_subjects","2");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		// The template's host part is namespace, then '.', then name, as in the template written
		// below; keep the three values in step when editing.
		tempMap.put("namespace","com.nd.hy");
		tempMap.put("name","e-exam");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","exam_preparation");
		tempMap.put("template","cmp://com.nd.hy.e-exam/exam_preparation");
		
		return ;
	}


	/**
	 * Fills the group-detail page with eight String settings, then component, page_name and
	 * template.
	 */
	private void fill_page_idgroup_detail(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(8);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_group_join_type","");
		 	tempMap.put("im_entry_group_pay_enable","false");
		 	// Points at the template of the widget page that createMap adds under the numeric key.
		 	tempMap.put("im_group_space_url","local://com.nd.apf.h5.widget/1546910683652/index.html");
		 	tempMap.put("im_support_burn_message_group","false");
		 	tempMap.put("im_group_member_list_cell_click_enable","true");
		 	// The {groupname} placeholder is stored literally; nothing in this class substitutes
		 	// it.
		 	tempMap.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
		 	tempMap.put("use_advanced_group_verification","false");
		 	tempMap.put("im_course_group_enabled","false");
		}
		// This pop closes properties; the re-peek gives root again before component is pushed.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","group_detail");
		tempMap.put("template","cmp://com.nd.social.im/group_detail");
		
		return ;
	}


	/**
	 * Fills the org-tree page with ten String flags, then the usual component, page_name and
	 * template.
	 */
	private void fill_page_idorg_tree(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(10);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_orgtree_visable","true");
		 	tempMap.put("im_search_orgtree","true");
		 	tempMap.put("im_org_user_cell_click_support_config","false");
		 	tempMap.put("im_show_org_root_users","false");
		 	tempMap.put("im_org_code_visable","true");
		 	tempMap.put("im_org_user_name_need_real_name","true");
		 	tempMap.put("im_orgtree_vorg_merge","false");
		 	tempMap.put("im_org_increment_enable","true");
		 	tempMap.put("im_support_vorg","false");
		 	tempMap.put("im_org_node_show_count_config","true");
		}
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","org_tree");
		tempMap.put("template","cmp://com.nd.social.im/org_tree");
		
		return ;
	}


	/**
	 * Fills the chat-list page. Its properties hold nine flat settings, then a list of four
	 * single-key menu maps, then one more flag added after the list is closed, eleven keys in all.
	 */
	private void fill_page_idchat_list(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(11);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_recent_more_menu_visible","true");
		 	tempMap.put("im_recent_more_icon","");
		 	tempMap.put("im_recent_all_readed_visible","true");
		 	// {appname} is a literal placeholder kept in the String.
		 	tempMap.put("im_psp_assistant","欢迎您使用{appname}");
		 	tempMap.put("im_aide_visable","false");
		 	tempMap.put("im_show_contact_tab","true");
		 	tempMap.put("im_community_enabled","false");
		 	tempMap.put("im_chatlist_top_btn_visible","false");
		 	tempMap.put("im_contact_click","");
			
			// List order is menu order; each element is a one-entry map keyed "im_nav_menu_item".
			ArrayList<Object> im_nav_menu_sort = new ArrayList<Object>(4);
			stack.push(im_nav_menu_sort);
			tempMap.put("im_nav_menu_sort", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		 	{
				Map<String,Object> item = new LinkedHashMap<String, Object>(1);
				stack.push(item);
				tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		 		tempMap.put("im_nav_menu_item","friend");
	 		}
	 		// Pop the finished item and re-peek the list so the next menu map is added to the
	 		// list.
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_nav_menu_item","group");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_nav_menu_item","official");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_nav_menu_item","feedback");
	 		}
	 		// This pop removes the last menu map and leaves the list on top.
	 		stack.pop();         
		}
		// Popping the list and re-peeking makes properties the top, so im_auto_stick becomes the
		// eleventh properties key and is not added to the list.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("im_auto_stick","");
		
		// Now properties is popped and root is on top again, ready for component.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","chat_list");
		tempMap.put("template","cmp://com.nd.social.im/chat_list");
		
		return ;
	}


	/**
	 * Fills the new-message notification settings page with two String flags, then component,
	 * page_name and template.
	 */
	private void fill_page_idnew_msg_notify_setting(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_message_vibrate_remind","false");
		 	tempMap.put("im_message_voice_remind","false");
		}
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","new_msg_notify_setting");
		tempMap.put("template","cmp://com.nd.social.im/new_msg_notify_setting");
		
		return ;
	}


	/**
	 * Fills the chat page. Its properties get three flags, an empty im_reward_property list and
	 * then a fourth flag, five keys in all.
	 */
	private void fill_page_idchat(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(5);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_support_burn_message","false");
		 	tempMap.put("im_chat_input_spell_check_default","false");
		 	tempMap.put("im_receipt_chat_enable","true");

			// Capacity 0; the list is linked under its key and left empty, so the key is present
			// with an empty list as its value.
			ArrayList<Object> im_reward_property = new ArrayList<Object>(0);
			stack.push(im_reward_property);
			tempMap.put("im_reward_property", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		 }
		 // This pop removes the empty list; the re-peek makes properties the top for
		 // im_flash_chat_enable.
		 stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("im_flash_chat_enable","false");
		
		// Popping properties returns to root before component is created.
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","chat");
		tempMap.put("template","cmp://com.nd.social.im/chat");
		
		return ;
	}


	/**
	 * Fills the contact page. Its properties hold only the im_address_nav_sort list of four
	 * single-key maps, whose order is the navigation order.
	 */
	private void fill_page_idcontact(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			ArrayList<Object> im_address_nav_sort = new ArrayList<Object>(4);
			stack.push(im_address_nav_sort);
			tempMap.put("im_address_nav_sort", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		 	{
				// Each navigation entry is a one-entry map keyed "im_address_nav_item".
				Map<String,Object> item = new LinkedHashMap<String, Object>(1);
				stack.push(item);
				tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		 		tempMap.put("im_address_nav_item","friend");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_address_nav_item","group");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_address_nav_item","org");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("im_address_nav_item","official");
	 		}
	 		// Removes the last item, leaving the list on top.
	 		stack.pop();         
		}
		// Two pops in a row: the first closes the list and the second closes properties. No
		// re-peek is needed between them because nothing is written to properties after the list.
		stack.pop();
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","contact");
		tempMap.put("template","cmp://com.nd.social.im/contact");
		
		return ;
	}


	/**
	 * Fills the friend-list page with three String settings, then component, page_name and
	 * template.
	 */
	private void fill_page_idfriend_list(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(3);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			tempMap.put("im_close_friend","false");
		 	tempMap.put("im_friend_display_follow","true");
		 	// An empty string, the same as the other unset values in this class.
		 	tempMap.put("im_add_friend_page","");
		}
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","friend_list");
		tempMap.put("template","cmp://com.nd.social.im/friend_list");
		
		return ;
	}


	/**
	 * Fills the group-list page, whose properties hold only an empty "menu" list.
	 */
	private void fill_page_idgroup_list(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			// Capacity 0 and never added to, so "menu" maps to an empty list rather than being
			// absent.
			ArrayList<Object> menu = new ArrayList<Object>(0);
			stack.push(menu);
			tempMap.put("menu", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		}
		// The first pop closes the menu list and the second closes properties, leaving root on top
		// for component.
		stack.pop();
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","im");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","group_list");
		tempMap.put("template","cmp://com.nd.social.im/group_list");
		
		return ;
	}


	private void fill_page_idvotingdetail(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		{
			// Both properties are empty strings; the values are not filled in here.
			tempMap.put("activityId","");
		 	tempMap.put("isDirect","");
		}
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.social");
		tempMap.put("name","voting");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		// The route here uses "#/", unlike the notice pages, which use "#!/".
		tempMap.put("page_name","index.html#/votingDetail");
		tempMap.put("template","local://com.nd.social.voting/index.html#/votingDetail");
		
		return ;
	}


	/**
	 * Fills the feedback notice page. This page and the next three share one layout: one empty
	 * "noticeid" property and the same component, differing only in page_name and template.
	 */
	private void fill_page_idfeedback(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("noticeid","");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.sdp.component");
		tempMap.put("name","h5-notice");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","index.html#!/feedBack");
		tempMap.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
		
		return ;
	}


	/**
	 * Fills the post-notice page with the shared notice layout; only the route in page_name and
	 * template differs.
	 */
	private void fill_page_idpostnotice(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("noticeid","");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.sdp.component");
		tempMap.put("name","h5-notice");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","index.html#!/postNotice");
		tempMap.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
		
		return ;
	}


	/**
	 * Fills the sent-detail notice page with the shared notice layout; only the route in page_name
	 * and template differs.
	 */
	private void fill_page_idsendeddetail(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("noticeid","");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.sdp.component");
		tempMap.put("name","h5-notice");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","index.html#!/sendedDetail");
		tempMap.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
		
		return ;
	}


	/**
	 * Fills the received-detail notice page with the shared notice layout; only the route in
	 * page_name and template differs.
	 */
	private void fill_page_idreceiveddetail(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
				tempMap.put("noticeid","");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.sdp.component");
		tempMap.put("name","h5-notice");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		tempMap.put("page_name","index.html#!/receivedDetail");
		tempMap.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
		
		return ;
	}


	/**
	 * Fills the widget page. Its properties get page_display first and then a "widget-list" of six
	 * single-key maps, each holding one widget URI; the list order is the order the widgets are
	 * added.
	 */
	private void fill_page_idwidget(Map<String, Object> root) {
		Stack<Object> stack = new Stack<Object>();
		Map<String,Object> tempMap;
		ArrayList<Object> tempArrMap;
		stack.push(root);
		tempMap = (Map<String, Object>) stack.peek();
		/* component和page_name同级 */
		
		Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
		stack.push(properties);
		tempMap.put("properties", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		// Written before the list is pushed, so it becomes the first key of properties.
		tempMap.put("page_display","群空间首页1");
		
		{
			ArrayList<Object> widgetlist = new ArrayList<Object>(6);
			stack.push(widgetlist);
			// The map key is the hyphenated "widget-list", not the Java variable name; both the
			// key and each item's "widget-name" use hyphens.
			tempMap.put("widget-list", stack.peek());
			tempArrMap = (ArrayList<Object>) stack.peek();
		 	{
				Map<String,Object> item = new LinkedHashMap<String, Object>(1);
				stack.push(item);
				tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		 		// Each URI carries an id, an empty tag_name and is_widget=true as query
		 		// parameters, all stored as one String.
		 		tempMap.put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("widget-name","h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		// The two separator entries are the same except for their id value, so each keeps
		  		// its own list position.
		  		tempMap.put("widget-name","h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("widget-name","h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("widget-name","h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
	 		}
	 		stack.pop();         
		 	tempArrMap = (ArrayList<Object>) stack.peek();
			
		 	{
		 		Map<String,Object> item = new LinkedHashMap<String, Object>(1);
		 		stack.push(item);
		 		tempArrMap.add(stack.peek());
		 		tempMap = (Map<String, Object>) stack.peek();
		  		tempMap.put("widget-name","h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
	 		}
	 		// Removes the sixth item, leaving the list on top.
	 		stack.pop();         
		}
		// The first pop closes the widget list and the second closes properties, leaving root on
		// top for component.
		stack.pop();
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		
		Map<String, Object> component = new LinkedHashMap<String, Object>(2);
		stack.push(component);
		tempMap.put("component", stack.peek());
		tempMap = (Map<String, Object>) stack.peek();
		
		tempMap.put("namespace","com.nd.apf.h5");
		tempMap.put("name","widget");
		
		stack.pop();
		tempMap = (Map<String, Object>) stack.peek();
		// page_name begins with the same numeric segment that createMap uses as this page's key,
		// followed by "/index.html".
		tempMap.put("page_name","1546910683652/index.html");
		tempMap.put("template","local://com.nd.apf.h5.widget/1546910683652/index.html");
		
		return ;
	}


}
