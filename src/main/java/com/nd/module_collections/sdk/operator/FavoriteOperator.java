/*
 * Builds typed favorite entries from script-supplied parameter maps, uploads any attached media to
 * content storage, and submits them through CollectionsHttpCom; it also pages through favorite
 * lists, tags and source-status queries. There are two routes for adding: addFavorite reads flat
 * keys straight from the map, while addFavoriteUsingJson first parses a "message" JSON object into
 * a CollectionsEvent. Both routes resolve a dentry from an md5, a local path or a dentry id. A
 * newInstanceFavorite overload then turns the parameters, that dentry id and the md5 into a
 * Favorite subclass, which postAddFavorite sends to the server. The Context-taking overloads run
 * the blocking variant on the RxJava io scheduler and show a toast or tag view on the Android main
 * thread. All members are static, and nothing is shared between calls except the log tag.
 */
package com.nd.module_collections.sdk.operator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.AudioFavorite;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.module_collections.sdk.bean.CollectionsEvent;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.GpsFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.RichTextFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.result.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.model.result.ResultTagList;
import com.nd.module_collections.sdk.operator.abs.AbstractFavoriteOperator;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.JsonUtil;
import com.nd.module_collections.ui.utils.FavoriteTagViewHelper;
import com.nd.module_collections.ui.utils.CollectionsErrorHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteOperator extends AbstractFavoriteOperator {
	private static final String TAG = "FavoriteOperator";
	/**
	 * The private constructor means the class is only ever used through its static methods.
	 */
	private FavoriteOperator(){}

    /**
     * 添加收藏(upload、postFavorite)
     *
     * 不要在UI线程中使用！
     */
	public static Favorite addFavorite(MapScriptable params) throws DaoException, ResourceException {

		// Used only for the total-duration log once the post finishes.
		long startTime = System.currentTimeMillis();
		Log.i(TAG, "addFavorite :: 收藏开始 ["+startTime+"]");
		Favorite param;
		String url = null;
		String md5 = null;
		// This value decides both whether an upload step runs and which Favorite subclass
		// newInstanceFavorite builds later.
		String content_type = parseString(params.get("content_type"));

		// Only these five types carry a file, so only they upload; TEXT, RICHTEXT, GPS and unknown
		// types skip this block and reach newInstanceFavorite with url and md5 still null.
		if ("AUDIO".equals(content_type) || "IMAGE".equals(content_type) || "FILE".equals(content_type)
				|| "LINK".equals(content_type) || "VIDEO".equals(content_type)) {

			// The filename is forced to carry an extension taken from mime. For example, filename
			// "report" with mime "pdf" becomes "report.pdf", and a missing filename becomes
			// "no_name.pdf". A name with a dot anywhere, such as "v1.2 notes", is kept unchanged.
			if (TextUtils.isEmpty(parseString(params.get("filename")))) {
				params.put("filename", "no_name." + parseString(params.get("mime")));
				Log.w(TAG, "添加收藏未传fileName参数");
			} else if (parseString(params.get("filename")).indexOf(".") < 0) {
				params.put("filename", parseString(params.get("filename")) + "." + parseString(params.get("mime")));
				Log.w(TAG, "添加收藏未传fileName没有扩展名");
			}

			long startUpload = System.currentTimeMillis();
			Log.i(TAG, "addFavorite :: 上传开始 ["+startUpload+"]");
			// The upload source is chosen in a fixed order: md5, then local_path, then dentryid,
			// then url. Only the first key present is used, even if the map holds several of them.
			if (params.containsKey("md5")) {

                // The caller-supplied md5 is passed on, and it also becomes the favorite's md5.
                // The new dentry's id is used as the url.
                Dentry dentry = TransmitDaoManager.quickUploadByMd5(parseString(params.get("md5")), parseString(params.get("filename")));

                url = parseString(dentry.getDentryId());
                md5 = parseString(params.get("md5"));

            } else if (params.containsKey("local_path")) {

                Dentry dentry;
                try {
                    // quickUpload is tried first. A DaoException from it falls back to
                    // normalUploadSync with the same path and name, and an exception from that
                    // fallback propagates to the caller.
                    dentry = TransmitDaoManager.quickUpload(parseString(params.get("local_path")), parseString(params.get("filename")));
                }catch (DaoException e){
                    dentry = TransmitDaoManager.normalUploadSync(parseString(params.get("local_path")), parseString(params.get("filename")));
                }
				url = parseString(dentry.getDentryId());
				// No md5 was supplied on this path, so it is read from the uploaded dentry's
				// inode.
				md5 = dentry.getINode().getMd5();

            } else if (params.containsKey("dentryid")) {

                //先获取dentry，再quickUploadByMd5
                Dentry dentry = TransmitDaoManager.getDentryById(parseString(params.get("dentryid")));
                // The existing dentry is fetched only for its md5. That md5 is then registered
                // again under the params filename, and the new dentry id becomes the url.
                md5 = dentry.getINode().getMd5();
                dentry = TransmitDaoManager.quickUploadByMd5(md5, parseString(params.get("filename")));
                url = parseString(dentry.getDentryId());

            } else if (params.containsKey("url")) {
				// A plain url is used as given, with no upload, and md5 stays null.
				url = parseString(params.get("url"));
			}
			Log.i(TAG, "addFavorite :: 上传结束，耗时-->" + parseString(System.currentTimeMillis()-startUpload));
		}
		
		// Returns null for an unknown content type or when a type's required field is missing, and
		// in that case nothing is posted.
		param = newInstanceFavorite(params, url, md5);
        Favorite result = null;
		if (param != null) {

            long startPost = System.currentTimeMillis();
            Log.i(TAG, "addFavorite :: 提交收藏，post请求开始 ["+startPost+"]");
            // This is a blocking HTTP call, which is why the method must stay off the UI thread.
            result = CollectionsHttpCom.postAddFavorite (param);
            Log.i(TAG, "addFavorite :: 提交收藏，post完成，耗时-->" + parseString(System.currentTimeMillis()-startPost));

            // Receives both the original params and the server's Favorite so the tag-view data can
            // be attached to the result.
            FavoriteTagViewHelper.handleTagView(params, result);

            Log.i(TAG, "addFavorite :: 收藏完成，总耗时-->" + parseString(System.currentTimeMillis()-startTime));
        }
		// Null means no favorite could be built from the params, so nothing was posted.
		return result;
	}

    /**
     * 添加收藏(upload、postFavorite)，异步
     */
    public static Subscription addFavorite (final Context context, final MapScriptable params) {

        // The Observable emits the blocking addFavorite result once. subscribeOn(io) keeps the
        // upload and post off the main thread, and observeOn(mainThread) lets the callbacks below
        // show UI. The returned Subscription lets the caller cancel before delivery.
        return Observable.create(new Observable.OnSubscribe<Favorite>() {
                    @Override
                    public void call(Subscriber<? super Favorite> subscriber) {
                        // If the subscriber has already unsubscribed by the time the io thread
                        // runs, the whole upload and post is skipped.
                        if(!subscriber.isUnsubscribed()){
                            Favorite result = null;
                            try {
                                result = FavoriteOperator.addFavorite(params);
                                FavoriteTagViewHelper.handleTagView(params, result);
                            } catch (ResourceException e) {
                                // Both checked exceptions reach the main-thread onError below,
                                // which hands them to CollectionsErrorHandler.
                                subscriber.onError(e);
                            } catch (DaoException e){
                                subscriber.onError(e);
                            }
                            // A null result is still emitted, and onFavorite below shows it as a
                            // wrong-parameter toast.
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CollectionsErrorHandler.handleError (context, e);
                    }

                    @Override
                    public void onNext(Object favorite) {
                        // The cast is needed because this subscriber is declared over Object while
                        // the source emits Favorite.
                        onFavorite((Favorite)favorite);
                    }

                    private void onFavorite(Favorite favorite){
                        // favorite为null，表明收藏失败，显示错误提示
                        if (favorite == null) {
                            ToastUtils.display(context, R.string.collections_wrong_param);
                        } else {

                            // When tagview_enable is set on the result, the tag view is shown in
                            // place of the success toast.
                            if (favorite.isTagview_enable()) {  //菜单态
                                FavoriteTagViewHelper.showTagView(context, favorite);
                            } else {  // 收藏成功
                                ToastUtils.display(context, R.string.collections_add_success);
                            }
                        }
                    }
                });
    }

    /**
     * 上传文件并添加收藏，同步
     */
    public static Favorite addFavoriteUsingJson(MapScriptable params) throws DaoException, ResourceException {
        // Every early return below leaves this as null, which the async wrapper shows as a
        // wrong-parameter toast.
        Favorite result = null;

        //Step-1：解析CollectionsEvent
        CollectionsEvent event = convertCollectionsEvent(params);
        // convertCollectionsEvent returns null when the "message" key is absent or null, or when
        // the JSON cannot be parsed.
        if (event == null) {
            Log.w(TAG, "addFavoriteUsingJson:collectionsEvent is null");
            return result;
        }

        String content_type = event.getContent_type();
        // Types that ContentType.isSupportedType rejects end here, before any upload.
        if (!ContentType.isSupportedType(content_type)) {
            Log.w(TAG, "Unsupported content type:" + content_type);
            return result;
        }

        //Step-2：检查参数
        CollectionsEvent.ContentBean contentBean = event.getContent();
        if (contentBean == null) {
            Log.w(TAG, "The content of favorite may not be null.");
            return result;
        }
        // mime is used as the file extension when the title lacks one.
        String mime = contentBean.getMime();

        String title = contentBean.getTitle();
        // Same extension rule as the map route, applied to the title, which later becomes the
        // upload name in getDentry. For example, "clip" with mime "mp4" becomes "clip.mp4".
        if (TextUtils.isEmpty(title)) {
            contentBean.setTitle("no_name." + mime);
        } else if (title.indexOf(".") < 0) {  //如果传入的fileName不是以.作为分割，认为没有扩展名，使用mime作为扩展名
            contentBean.setTitle(title + "." + mime);
        }

        String md5 = null;
        String localPath = null, dentryId = null;
        //Step-3：获取dentry，上传相关内容，如果需要的话
        if ("IMAGE".equals(content_type) || ContentType.LINK.equals(content_type)) {

            // IMAGE and LINK both take their upload source from the image sub-object; for LINK
            // this is the optional preview image.
            CollectionsEvent.ContentBean.ImageBean imageBean = contentBean.getImage();
            if (imageBean != null) {
                md5 = imageBean.getMd5();
                localPath = imageBean.getLocal_path();
                dentryId = imageBean.getDentryid();
            }

        } else if ("AUDIO".equals(content_type)) {

            CollectionsEvent.ContentBean.AudioBean audioBean = contentBean.getAudio();
            if (audioBean != null) {
                md5 = audioBean.getMd5();
                localPath = audioBean.getLocal_path();
                dentryId = audioBean.getDentryid();
            }

        } else if ("VIDEO".equals(content_type)) {

            // For VIDEO, both the capture size and the video size must be present and positive, or
            // null is returned before any upload. For example, a size of "0" stops here. A
            // non-numeric size makes Long.valueOf throw NumberFormatException out of this method.
            CollectionsEvent.ContentBean.CaptureBean captureBean = event.getContent().getCapture();
            if (captureBean != null) {
                // The capture size is checked only when a capture object exists. A video with no
                // capture passes this step and is rejected later in createVideoFavorite.
                if (TextUtils.isEmpty(captureBean.getSize())) {
                    Log.w(TAG, "collections error:The size of capture for VIDEO is illegal, size is null");
                    return result;
                }
                if (Long.valueOf(captureBean.getSize()) <= 0) {
                    Log.w(TAG, "collections error:The size of capture for VIDEO is illegal, size=0");
                    return result;
                }
            }

            CollectionsEvent.ContentBean.VideoBean videoBean = contentBean.getVideo();
            if (videoBean != null) {
                md5 = videoBean.getMd5();
                localPath = videoBean.getLocal_path();
                dentryId = videoBean.getDentryid();
            }
            // This is the same contentBean already checked as non-null above, so the video size
            // check always runs.
            CollectionsEvent.ContentBean videoContentBean = event.getContent();
            if (videoContentBean != null) {
                if (TextUtils.isEmpty(videoContentBean.getSize())) {
                    Log.w(TAG, "collections error:The size of VIDEO is illegal, size is null");
                    return result;
                }
                if (Long.valueOf(videoContentBean.getSize()) <= 0) {
                    Log.w(TAG, "collections error:The size of VIDEO is illegal, size=0");
                    return result;
                }
            }
        } else if ("FILE".equals(content_type)) {

            CollectionsEvent.ContentBean.FileBean fileBean = contentBean.getFile();
            if (fileBean != null) {
                md5 = fileBean.getMd5();
                localPath = fileBean.getLocal_path();
                dentryId = fileBean.getDentryid();
            }

        }

        // getDentry tries md5, then local path, then dentry id. When all are empty, as for TEXT
        // and RICHTEXT or a LINK without an image, it returns null and the values read above are
        // left unchanged.
        Dentry dentry = getDentry(md5, localPath, dentryId, contentBean.getTitle());
        if (dentry != null) {
            // The dentry's own md5 and id replace the source values, so a favorite built from a
            // local path still gets both.
            md5 = dentry.getINode().getMd5();
            dentryId = parseString(dentry.getDentryId());
        }

        //Step-4: 创建Favorite对象，并提交请求
        Favorite param = newInstanceFavorite(event, dentryId, md5);
        if (param == null) {
            Log.w(TAG, "The favorite is null");
            return result;
        }
        result = CollectionsHttpCom.postAddFavorite (param);

        // 附加tagview相关数据
        if (result != null) {
            // margintop and tagview_enable come from the incoming event rather than the server
            // response. They are attached so the main-thread subscriber can decide between the tag
            // view and the success toast.
            result.setMargintop(event.getMargintop());
            result.setTagview_enable(event.isTagview_enable());
        }

        return result;
    }

    /**
     * 上传文件并添加收藏，异步
     */
    public static Subscription addFavoriteUsingJson (final Context context, final MapScriptable params) {

        // Same scheduling and UI handling as the async addFavorite, except the io thread runs the
        // JSON-based addFavoriteUsingJson.
        return Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                // Skips the upload and post if the subscriber has already unsubscribed.
                if(!subscriber.isUnsubscribed()){
                    Favorite result = null;
                    try {
                         result = FavoriteOperator.addFavoriteUsingJson(params);
                    } catch (ResourceException e) {
                        subscriber.onError(e);
                    } catch (DaoException e){
                        subscriber.onError(e);
                    }
                    // A null result is emitted too, and onFavorite below turns it into the
                    // wrong-parameter toast.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both checked exceptions from the io thread are reported here through the shared
                // error handler.
                CollectionsErrorHandler.handleError (context, e);
            }

            @Override
            public void onNext(Object favorite) {
                onFavorite((Favorite)favorite);
            }

            private void onFavorite(Favorite favorite){
                // favorite为null，表明收藏失败，显示错误提示
                if (favorite == null) {

                    ToastUtils.display(context, R.string.collections_wrong_param);

                } else {

                    // When tagview_enable is set, the tag view replaces the success toast.
                    if (favorite.isTagview_enable()) {  // 菜单态
                        FavoriteTagViewHelper.showTagView(context, favorite);
                    } else {  // 收藏成功

                        ToastUtils.display(context, R.string.collections_add_success);
                    }
                }
            }
        });
    }

    /**
     * 根据源ID批量获取收藏状态
     */
    public static ResultPostSources batchGetBySid(MapScriptable params) throws ResourceException {
        // The value must be an ArrayList; if it is null or empty, the method returns null without
        // any request.
        ArrayList<String> source_ids = (ArrayList<String>) params.get("source_ids");
        ResultPostSources result = null;

        if (source_ids != null && source_ids.size() > 0) {
            result = new ResultPostSources();
            // Ids are sent in chunks of 50, with totals summed and lists concatenated into one
            // result. For example, 120 ids produce requests for [0,50), [50,100) and [100,120).
            int limit = 50;
            int offset = 0;
            while (true) {
                List<String> param = new ArrayList<String>();

                param.clear();
                param.addAll(source_ids);
                // The end index is clamped to the list size so the last chunk can be shorter than
                // the limit.
                param = param.subList(offset, (offset + limit) > source_ids.size() ? source_ids.size() : (offset + limit));
                ResultPostSources tmp = CollectionsHttpCom.postSources(param);

                result.setTotal(result.getTotal() + tmp.getTotal());
                result.getList().addAll(tmp.getList());

                offset += limit;
                // The loop stops once offset reaches the id count. With exactly 100 ids, offset
                // hits 100 after two requests and no empty third request is sent.
                if (offset >= source_ids.size()) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 解析CollectionsEvent的json串
     * @param params
     * @return null if error
     */
    private static CollectionsEvent convertCollectionsEvent (MapScriptable params) {
        CollectionsEvent result = null;

        // The value is cast directly, so a non-JSONObject value would throw ClassCastException
        // here, outside the try block below.
        JSONObject json = (JSONObject) params.get("message");
        if (json == null) {
            Log.w("CollectionsComponent", "convertCollectionsEvent:the pare may " +
                    "not contain the key 'message' or the value maybe null");
            return result;
        }

        String jsonStr = json.toString();
        Log.d("Collections ", jsonStr);

        try {
            // Any parse failure is logged and turned into null, so callers only need to check for
            // null.
            result = JsonUtil.parseObj(jsonStr, CollectionsEvent.class);
        } catch (Exception e) {

            Log.w(TAG, "Convert json into CollectionsEvent object error:" + e);
            result = null;
        }

        return result;

    }

    private static Favorite createAudioFavorite(CollectionsEvent.ContentBean contentBean, String dentryUrl, String md5) {
        Favorite result = null;

        // An audio favorite needs both the uploaded dentry id and its md5, and null is returned
        // when either is missing.
        if (TextUtils.isEmpty(dentryUrl) || TextUtils.isEmpty(md5)) {
            Log.w(TAG, "[createAudioFavorite]The md5 or audio url is null");
            return null;
        }

        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        // Size and duration arrive as strings in the event and are converted by the inherited
        // parse helpers.
        long size = parseLong(contentBean.getSize());
        int dura = parseInt(contentBean.getDura());
        Map extraData = contentBean.getExtra_data();

        result = new AudioFavorite(dentryUrl, title, mime, dura, size, md5, extraData);

        return result;

    }

    private static Favorite createFileFavorite(CollectionsEvent.ContentBean contentBean, String dentryUrl, String md5) {
        Favorite result = null;

        // A file favorite needs both md5 and a dentry id.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryUrl)) {
            Log.w(TAG, "[createFileFavorite]The md5 or file url is null");
            return null;
        }

        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        long size = parseLong(contentBean.getSize());
        Map extraData = contentBean.getExtra_data();

        result = new FileFavorite(dentryUrl, title, mime, size, md5, extraData);
        return result;

    }

    private static Favorite createImageFavorite(CollectionsEvent.ContentBean contentBean, String dentryUrl, String md5) {
        Favorite result = null;
        // An image favorite needs both md5 and a dentry id. Width, height and size are then
        // converted from the event's strings.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryUrl)) {
            Log.w(TAG, "[createImageFavorite]The md5 or image url is null");
            return null;
        }

        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        int width = parseInt(contentBean.getWidth());
        int height = parseInt(contentBean.getHeight());
        long size = parseLong(contentBean.getSize());
        Map extraData = contentBean.getExtra_data();

        result = new ImageFavorite(dentryUrl, title, mime, width, height, md5, size, extraData);
        return result;

    }

    private static Favorite createLinkFavorite(CollectionsEvent.ContentBean contentBean, String imgUrl, String md5) {
        Favorite result = null;

        String link = contentBean.getLink();
        // The link is the only required field; the preview image, text and title may all be
        // absent.
        if (TextUtils.isEmpty(link)) {
            Log.w(TAG, "[createLinkFavorite]The link url is null");
            return null;
        }

        Map extraData = contentBean.getExtra_data();
        // imgUrl and md5 are null when no preview image was uploaded.
        result = new LinkFavorite(link, imgUrl, contentBean.getText(), contentBean.getLink_web(), md5, contentBean.getTitle(), extraData);

        // Image metadata is attached only when a preview dentry exists, so a link without an image
        // carries no size, width, height, alt or mime.
        if (!TextUtils.isEmpty(imgUrl)) { // 有图片信息
            String mime = contentBean.getMime();
            int width = parseInt(contentBean.getWidth());
            int height = parseInt(contentBean.getHeight());
            long size = parseLong(contentBean.getSize());

            ((LinkFavorite)result).setImageSize(size);
            ((LinkFavorite)result).setImageWidth(width);
            ((LinkFavorite)result).setImageHeight(height);
            ((LinkFavorite)result).setImageAlt( contentBean.getAlt() );
            ((LinkFavorite)result).setImageMime(mime);
        }

        return result;

    }

    private static Favorite createRichTextFavorite(CollectionsEvent.ContentBean contentBean) {

        Favorite result;

        String richText = contentBean.getRich_text();
        Map extraData = contentBean.getExtra_data();

        // Empty or null rich text yields null, so nothing is posted.
        if (!TextUtils.isEmpty(richText)) {

            result = new RichTextFavorite(richText, extraData);
        } else {

            Log.w(TAG, "[createTextFavorite]The text is null");
            result = null;
        }

        return result;

    }

    private static Favorite createTextFavorite(CollectionsEvent.ContentBean contentBean) {

        Favorite result;

        String text = contentBean.getText();
        Map extraData = contentBean.getExtra_data();

        // Empty or null text yields null, so nothing is posted.
        if (!TextUtils.isEmpty(text)) {

            result = new TextFavorite(text, extraData);
        } else {

            Log.w(TAG, "[createTextFavorite]The text is null");
            result = null;
        }

        return result;

    }

    private static Favorite createVideoFavorite(CollectionsEvent.ContentBean contentBean, String dentryUrl, String md5) throws DaoException {
        Favorite result = null;

        //capture
        Capture capture = null;
        // The capture image is uploaded separately through getDentry, using the video's title as
        // its name.
        CollectionsEvent.ContentBean.CaptureBean captureBean = contentBean.getCapture();
        if (captureBean != null) {
            Dentry dentry = getDentry(captureBean.getMd5(), captureBean.getLocal_path(), captureBean.getDentryid(), contentBean.getTitle());
            if (dentry != null) {
                String image = parseString(dentry.getDentryId());
                String md5Capture = dentry.getINode().getMd5();
                // The Capture is built only when the upload returns both an id and an md5;
                // otherwise it stays null.
                if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(md5Capture)) {
                    capture = new Capture();
                    capture.image = image;
                    capture.md5 = md5Capture;
                    capture.mime = captureBean.getMime();
                    capture.width = parseInt(captureBean.getWidth());
                    capture.height = parseInt(captureBean.getHeight());
                    capture.size = parseLong(captureBean.getSize());
                    capture.alt = captureBean.getAlt();
                }
            }
        }
        // A video favorite needs a capture, a dentry id and an md5, and null is returned when any
        // of them is missing.
        if (capture == null || TextUtils.isEmpty(dentryUrl) || TextUtils.isEmpty(md5)) {
            Log.w(TAG, "[createVideoFavorite]The Thumbnail, md5 or video url is null");
            return null;
        }

        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        int width = parseInt(contentBean.getWidth());
        int height = parseInt(contentBean.getHeight());
        long size = parseLong(contentBean.getSize());
        int dura = parseInt(contentBean.getDura());
        Map extraData = contentBean.getExtra_data();

        result = new VideoFavorite(dentryUrl, title, mime, width, height, size, capture, dura, md5, extraData);

        return result;

    }

    /**
     * 删除单个收藏
     *
     * 不要在UI线程中使用！
     */
    public static boolean deleteFavorite(String id) throws ResourceException {
        // Always returns true on return; a failed delete surfaces only as a ResourceException.
        CollectionsHttpCom.deleteFavorite(id);
        return true;
    }

    /**
     * Picks a single source in order: md5 first, then local path, then dentry id. If all three are
     * empty, it returns null and nothing is uploaded.
     */
    private static Dentry getDentry(String md5, String localPath, String dentryid, String title) throws DaoException {
        Dentry dentry = null;
        if (!TextUtils.isEmpty(md5)) {
            dentry = TransmitDaoManager.quickUploadByMd5(md5, title);
        } else if (!TextUtils.isEmpty(localPath)) {
            try {
                // On a DaoException from quickUpload, the same path and title are retried with
                // normalUploadSync.
                dentry = TransmitDaoManager.quickUpload(localPath, title);
            }catch (DaoException e){
                dentry = TransmitDaoManager.normalUploadSync(localPath, title);
            }
        } else if (!TextUtils.isEmpty(dentryid)) {
            // The existing dentry is fetched only for its md5, which is then registered again
            // under the given title.
            dentry = TransmitDaoManager.quickUploadByMd5(TransmitDaoManager.getDentryById(dentryid).getINode().getMd5(), title);
        }
        return dentry;
    }

    /**
     * 获取当前用户所有的收藏列表
     */
    public static List<Favorite> getFavoriteList(String current_uid) throws ResourceException {
        ArrayList<Favorite> result = new ArrayList<Favorite>();
        // Pages of 20 are fetched until one comes back short. For example, 45 favorites take pages
        // of 20, 20 and 5. With exactly 40, a third request returns an empty page and ends the
        // loop.
        int limit = 20;
        int offset = 0;
        while (true) {
            // An empty tag name is passed so the list is not filtered by tag.
            List<Favorite> tmp = getFavoriteList("", current_uid, offset, limit);
            result.addAll(tmp);
            offset += limit;
            if (tmp.size() < limit) {
                break;
            }
        }
        return result;
    }

    /**
     * Fetches a single page with no tag filter, leaving paging to the caller.
     */
    public static List<Favorite> getFavoriteList(String current_uid, int offset, int limit) throws ResourceException {

        return getFavoriteList ("", current_uid, offset, limit);
    }

    private static List<Favorite> getFavoriteList (String tagName, String current_uid, int offset, int limit) throws ResourceException {

        return CollectionsHttpCom.getFavoriteList(tagName, current_uid, offset, limit).getList();
    }

    public static List<Favorite> getFavoriteList (String tag, List<String> catalogIds, List<String> types, int offset, int limit) throws ResourceException {

        // A null response is passed back as null rather than as an empty list.
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(tag, catalogIds, types, offset, limit);
        if (result == null) {
            return null;
        }
        return result.getList();

    }

    /**
     * 获取当前用户所有的包含指定tag的收藏列表
     *
     * 不要在UI线程中使用！
     */
    public static List<Favorite> getFavoriteListByTag(String tagName) throws ResourceException {
        ArrayList<Favorite> result = new ArrayList<Favorite>();
        // Uses the same paging rule as getFavoriteList: fetch 20 at a time and stop on the first
        // page shorter than 20.
        int limit = 20;
        int offset = 0;
        while (true) {
            List<Favorite> tmp = getFavoriteListByTag(tagName, offset, limit);
            result.addAll(tmp);
            offset += limit;
            if (tmp.size() < limit) {
                break;
            }
        }
        return result;
    }

    private static List<Favorite> getFavoriteListByTag(String tagName, int offset, int limit) throws ResourceException {

        return CollectionsHttpCom.getFavoriteListByTag(tagName, offset, limit).getList();
    }

    /**
     * 根据源ID获取收藏状态
     */
    public static ResultPostSources getFavoriteStatus(List<String> param) throws ResourceException {

        // A single request with no chunking, unlike batchGetBySid.
        return CollectionsHttpCom.postSources(param);
    }

    /**
     * 获取收藏tag
     */
    public static List<String> getFavoriteTag(String current_uid) throws ResourceException {
        List<String> result = new ArrayList<String>();
        // The offset advances by the number of tags actually returned. Paging stops on a null item
        // list or a page shorter than 20.
        int limit = 20;
        int offset = 0;
        while (true) {

            List<String> tagItems = CollectionsHttpCom.getUserFavoriteTag(current_uid, offset, limit).getItems();
            if (tagItems != null) {
                result.addAll(tagItems);
                offset += tagItems.size();
            }
            if (tagItems == null || tagItems.size() < limit) {
                break;
            }
        }
        return result;
    }

    private static String getIconUrl(String iconUri) throws DaoException{

        String iconUrl = "";
        if (TextUtils.isEmpty(iconUri)) {

            iconUrl = "";

        } else if (iconUri.startsWith("http://") || iconUri.startsWith("https://")) {

            iconUrl = iconUri;

        } else if (iconUri.startsWith("dentryid://")) {

            // replace removes every occurrence of the prefix, not only the leading one.
            iconUri = iconUri.replace("dentryid://", "");
            //先获取dentry，再quickUploadByMd5
            Dentry d = TransmitDaoManager.getDentryById(iconUri);
            String md5 = d.getINode().getMd5();
            // The fetched dentry's md5 is registered again under that dentry's own name, and the
            // new id is converted into a download URL.
            Dentry dentry = TransmitDaoManager.quickUploadByMd5(md5, d.getName());
            String url = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
            iconUrl = url;

        } else if (iconUri.startsWith("file://")) {

            iconUri = iconUri.replace("file://", "");
            File file = new File(iconUri);
            String fileName = file.getName();

            Dentry dentry;
            try {
                // The local file's own name is used as the upload name. On a DaoException, the
                // code falls back to normalUploadSync.
                dentry = TransmitDaoManager.quickUpload(iconUri, fileName);
                String url = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
                iconUrl = url;
            }catch (DaoException e){
                dentry = TransmitDaoManager.normalUploadSync(iconUri, fileName);
                // A null result from the fallback upload leaves the icon empty instead of failing.
                if (dentry != null) {
                    String url = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
                    iconUrl = url;
                } else {
                    iconUrl = "";
                }
            }
        }
        return iconUrl;
    }

    public static ResultTagList getTagList() throws ResourceException {

        return CollectionsHttpCom.getTagList();
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable params) throws ResourceException {

        // A missing or empty source_id returns null without a request.
        String source_id = parseString(params.get("source_id")); // 源ID

        if (TextUtils.isEmpty(source_id)) {
            return null;
        }

        // offset and limit default to 0 and 20 when absent or empty. For example, "offset" = "40"
        // requests from the 41st user onward. A non-numeric value throws NumberFormatException.
        int offset = !TextUtils.isEmpty(parseString(params.get("offset"))) ? Integer.valueOf(parseString(params.get("offset"))) : 0;
        int limit = !TextUtils.isEmpty(parseString(params.get("limit"))) ? Integer.valueOf(parseString(params.get("limit"))) : 20;
        return CollectionsHttpCom.getUsersBySourceId(source_id, offset, limit, null);
    }

    /**
     * Builds the typed Favorite from a parsed CollectionsEvent. Type names are compared exactly,
     * so "image" matches no branch, and GPS has no branch here.
     */
    private static Favorite newInstanceFavorite(CollectionsEvent event, String dentryUrl, String md5) throws DaoException {
        Favorite result = null;

        CollectionsEvent.ContentBean contentBean = event.getContent();
        if (contentBean == null) {
            Log.w(TAG, "[newInstanceFavorite]The content of favorite is null.");
            return null;
        }

        String content_type = event.getContent_type();

        if ("IMAGE".equals(content_type)) {

            result = createImageFavorite(contentBean, dentryUrl, md5);

        } else if ("FILE".equals(content_type)) {

            result = createFileFavorite(contentBean, dentryUrl, md5);

        } else if ("TEXT".equals(content_type)) {

            result = createTextFavorite(contentBean);

        }  else if ("RICHTEXT".equals(content_type)) {

            result = createRichTextFavorite(contentBean);

        } else if ("LINK".equals(content_type)) {

            result = createLinkFavorite(contentBean, dentryUrl, md5);

        } else if ("AUDIO".equals(content_type)) {

            result = createAudioFavorite(contentBean, dentryUrl, md5);

        } else if ("VIDEO".equals(content_type)) {

            result = createVideoFavorite(contentBean, dentryUrl, md5);

        }

        // Unknown types and failed required-field checks both return null before any common fields
        // are set.
        if (result == null) {
            return null;
        }

        // The shared fields are copied from the event only after the type-specific object exists.
        result.setSourceUid(event.getSource_uid());
        result.setSourceId(event.getSource_id());
        result.setSource(event.getSource());
        result.setTitle(event.getTitle());
        result.setTags(event.getTags());
        result.setScore(event.getScore());
        result.setCatalog_ids(event.getCatalog_ids());

        // 设置icon
        String iconUri = event.getIcon();
        // getIconUrl can upload the icon, so building the favorite may cause a second upload.
        result.setIcon(getIconUrl(iconUri));

        return result;
    }

    /**
     * Builds the typed Favorite from flat map keys. Type names are compared ignoring case, so
     * "image" and "IMAGE" both match.
     */
    private static Favorite newInstanceFavorite(MapScriptable params, String dentryUrl, String md5) throws DaoException {
        Favorite result = null;

        String content_type = parseString(params.get("content_type"));

        if (content_type.equalsIgnoreCase("IMAGE")) {

            // Width, height and size fall back to 0 when missing. Unlike the JSON route, IMAGE
            // here does not require md5 or a dentry id.
            result = new ImageFavorite(dentryUrl, parseString(params.get("filename")), parseString(params.get("mime")),
                    parseInt(parseString(params.get("width")), 0), parseInt(parseString(params.get("height")), 0),
                    md5, parseLong(parseString(params.get("size")), 0L),
                    parseMap(params.get("extra_data")));

        } else if (content_type.equalsIgnoreCase("FILE")) {

            // A FILE favorite requires a size key to be present.
            if(params.get("size")==null){
                return result;
            }
            result = new FileFavorite(dentryUrl, parseString(params.get("filename")),
                    parseString(params.get("mime")), parseLong(parseString(params.get("size")), 0L),
                    md5, parseMap(params.get("extra_data")));

        } else if (content_type.equalsIgnoreCase("TEXT")) {

            result = new TextFavorite(parseString(params.get("text")), parseMap(params.get("extra_data")));

        } else if (content_type.equalsIgnoreCase("RICHTEXT")) {

            result = new RichTextFavorite(parseString(params.get("rich_text")), parseMap(params.get("extra_data")));

        } else if (content_type.equalsIgnoreCase("LINK")) {

            // A LINK favorite requires a non-empty link.
            if(TextUtils.isEmpty(parseString(params.get("link")))){
                return result;
            }
            result = new LinkFavorite(parseString(params.get("link")), dentryUrl, parseString(params.get("text")),
                    parseString(params.get("link_web")), md5, parseString(params.get("link_title")),
                    parseMap(params.get("extra_data")));

            // Preview-image fields are copied only when a preview was uploaded, and each one only
            // when its own key is present.
            if(!TextUtils.isEmpty(dentryUrl)) {
                if(params.containsKey("img_size")){
                    long size = parseLong(parseString(params.get("img_size")), 0L);
                    ((LinkFavorite) result).setImageSize(size);
                }
                if(params.containsKey("img_width")){
                    int width = parseInt(parseString(params.get("img_width")), 0);
                    ((LinkFavorite) result).setImageWidth(width);
                }
                if(params.containsKey("img_height")){
                    int height = parseInt(parseString(params.get("img_height")), 0);
                    ((LinkFavorite) result).setImageHeight(height);
                }
                if(params.containsKey("img_alt")){
                    String alt = parseString(params.get("img_alt"));
                    ((LinkFavorite) result).setImageAlt(alt);
                }
                if(params.containsKey("img_mime")){
                    String mime = parseString(params.get("img_mime"));
                    ((LinkFavorite) result).setImageMime(mime);
                }
            }

        } else if (content_type.equalsIgnoreCase("AUDIO")) {

            // AUDIO requires a positive size. A Number is used directly, for example 2048, while a
            // string is parsed with a 0L fallback. A missing size or a result of 0 or less returns
            // null.
            if(params.get("size")==null){
                Log.w(TAG, "collections error:The size for AUDIO is illegal, size is null");
                return result;
            }
            Object size = params.get("size");
            long audioSize = size instanceof Number ? ((Number) size).longValue() : parseLong(parseString(size), 0L);
            if(audioSize<=0){
                Log.w(TAG, "collections error:The size for AUDIO is illegal, size=0");
                return result;
            }
            result = new AudioFavorite(dentryUrl, parseString(params.get("filename")),
                    parseString(params.get("mime")), parseInt(parseString(params.get("dura")), 0),
                    audioSize,
                    md5, parseMap(params.get("extra_data")));

        } else if (content_type.equalsIgnoreCase("VIDEO")) {
            // The thumbnail is taken directly from params as a Capture object, and it is not
            // uploaded on this route.
            result = new VideoFavorite(dentryUrl, parseString(params.get("filename")),
                    parseString(params.get("mime")), parseInt(parseString(params.get("width")), 0),
                    parseInt(parseString(params.get("height")), 0), parseLong(parseString(params.get("size")), 0L),
                    (Capture)params.get("capture"), parseInt(parseString(params.get("dura")), 0),
                    md5, parseMap(params.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("GPS")) {
            // GPS favorites can be built only on this map route; x and y fall back to 0.0.
            result = new GpsFavorite(parseString(params.get("address")),
                    parseDouble(parseString(params.get("x")), 0.0), parseDouble(parseString(params.get("y")), 0.0),
                    parseMap(params.get("extra_data")));
        } else {

            // Unknown types return null before any common fields are set.
            return result;
        }

        result.setSourceUid(parseString(params.get("source_uid")));
        result.setSourceId(parseString(params.get("source_id")));
        result.setSource(parseString(params.get("source")));
        result.setTitle(parseString(params.get("title")));

        // Tags are accepted either as a List or as a String[] converted with Arrays.asList. Any
        // other type is ignored.
        if (params.containsKey("tags")) {
            Object tags = params.get("tags");
            if (tags instanceof List) {
                result.setTags((List<String>) tags);
            } else if (tags instanceof String[]) {
                String[] temp = (String[]) tags;
                if (temp != null) {
                    result.setTags(Arrays.asList(temp));
                }
            }
        }

        result.setScore(parseString(params.get("score")));
        // catalog_ids is applied only when it is a long[]; other array or list types are skipped.
        if (params.containsKey("catalog_ids")) {
            if (params.get("catalog_ids") instanceof long[]) {
                result.setCatalog_ids((long[]) params.get("catalog_ids"));
            }
        }

        // 设置icon
        String iconUri = parseString(params.get("icon"));
        // The icon is resolved through getIconUrl, which may upload it; an unrecognized icon
        // scheme is stored as "".
        result.setIcon(getIconUrl(iconUri));

        return result;
    }

}
