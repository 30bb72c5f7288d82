/*
 * Plugs the live-streaming feature into the app-factory component framework. onInit prepares the
 * shared app context and hands LazyInitManager a deferred observable, so the Gensee VOD SDK is set
 * up only once that observable is subscribed; onDestroy releases the SDK. Page URIs are routed by
 * page name to launcher methods, which read URL-decoded query parameters and start the matching
 * activity, while getPage exposes the teacher test form. The component also subscribes to the
 * quit-play event in afterInit and relays it over EventBus.
 */
package com.nd.ele.android.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gensee.common.GenseeConfig;
import com.gensee.vod.VodSite;
import com.nd.ele.android.live.teacher.GenseeTeacherLivePrepareActivity;
import com.nd.ele.android.live.teacher.list.TeacherLiveListActivity;
import com.nd.ele.android.live.view.LiveVideoPlayerActivity;
import com.nd.ele.android.live.view.RecordVideoActivity;
import com.nd.ele.android.live.view.base.LazyLoad;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 直播组件
 */
public class ELiveComponent extends ComponentBase {
    /**
     * Static, so once any instance has run the SDK set-up in init(), later calls on every instance
     * skip it.
     */
    private static boolean sHasInit = false;
    /**
     * Set in onInit and read by init(), so init() must not run before onInit.
     */
    private Context mContext;

    public ELiveComponent() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        mContext = getContext();

        AppContextUtil.init(mContext);
        AppContextUtil.setIsReady(true);
        // Registers the observable under the default lazy key instead of calling init() now, so
        // the SDK set-up cost is paid only when something subscribes through LazyInitManager.
        LazyInitManager.putReadyObservable(LazyLoad.DEFAULT_COMPONENT_KEY,ready());
    }

    private Observable<Boolean> ready() {
        // defer delays init() until subscription; subscribeOn runs it on an IO thread, and
        // observeOn delivers the single true value on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Repeated calls find sHasInit set and return without touching the SDK; synchronized keeps two
     * callers on this instance from both passing the check. Chat messages are switched on in the
     * same step.
     */
    public synchronized void init() {
        if (!sHasInit) {
            VodSite.init(mContext, null);
            GenseeConfig.isNeedChatMsg = true;// 开启聊天消息
            sHasInit = true;
        }
    }

    @Override
    public void onDestroy() {
        VodSite.release();
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Null or empty page names, and names matching no case, fall through with no navigation.
        // For example, the teacher_live URI built by EleLiveTeacherLiveTestActivity reaches
        // goTeacherLiveCourse.
        String pageName = pageUri.getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            switch (pageName) {
                case "live_course":
                    goLiveCourse(context, pageUri);
                    break;
                case "record_course":
                    goRecordCourse(context, pageUri);
                    break;
                case "teacher_live":
                    goTeacherLiveCourse(context, pageUri);
                    break;
                case "lecturer_room_list":
                    goLiveListPage(context, pageUri);
                    break;
            }
        }
    }

    /**
     * Forwards seven decoded parameters to the teacher prepare screen; room_id goes between room
     * number and password, not in the order the parameters are read.
     */
    private void goTeacherLiveCourse(Context context, PageUri pageUri) {
        String title = pageUri.getParamHaveURLDecoder("title");//直播间标题
        String domain = pageUri.getParamHaveURLDecoder("domain");//域名
        String roomNumber = pageUri.getParamHaveURLDecoder("room_number");//直播间号
        String roomJoinPwd = pageUri.getParamHaveURLDecoder("room_join_pwd");//直播间口令
        String nickName = pageUri.getParamHaveURLDecoder("nick_name");//用户昵称
        String providerCode = pageUri.getParamHaveURLDecoder("provider_code");//供应商编码

        String roomId = pageUri.getParamHaveURLDecoder("room_id");//直播间ID

        GenseeTeacherLivePrepareActivity.launch(context,title,domain,roomNumber,roomId,roomJoinPwd,nickName,providerCode);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Subscribes this component, by its id, to the quit-play event so that receiveEvent is
        // called when the event fires.
        AppFactory.instance().registerEvent(getContext(), "event_ele_live_quit_play", getId(), "event_ele_live_quit_play", true);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable mapScriptable) {
        // Matched case-insensitively and turned into the local stop-play bus event; the superclass
        // still supplies the return value for every event, matching or not.
        if ("event_ele_live_quit_play".equalsIgnoreCase(eventName)) {
            EventBus.postEvent("com.nd.ele.lesson.stopPlay");
        }
        return super.receiveEvent(smcContext, eventName, mapScriptable);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * Passes type_id before resource_id, the reverse of goLiveCourse, and adds report_interval,
     * which the live path does not read.
     */
    private void goRecordCourse(Context context, PageUri pageUri) {
        String domain = pageUri.getParamHaveURLDecoder("domain");//域名
        String roomNumber = pageUri.getParamHaveURLDecoder("room_number");//直播间号
        String roomId = pageUri.getParamHaveURLDecoder("room_id");//直播间ID
        String roomJoinPwd = pageUri.getParamHaveURLDecoder("room_join_pwd");//直播间口令
        String liveId = pageUri.getParamHaveURLDecoder("resource_id");//资源id
        String liveTypeId = pageUri.getParamHaveURLDecoder("type_id");//业务id

        String noteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");//笔记业务组件ID
        String noteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");//笔记业务组件参数
        String noteBizOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");//笔记业务其他数据
        String nickName = pageUri.getParamHaveURLDecoder("nick_name");//用户昵称
        String reportInterval = pageUri.getParamHaveURLDecoder("report_interval");//点播心跳间隔

        RecordVideoActivity.startActivity(context, domain, roomNumber, roomId,roomJoinPwd, liveTypeId, liveId,noteBizCmp,noteBizParam,noteBizOtherData,nickName,reportInterval);
    }

    /**
     * Unlike the record path, this forwards start_time and end_time and reads no report_interval.
     */
    private void goLiveCourse(Context context, PageUri pageUri) {
        String domain = pageUri.getParamHaveURLDecoder("domain");//域名
        String roomNumber = pageUri.getParamHaveURLDecoder("room_number");//直播间号
        String roomId = pageUri.getParamHaveURLDecoder("room_id");//直播间ID
        String roomJoinPwd = pageUri.getParamHaveURLDecoder("room_join_pwd");//直播间口令

        String liveId = pageUri.getParamHaveURLDecoder("resource_id");//资源id
        String liveTypeId = pageUri.getParamHaveURLDecoder("type_id");//业务id
        String startTime = pageUri.getParamHaveURLDecoder("start_time");//直播开始时间
        String endTime = pageUri.getParamHaveURLDecoder("end_time");//直播结束时间

        String noteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");//笔记业务组件ID
        String noteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");//笔记业务组件参数
        String noteBizOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");//笔记业务其他数据
        String nickName = pageUri.getParamHaveURLDecoder("nick_name");//用户昵称

        LiveVideoPlayerActivity.startActivity(context, domain, roomNumber, roomId, roomJoinPwd, liveId, liveTypeId, startTime, endTime, noteBizCmp, noteBizParam, noteBizOtherData, nickName);

    }

    /**
     * pageUri is ignored; no parameters are passed to the list activity.
     */
    private void goLiveListPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, TeacherLiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Only teacher_live_test yields a wrapper, which names the test form activity by class
        // name; every other name, and an empty one, returns null.
        if (!TextUtils.isEmpty(pageName)) {
            switch (pageName) {

                case "teacher_live_test": {
                    return new PageWrapper(EleLiveTeacherLiveTestActivity.class
                            .getName());
                }
            }
        }
        return null;
    }
}
