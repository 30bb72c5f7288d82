/*
 * Mutable holder describing a completed vote task: a title, component URL, content text, web URL,
 * jump text and an untyped extra object. Every field starts null and is read or written only
 * through plain accessors, with no validation.
 */
package com.nd.android.voteui.component.event.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能:投票任务已完成事件
 */
public class VoteTaskCompletedEvent {

    private String title;
    private String componentUrl;
    private String contentText;
    private String webUrl;
    /**
     * Untyped payload, so readers must cast it to whatever type the sender stored.
     */
    private Object additionObject;
    private String jumpText;

    public VoteTaskCompletedEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getComponentUrl() {
        return componentUrl;
    }

    public String getContentText() {
        return contentText;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Object getAdditionObject() {
        return additionObject;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComponentUrl(String componentUrl) {
        this.componentUrl = componentUrl;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setAdditionObject(Object additionObject) {
        this.additionObject = additionObject;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }
}
