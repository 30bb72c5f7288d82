/*
 * Builds a debug screen whose buttons, created in code, each exercise one entry point of the
 * favorites component. The entry points are cmp-URI page navigation, fire-and-forget events,
 * synchronous events run off the main thread through RxJava or a plain thread, result-returning
 * pages, and search provider registration. onCreate inflates the layout, looks up rootLayout,
 * appends buttons and separators in call order through addButton and addSeparator, and registers
 * the KV observers last. The favoriteId field links the add_fav observer to the cross-component
 * delete button. Pages launched with request code 34952 report back through onActivityResult.
 */
package com.nd.module_collections.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.CollectionsSearchProvider;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.activity.test.DictionarySupportTestActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏模块调试界面
 */
public class CollectionDebugActivity extends CommonBaseCompatActivity {

    /**
     * Container that every helper appends into. It is assigned in onCreate right after
     * setContentView, so addButton and addSeparator must not run before that point or they would
     * dereference null.
     */
    private ViewGroup rootLayout;
    /**
     * Written only by the add_fav KV observer and read only by the cross-component delete button.
     * It stays null until an add_fav notification with a parsable fav_id arrives, so an earlier
     * delete click sends a null fav_id.
     */
    private String favoriteId;

    /**
     * Appends a full-width bar, 10 dp high, to rootLayout, with 13 dp margins above and below,
     * both converted through CommonUtils.dip2px. The bar uses color14 at half opacity and visually
     * splits the button list into groups. Callers ignore the returned view.
     */
    private View addSeparator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.color14));
        separator.setAlpha(0.5f);
        int margin = CommonUtils.dip2px(context, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 10));
        params.setMargins(0, margin, 0, margin);
        rootLayout.addView(separator, params);
        return separator;
    }

    /**
     * Appends a full-width, wrap-content-height button to rootLayout and returns it so the caller
     * can chain setOnClickListener. Buttons therefore appear top to bottom in the order onCreate
     * calls this method.
     */
    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(button, params);
        button.setText(text);
        return button;
    }

    /**
     * Looks up the KV provider registered under the module key and attaches two observers. If the
     * provider lookup returns null, only the log line runs and nothing is registered. Every call
     * adds observers again, and onCreate calls it once per creation.
     */
    public void registerKvObservers() {
        // 获取KV数据提供器
        IKvDataProvider returnValue = AppFactory.instance().getDataCenter().getKvProvider("com.nd.module_collections");
        Log.e("kvwatch", "returnValue=" + returnValue);
        if(null != returnValue){


        returnValue.addObserver("add_fav", new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kv, String key, String value) {
                Log.e("kvwatch", "key=" + key + "   value=" + value);
                JSONObject object = null;
                try {
                    // The value must be JSON object text whose fav_id is a string, because the
                    // cast accepts only String. For example, {"fav_id":"19085"} stores "19085".
                    // Malformed text or a missing key throws JSONException from the constructor or
                    // from get(), which is caught below and leaves favoriteId unchanged.
                    object = new JSONObject(value);
                    favoriteId = (String) object.get("fav_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Deletion notifications are only logged. favoriteId keeps its last value, so a second
        // delete click resends the same id.
        returnValue.addObserver("del_fav", new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kv, String key, String value) {
                Log.e("kvwatch", "key=" + key + "   value=" + value);

            }
        });
        }
    }

    /**
     * Only request code 34952 is handled, the code used by the catalog dialog launches further
     * down. Both fav_id and source_id must be present before anything is logged. Other codes,
     * including the 34 used by the send-page button, fall through to default and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34952:
                if (data != null && data.hasExtra("fav_id") && data.hasExtra("source_id")) {
                    Log.i("Robin", "onActivityResult :: CollectionsSelectCatalogDialogActivity :: fav_id-->" + data.getStringExtra("fav_id") + " , source_id-->" + data.getStringExtra("source_id"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain a view with id rootLayout that is a ViewGroup. The
        // LinearLayout.LayoutParams used by the helpers suggest a LinearLayout.
        setContentView(R.layout.collections_activity_test_main);
        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // A final reference so the anonymous listeners below can use this activity as the Context
        // for views, page navigation and event dispatch.
        final Activity activity = this;
        addButton(activity, "收藏列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main favorites page purely by its cmp URI; no parameters are passed.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.collection/collection_main_page");
            }
        });

        addButton(activity, "收藏文字").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flat parameter map for a TEXT favorite: display text, icon URL, title,
                // content_type, a source_id/source_uid pair and three tags as a String array.
                // triggerEvent returns nothing, so this click gets no feedback.
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("text", "This is a text");
                param.put("icon", "http://beta-cs.example/v0.1/static/preproduction_content_cscommon/avatar/2107149139/2107149139.jpg?size=80");
                param.put("title", "title2107149139");
                param.put("content_type", "TEXT");
                param.put("source_id", "com.nd.social.im_14243646_1");
                param.put("source_uid", "123456");
                param.put("tags", new String[]{"测试标签1", "测试标签2", "测试标签3"});
                AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
            }
        });

        addButton(activity, "收藏富文本").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable<String, Object> param = new MapScriptable<>();

                param.put("rich_text",
                        "<div style=\"color:red;text-decoration:underline;\">\n" +
                                "  <span>这是一段文本消息[sys:1001]</span> \n" +
                                "   <img src=\"dentry://2392138091230921\" mime=\"jpeg\" width=\"240\" height=\"320\" encoding='zip' size=\"1201024\" alt=\"图片说明\" md5=\"bcb31b38e4c01691881e38023dea69e9\" />\n" +
                                "  <br /> <span>这是另一段文本消息</span>\n" +
                                "</div>");

                // The backslashes in this URL are literal characters in the Java value, copied as
                // they appear inside a JSON-escaped payload.
                param.put("icon", "http:\\/\\/cl-cs.example\\/v0.1\\/static\\/cscommon\\/avatar\\/952716\\/952716.jpg?size=80");
                param.put("title", "李华");
                param.put("content_type", "RICHTEXT");
                param.put("source_id", "ccom.nd.social.im_70854893_5685");
                // tagview_enable is stored as a boxed Boolean, not a string.
                param.put("tagview_enable", true);
                AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
            }
        });

        addButton(activity, "收藏富文本Msg").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                try {
                    // Instead of flat keys, this variant sends the whole message as a single
                    // JSONObject under "message", with content_type, a nested content.rich_text,
                    // icon, source_id, tagview_enable and title. If the literal fails to parse,
                    // the JSONException is caught and no event is fired.
                    param.put("message", new JSONObject("{\"content_type\":\"RICHTEXT\",\"content\":{\"rich_text\":\"<div style=\\\"font-size:12pt;&#x20;font-family:微软雅黑;&#x20;color:#000000;\\\"><img src=\\\"50dec5d8-e565-4f38-94a7-981c4fc209fb\\\" size=\\\"26092\\\" mime=\\\"gif\\\" width=\\\"100\\\" height=\\\"100\\\" md5=\\\"f42496f036861961579db57e65546f6e\\\" name=\\\"img.gif\\\" \\/><span>天呐，竟然正常了<\\/span><\\/div>\"},\"icon\":\"http:\\/\\/cl-cs.example\\/v0.1\\/static\\/cscommon\\/avatar\\/952716\\/952716.jpg?size=80\",\"source_id\":\"com.nd.social.im_70854893_5685\",\"tagview_enable\":true,\"title\":\"李华\"}"));
                    AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        addButton(activity, "收藏选择").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the send page for a result. The listener supplies this activity and
                // request code 34, and onActivityResult does not match 34, so any returned data is
                // not logged.
                PageUri pageUri = new PageUri("cmp://com.nd.social.collection/collection_send_page");
                ICallBackListener backListener = new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }

                    @Override
                    public int getRequestCode() {
                        return 34;
                    }
                };
                // goPageForResult receives the URI and the listener instead of a Context, and
                // takes both the launching activity and the request code from the listener.
                AppFactory.instance().goPageForResult(pageUri, backListener);
            }
        });

        addButton(activity, "收藏夹").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the catalog (folder) page with no query parameters.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.collection/collection_catalog_page");
            }
        });

        addButton(activity, "跨组件访问（收藏文字）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("text", "This is a text");
                param.put("icon", "http://beta-cs.example/v0.1/static/preproduction_content_cscommon/avatar/2107149139/2107149139.jpg?size=80");
                param.put("title", "2107149139");
                param.put("content_type", "TEXT");
                param.put("source_id", "com.nd.social.im_14243646_1");
                param.put("source_uid", "123456");
                param.put("tags", new String[]{"测试标签1", "测试标签2", "测试标签3"});
                // Same payload as the text button above except for the title, but sent through
                // collection_add_event_sync_new. Use it together with the delete button below,
                // which sends whatever favoriteId the add_fav observer last stored.
                AppFactory.instance().triggerEvent(activity, "collection_add_event_sync_new", param);
            }
        });

        addButton(activity, "跨组件访问（删除文字）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapScriptable<String, Object> params = new MapScriptable<>();

                // favoriteId is read at click time, not when the listener is created, so it
                // reflects the most recent add_fav notification.
                params.put("fav_id", favoriteId);
                AppFactory.instance().triggerEvent(activity, "collection_delete_event_sync_new", params);

            }
        });

        addButton(activity, " 根据标签查询收藏列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag to filter by is passed as a query parameter on the main page URI, here
                // tag=2.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.collection/collection_main_page?tag=2");
            }
        });


        addButton(activity, " 移除收藏（通过fav_id）").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MapScriptable<String, Object> params = new MapScriptable<>();

                // fav_id is put as a Long here, while other buttons pass ids as strings.
                params.put("fav_id", 111111111L);

                // collection_delete_event is called with triggerEventSync inside
                // Observable.create. subscribeOn(Schedulers.io()) runs the call on an IO thread,
                // and observeOn moves delivery to the main thread. The subscriber's callbacks are
                // empty, so the returned array is discarded.
                Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                        // Skips the synchronous call if the subscriber has already unsubscribed
                        // before the IO thread reached this point.
                        if (!subscriber.isUnsubscribed()) {
                            MapScriptable[] result = null;
                            try {
                                result = AppFactory.instance().triggerEventSync(activity, "collection_delete_event", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MapScriptable[]>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable[] objects) {

                            }
                        });

            }
        });

        addButton(activity, " 移除收藏标签").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MapScriptable<String, Object> params = new MapScriptable<>();

                // Removing a tag needs both the favorite id, given as a string, and the exact tag
                // text. The text matches one of the tags attached by the text-save buttons above.
                params.put("fav_id", "19085");
                params.put("tag", "测试标签1");

                // Same off-main-thread pattern as the delete button: the synchronous event runs on
                // the IO scheduler and its result reaches empty callbacks on the main thread.
                Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            MapScriptable[] result = null;
                            try {
                                result = AppFactory.instance().triggerEventSync(activity, "remove_favorite_tag_event", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MapScriptable[]>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable[] objects) {

                            }
                        });

            }
        });

        addButton(activity, " 获取标签列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag-list event is sent with an empty parameter map.
                        final MapScriptable<String, Object> params = new MapScriptable<>();
                        AppFactory.instance().triggerEventSync(activity, "get_tag_list_event", params);
                    }
                })).start();
            }
        });

        addButton(activity, "上传Link(图片以http形式)").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                // A LINK favorite whose preview image is given by an http url. img_size,
                // img_height and img_width are passed as the string "0", not as numbers.
                param.put("img_size", "0");
                param.put("title", "粉丝134267");
                param.put("text", "自动化测试专用图文素材");
                param.put("source_id", "com.nd.social.im_3317941_137");
                param.put("source_uid", "123456");
                param.put("link", "http://shorturl.example/yeeame");
                param.put("img_height", "0");
                param.put("img_width", "0");
                param.put("content_type", "LINK");
                param.put("url", "http://beta-cs.example/v0.1/realUrl?dentryId=e206d268-dba1-4048-bad7-eaf05fec4668&size=120");
                AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
            }
        });

        addButton(activity, "上传Link(图片以http形式，sync)").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Synchronous save on a new thread. The first element of the returned array is
                // emitted through onNext. A null or empty array is reported as onError with a
                // fixed message. onCompleted is then called in both cases.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(final Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable<String, Object> param = new MapScriptable<>();
                        param.put("img_size", "0");
                        param.put("title", "粉丝134267");
                        param.put("text", "自动化测试专用图文素材");
                        param.put("source_id", "com.nd.social.im_3317941_137");
                        param.put("source_uid", "com.nd.social.im_3317941_137");
                        param.put("link", "http://shorturl.example/yeeame");
                        // Besides the fields of the async link button, this payload adds
                        // link_title and sets source_uid equal to source_id.
                        param.put("link_title", "link_title123456");
                        param.put("img_height", "0");
                        param.put("img_width", "0");
                        param.put("content_type", "LINK");
                        param.put("url", "http://beta-cs.example/v0.1/realUrl?dentryId=e206d268-dba1-4048-bad7-eaf05fec4668&size=120");

                        // triggerEventSync blocks until the handlers return, which is why this
                        // runs on Schedulers.newThread() rather than on the main thread.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "collection_save_event_sync", param);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("collection_save_event_sync error"));
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {


                            // Logs the fav_id only when the result map is non-null and contains
                            // that key. Otherwise it does nothing.
                            public void logResult(MapScriptable scriptable) {
                                if (scriptable != null && scriptable.containsKey("fav_id")) {
                                    Log.i("Robin", "collection_save_event_sync :: fav_id-->" + scriptable.get("fav_id"));
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                logResult((MapScriptable) o);

                            }
                        });

            }
        });


        // Synchronous save of a FILE favorite, following the same newThread/main-thread pattern
        // and result handling as the synchronous link button.
        addButton(activity, "FileType").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(final Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable<String, Object> param = new MapScriptable<>();

                        param.put("icon", "https://beta-cs.example/v0.1/static/preproduction_content_cscommon/avatar/10004088/10004088.jpg?size=80&version=1437449119346");
                        param.put("title", "小助手");
                        param.put("source_id", "com.nd.social.im_3317941_137_DSDAD");
                        param.put("source_uid", "com.nd.social.im_3317941_137_DSDAD");
                        param.put("content_type", "FILE");
                        param.put("url", "http://beta-cs.example/v0.1/realUrl?dentryId=e206d268-dba1-4048-bad7-eaf05fec4668&size=120");
                        param.put("dentryid", "cc1b89fb-c543-450f-89df-e636ebe6d2d2");
                        param.put("md5", "de113530815d8eb6ff9086dc13bb430b");
                        // The file size is an Integer (2048), unlike the string-valued sizes in
                        // the link payloads. The file is identified by dentryid, md5, mime and
                        // filename together with url.
                        param.put("size", 2048);
                        param.put("mime", "jpg");
                        param.put("filename", "害你加班的bug就是我写的");
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "collection_save_event_sync", param);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("collection_save_event_sync error"));
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {


                            // Same fav_id logging as the link variant: silent when the map is null
                            // or has no fav_id.
                            public void logResult(MapScriptable scriptable) {
                                if (scriptable != null && scriptable.containsKey("fav_id")) {
                                    Log.i("Robin", "collection_save_event_sync :: fav_id-->" + scriptable.get("fav_id"));
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                logResult((MapScriptable) o);

                            }
                        });

            }
        });

        // Link favorite whose image comes from the device instead of a URL: local_path names a
        // directory and filename the file in it, and no url key is sent.
        addButton(activity, "上传Link(图片以本地形式)").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("img_size", "0");
                param.put("title", "粉丝11111");
                param.put("text", "自动化测试专用图文素材222222222");
                param.put("source_id", "com.nd.social.im_3317941_137");
                param.put("source_uid", "com.nd.social.im_3317941_137");
                param.put("link", "http://shorturl.example/yeeame");
                param.put("img_height", "0");
                param.put("img_width", "0");
                param.put("content_type", "LINK");
                param.put("local_path", "/sdcard/Pictures/Screenshots");
                param.put("filename", "03986_proximainferi_2560x1440.jpg");
                AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
            }
        });

        addButton(activity, "一个失败的案例").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("img_size", "0");
                param.put("icon", "http://beta-cs.example/v0.1/realUrl?path=%2Fpreproduction_content_cscommon%2Favatar%2F2107140764%2F2107140764.jpg&size=80");
                param.put("title", "粉丝134267");
                param.put("text", "[发呆2][酷][大哭7][得意1][得意1][尴尬1][e喜极而泣][e眨眼][e眨眼][e喜极而泣][e害羞][e哭][e花心][e哭][e害羞][e花心][e害羞][e满足][e花心][e哭][e大笑][e眨眼][e花心][e花心][e眨眼][e大笑][e惊悚][e眨眼][e飞吻][e调皮][e飞吻][e眨眼]");
                param.put("img_mime", "jpg");
                param.put("source_id", "com.nd.social.im_22168472_1");
                param.put("link", "cmp://com.nd.social.weibo/weiboDetailPage?id=e97e47b2-9a17-4551-b788-3546fb647780");
                param.put("img_height", "100");
                param.put("link_title", "快来顶我的微博");
                param.put("img_width", "100");
                param.put("content_type", "LINK");
                param.put("url", "http://beta-cs.example/v0.1/realUrl?path=%2Fpreproduction_content_cscommon%2Favatar%2F2107156015%2F2107156015.jpg&size=80");
                AppFactory.instance().triggerEvent(activity, "collection_save_event", param);
            }
        });

        addButton(activity, "启动标签管理页面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tagActivity = new Intent();
                // Launches the tag management screen with an explicit Intent, bypassing cmp
                // routing.
                tagActivity.setClass(CollectionDebugActivity.this, CollectionsTagActivity.class);
                startActivity(tagActivity);
            }
        });

        // Queries favorites synchronously with every supported filter at once: tags, keyword,
        // type, source and source_id, plus paging (offset 0, limit 30) and the order "create_time
        // desc". The first result map is logged if it carries total.
        addButton(activity, "Test getFavoritesEventSync").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable<String, Object> params = new MapScriptable<>();
                        params.put("tags", new String[]{"测试标签1", "测试标签2"});
                        params.put("keyword", "测试关键字");
                        params.put("type", "IMAGE");
                        params.put("source", "android");
                        params.put("source_id", "collection_test_1234");
                        // offset and limit are boxed Integers. Offset 0 with limit 30 asks for the
                        // first page of up to 30 entries.
                        params.put("offset", 0);
                        params.put("limit", 30);
                        params.put("orderby", "create_time desc");
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "collection_get_favorites_event_sync", params);
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("getFavoritesEventSync error"));
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {


                            // Logs the total count only when the result map is non-null and has a
                            // total key.
                            public void logResult(MapScriptable scriptable) {
                                if (scriptable != null && scriptable.containsKey("total")) {
                                    Log.i("Robin", "Get timeline photos, total --> " + scriptable.get("total"));
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                logResult((MapScriptable) o);

                            }
                        });
            }
        });

        addButton(activity, "Test save to collection sync").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(final Subscriber<? super MapScriptable> subscriber) {
                        // Start time taken just before building the payload, so the logged
                        // duration covers building the map and the blocking call.
                        long startTime = System.currentTimeMillis();

                        MapScriptable<String, Object> param = new MapScriptable<>();
                        param.put("icon", "http://beta-cs.example/v0.1/static/preproduction_content_cscommon/avatar/2107170337/2107170337.jpg");
                        param.put("source", "");
                        param.put("title", "wh测试3123123");
                        param.put("link", "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=eb029d5d-2889-4698-bb9e-5d9dc3885f39");
                        param.put("link_web", "http://course-gateway.example/onetest/course/eb029d5d-2889-4698-bb9e-5d9dc3885f39");
                        param.put("text", "asdfasdf");

                        param.put("source_id", "eLearning-businesscourse_2-eb029d5d-2889-4698-bb9e-5d9dc3885f39");
                        param.put("source_uid", "eLearning-businesscourse_2-eb029d5d-2889-4698-bb9e-5d9dc3885f39");
                        param.put("md5", "c6c88524bcfd7d81d5062e8d349bad2f");
                        param.put("content_type", "LINK");

                        MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "collection_save_event_sync", param);
                        // Logs the elapsed milliseconds and result[0].get("result"). The guard
                        // falls back to null when the array is null, empty or has a null first
                        // element, so the log line never throws.
                        Log.i("Robin", "Test save to collection sync :: time-->" + String.valueOf(System.currentTimeMillis() - startTime) + " , " + (result != null && result.length > 0 && result[0] != null ? result[0].get("result") : null));
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onError(new Exception("getFavoritesEventSync error"));
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {


                            // Logs only when the result contains a total key, the same check as
                            // the query button.
                            public void logResult(MapScriptable scriptable) {
                                if (scriptable != null && scriptable.containsKey("total")) {
                                    Log.i("Robin", "Get timeline photos, total --> " + scriptable.get("total"));
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                logResult((MapScriptable) o);

                            }
                        });

            }
        });

        // Separator between the favorites event tests and the search tests.
        addSeparator(activity);

        addButton(activity, "注册搜索源").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Registers the provider class under source id "im-collection" first, then a
                // portal "im" that lists that source. Both ids must match those used when the
                // search screen is launched.
                SearchManager.INSTANCE.registerSearchProvider("im-collection", CollectionsSearchProvider.class);
                List<String> searchSources = new ArrayList<>();
                searchSources.add("im-collection");

                SearchManager.INSTANCE.registerSearchPortal("im", searchSources);

            }
        });

        addButton(activity, "启动内容搜索界面").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens search for portal "im", the portal registered by the previous button.
                // Press that button first in the same process.
                SearchManager.INSTANCE.startSearchActivity(CollectionDebugActivity.this, "im");
            }
        });

        // Separator before the dictionary-related tests.
        addSeparator(activity);

        addButton(activity, "辞书fragment").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent dictionarySupport = new Intent();
                // Launches the dictionary test screen through an explicit Intent.
                dictionarySupport.setClass(CollectionDebugActivity.this, DictionarySupportTestActivity.class);
                startActivity(dictionarySupport);
            }
        });

        addButton(activity, "辞书收藏夹").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The from, source and sort query parameters switch the catalog page into its
                // dictionary form. sort lists two keys separated by a comma.
                String uri = "cmp://com.nd.social.collection/collection_catalog_page?from=dictionary&source=新编学生字典&sort=score,time";
                AppFactory.instance().goPage(activity, uri);
            }
        });

        addButton(activity, "辞书收藏夹弹窗").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dictionary query as above, but for the dialog page launched for a result.
                // Request code 34952 routes its answer to the branch in onActivityResult that logs
                // fav_id and source_id.
                PageUri pageUri = new PageUri("cmp://com.nd.social.collection/collection_catalog_dialog_page?from=dictionary&source=新编学生字典&sort=score,time");
                ICallBackListener backListener = new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }

                    @Override
                    public int getRequestCode() {
                        return 34952;
                    }
                };
                AppFactory.instance().goPageForResult(pageUri, backListener);
            }
        });

        addButton(activity, "辞书收藏内容列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri = "cmp://com.nd.social.collection/collection_dic_collection_list_page";
                AppFactory.instance().goPage(activity, uri);
            }
        });

        addButton(activity, "添加辞书收藏").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The array holds 27 entries, "#" plus A to Z, but nextInt(26) returns 0 to 25, so
                // the chosen entry ranges from "#" to "Y". For example, index 3 gives "C",
                // producing link_title "C不作死就不会死<sub>3</sub>" and score "C".
                final String[] characterArray = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                Random random = new Random();
                int index = random.nextInt(26);
                try {
                    MapScriptable<String, Object> param = new MapScriptable<>();
                    param.put("link_title", characterArray[index] + "不作死就不会死<sub>3</sub>");
                    param.put("text", "bu zuo si jiu bu hui si");
                    param.put("content_type", "LINK");
                    param.put("link", "http://www.baidu.com");
                    param.put("source", "com.nd.android.sdp.dictionary_123456_1");
                    param.put("score", characterArray[index]);
                    // A single tag, given as a one-element String array, as in the other payloads.
                    param.put("tags", new String[]{"成语"});
                    // Sent through the cross-component add event. Any exception thrown while
                    // building or sending is printed and the click ends there.
                    AppFactory.instance().triggerEvent(activity, "collection_add_event_sync_new", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        addButton(activity, "添加辞书收藏到收藏夹[随机数据]").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String base = "abcdefghijklmnopqrstuvwxyz";
                // Math.random() is in [0, 1), so the product truncates to 0 to 25. For example,
                // 0.5 gives 13 and charAt picks 'n'.
                int number = (int) (Math.random() * 26);  // 0到25的整数值

                char ext = base.charAt(number);

                final MapScriptable<String, Object> params = new MapScriptable<>();
                // link_title carries an HTML font tag around a single character instead of plain
                // text.
                String val = "<font face=\"Hzxy-shusongfont\">丿</font>";
                params.put("link_title", val);

                String textValue = "<a href=\"djfklsjdfkl\">山东</a>面积、数量、力量、规模、程度等方面超过一般或超过所比较的对象";
                params.put("text", textValue);
                // ext is a char, so score is stored as a boxed Character, not a String as in the
                // previous button.
                params.put("score", ext);
                params.put("content_type", "LINK");
                // Two separate UUIDs are appended, so source_id and source_uid differ from each
                // other and change on every click.
                params.put("source_id", "com.nd.sdp.component.cmp-dictionary.10.cbfe8883-ddb2-4c99-ad9d-e1e95a62dce7.zi" + UUID.randomUUID().toString());
                params.put("source_uid", "com.nd.sdp.component.cmp-dictionary.10.cbfe8883-ddb2-4c99-ad9d-e1e95a62dce7.zi" + UUID.randomUUID().toString());
                params.put("link", "cmp://com.nd.sdp.component.cmp-dictionary/dictionary_detail_page?dict_id=10&word_id=cbfe8883-ddb2-4c99-ad9d-e1e95a62dce7&spell=zi");
                params.put("source", "新编学生字典");
                params.put("tags", new String[]{"字"});
                // A raw HashMap is nested under extra_data as a map value. The ${ref_path}
                // placeholder in the audio path is sent unexpanded.
                Map extraData = new HashMap<>();
                extraData.put("dic_spell", "dà");
                extraData.put("dic_spell_file_path", "${ref_path}/edu_product/esp/assets/a8d05ca0-28a9-4c53-8ff1-334dba401a56/áng.mp3");
                extraData.put("dic_layout_type", "dic_layout_type_001");
                params.put("extra_data", extraData);
                PageUri pageUri = new PageUri("cmp://com.nd.social.collection/collection_catalog_dialog_page?from=dictionary");
                // Here the favorite data reaches the dialog page through PageUri.setParam, not an
                // event. The page receives the whole map together with from=dictionary.
                pageUri.setParam(params);
                ICallBackListener backListener = new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }

                    @Override
                    public int getRequestCode() {
                        return 34952;
                    }
                };
                // Uses request code 34952 again, so the dialog's fav_id and source_id land in
                // onActivityResult.
                AppFactory.instance().goPageForResult(pageUri, backListener);
            }
        });

        addButton(activity, "收藏夹选择移动").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("catalog_id", "1234");
                // favorite_ids is a single comma-separated string of six ids, sent with the source
                // catalog_id. action=move in the URI selects the move mode of the dialog.
                params.put("favorite_ids", "1,2,3,4,5,6");
                PageUri pageUri = new PageUri("cmp://com.nd.social.collection/collection_catalog_dialog_page?from=dictionary&action=move");
                pageUri.setParam(params);
                ICallBackListener backListener = new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }

                    @Override
                    public int getRequestCode() {
                        return 34952;
                    }
                };
                AppFactory.instance().goPageForResult(pageUri, backListener);
            }
        });

        addButton(activity, "收藏夹红点事件测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge event is sent with null parameters and, unlike the other synchronous
                // calls, runs directly on the UI thread inside onClick.
                MapScriptable<String, Object> params = null;
                MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "collection_catalog_badge_event", params);
                if (result != null && result.length > 0 && result[0] != null) {
                    MapScriptable scriptable = result[0];
                    // Logs true only when result[0] has a result key holding a Boolean true. A
                    // missing key or a value of any other type logs false.
                    Log.i("Robin", "收藏夹红点事件测试-->" + ((scriptable.containsKey("result") && scriptable.get("result") instanceof Boolean) ? (Boolean) scriptable.get("result") : false));

                }
            }
        });

        addButton(activity, "生僻字测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs, separated by " , ", the checkRareCharacters result for six inputs: Chinese
                // phrases, one character given as a Unicode escape, a mixed Latin/Chinese string
                // with a trailing space, and a single character.
                Log.i("Robin", CommonUtils.checkRareCharacters("阿扎良") + " , " +
                        CommonUtils.checkRareCharacters("绿色奥运") + " , " +
                        CommonUtils.checkRareCharacters("福娃") + " , " +
                        CommonUtils.checkRareCharacters("\u4d16") + " , " +
                        CommonUtils.checkRareCharacters("A组裁判员 ") + " , " +
                        CommonUtils.checkRareCharacters("刑"));

            }
        });

        // Registered after all buttons are built, so a click made before onCreate returns cannot
        // rely on favoriteId being updated.
        registerKvObservers();

    }


}
