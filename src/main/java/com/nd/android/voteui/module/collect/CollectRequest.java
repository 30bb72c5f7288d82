/*
 * Holds the mutable parameters for one favorite request. CollectHelper.collect reads every field
 * and passes them to CollectUtils.doFavorite in a fixed order. The callback collect overwrites
 * linkWebUri before that call, so a value set by the caller only survives the blocking collect.
 */
package com.nd.android.voteui.module.collect;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CollectRequest {

	/**
	 * 对应服务的namespace
	 */
	private String namespace;

	/**
	 * Activity弱引用，用于显示结果
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * 资源唯一id
	 */
	private String uuid;
	/**
	 * 调用方名称
	 */
	private String source;
	/**
	 * 调用方名称对应的图标，引用资源名称（非全路径名称）
	 */
	private String sourceIconName;
	/**
	 * 资源对应的App打开Uri地址
	 */
	private String linkUri;
	/**
	 * 资源对应的的H5对应的页面地址
	 */
	private String linkWebUri;
	/**
	 * 展示在收藏页面上的标题
	 */
	private String title;
	/**
	 * 展示在收藏页面上的图片id
	 */
	private String dentryId;
	/**
	 * 默认图片Id(不配置则使用固定图片)
	 */
	private int defaultIconId;
	/**
	 * 状态标记，收藏时传递的时候，会当做TAG传递回来，取消收藏时无用
	 */
	private String content;
	/**
	 * 是否显示成功的提示
	 */
	private boolean showSuccess;

	/**
	 * 位置偏移
	 */
	private int marginTop;

	public String getNamespace() {
		return namespace;
	}

	/**
	 * May be null if never set; the blocking collect dereferences it without a check.
	 */
	public WeakReference<Activity> getActivityRef() {
		return activityRef;
	}

	public void setActivityRef(WeakReference<Activity> activityRef) {
		this.activityRef = activityRef;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * The uuid is both the favorite key passed to doFavorite and the value put in place of
	 * ${voteid} in the share link.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceIconName() {
		return sourceIconName;
	}

	public void setSourceIconName(String sourceIconName) {
		this.sourceIconName = sourceIconName;
	}

	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

	public String getLinkWebUri() {
		return linkWebUri;
	}

	/**
	 * Only takes effect with the blocking collect, because the callback path always replaces this
	 * value.
	 */
	public void setLinkWebUri(String linkWebUri) {
		this.linkWebUri = linkWebUri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDentryId() {
		return dentryId;
	}

	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}

	/**
	 * Stays 0 unless set, and 0 is passed to doFavorite as is.
	 */
	public int getDefaultIconId() {
		return defaultIconId;
	}

	public void setDefaultIconId(int defaultIconId) {
		this.defaultIconId = defaultIconId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isShowSuccess() {
		return showSuccess;
	}

	public void setShowSuccess(boolean showSuccess) {
		this.showSuccess = showSuccess;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}
}
