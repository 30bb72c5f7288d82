/*
 * Lists event-bus keys, all prefixed ele_live_, for closing full-screen document or video views,
 * sending messages and showing the annotation tool.
 */
package com.nd.ele.android.live.common;

public interface EventBusKey {

    //全屏文档播放界面dismiss
    String DOC_FULL_SCREEN_DISMISS = "ele_live_doc_full_screen_dismiss";
    //全屏视频播放界面dismiss
    String VIDEO_FULL_SCREEN_DISMISS = "ele_live_video_full_screen_dismiss";
    //发送消息
    String SEND_MESSAGE = "ele_live_send_message";
    //展示画笔工具
    String IS_ANNO_TOOL_SHOW = "ele_live_anno_tool_show";
}
