/*
 * Hosts an exercise-answering web page inside a WebView, relays player calls to it, and uploads
 * answer attachments. The constructor runs three steps in order: it picks the environment, builds
 * the web container, presenter and bridge, then prepares the upload state. The presenter needs the
 * environment, and the bridge needs the presenter. Question loading, answer requests, font size
 * and pause go straight to the presenter. Each upload's returned uuid is stored with its answers
 * and listener, so later upload callbacks can find the caller's listener and turn results back
 * into this package's Answer type.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadAnswerListener;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadAnswersListener;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadConfig;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.model.UploadTaskInfo;
import com.nd.sdp.courseware.exercisemaster.presenter.ExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;
import com.nd.sdp.courseware.exerciseupload.inf.IUploadCallback;
import com.nd.sdp.courseware.exerciseupload.model.ResultCode;
import com.nd.sdp.courseware.exerciseupload.model.UploadResult;
import com.nd.sdp.courseware.exerciseupload.upload.ExercisesUploadPresenter;
import com.nd.sdp.module.bridge.ModuleWebBridger;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Nearly every public call delegates to mPresenter, so an instance is only usable after the
 * constructor's initContainer has created it.
 */
public class ExerciseMasterContainer implements IExerciseMasterContainer {

    private static final String TAG = "ExerciseMasterCmp";

    private ExerciseMasterEnvironment mEnvironment;
    private IExerciseMasterPresenter mPresenter;
    private IExerciseMasterListener mListener;
    private WebContainerDelegate mWebContainerDelegate;
    private ModuleWebBridger mModuleWebBridger;
    private Activity activity;
    private ExercisesUploadPresenter mUploadPresenter;
    /**
     * Keyed by the uuid returned from each upload. It is created in initUploadData and set to null
     * by destroyUploadTask, which is why every accessor checks it for null first. Entries are
     * never removed when a task finishes; they stay until destroyUploadTask clears the map.
     */
    private Map<String, UploadTaskInfo> mUploadTaskMap;// 上传资源任务数据
    /**
     * Scale factor for turning a current/all pair into a whole-number percentage.
     */
    private final int PERCENTAGE = 100;

    public ExerciseMasterContainer(Activity activity, ViewGroup container) {
        this(activity, container, null);
    }

    public ExerciseMasterContainer(Activity activity, ViewGroup container, ExerciseMasterEnvironment exerciseMasterEnvironment) {
        this(activity, container, exerciseMasterEnvironment, true);
    }

    /**
     * The order matters: initContainer reads mEnvironment, so initEnv must run first, and upload
     * state is set up last.
     */
    public ExerciseMasterContainer(Activity activity, ViewGroup container, ExerciseMasterEnvironment exerciseMasterEnvironment, boolean useX5) {
        // 初始化参数
        initEnv(exerciseMasterEnvironment);

        // 创建容器
        initContainer(activity, container, useX5);
        // 初始化上传数据
        initUploadData();
    }

    /**
     * With no environment given, the component lookup is done only for its side effect and its
     * result is discarded. A failure is just logged, and the environment then comes from
     * EnvironmentUtils either way.
     */
    private void initEnv(ExerciseMasterEnvironment playerEnv) {
        if (playerEnv == null) {
            try {
                AppFactory.instance().getComponent("com.nd.sdp.courseware.courseware-exercise-master");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "无法取到作答业务组件或非应用工厂接入方式！");
            }
            mEnvironment = EnvironmentUtils.getExerciseMasterEnvironment();
        } else {
            mEnvironment = playerEnv;
        }
    }

    private void initContainer(Activity activity, ViewGroup container, boolean useX5) {
        this.activity = activity;

        PresenterManager.setScanAssetsOnly(true);

        // 创建WebContainerDelegate
        mWebContainerDelegate = new WebContainerDelegate(activity, useX5);

        // add作答view
        container.addView(mWebContainerDelegate.getWebContainer().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This IWebView from the container is what the presenter drives.
        IWebView webView = mWebContainerDelegate.getWebContainer().getWebView();
        // 开启WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 8 != mEnvironment.getEnv()) {
            WebView.setWebContentsDebuggingEnabled(true);

            try {
                Log.i(TAG, "采用腾讯X5浏览器内核，若要调试，请查阅官方调试说明：https://x5.tencent.com/tbs/guide/debug.html");
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When getEnv() returns -1, the page URL is host, then "?", then params; for example, host
        // A with params b=1 gives A?b=1. Any other value loads the page bundled in the app assets.
        if (-1 == mEnvironment.getEnv()) {// 线上环境
            mPresenter = new ExerciseMasterPresenter(activity, webView, mEnvironment.getHost() + "?" + mEnvironment.getParams());
        } else {// 离线环境
            Log.d(TAG, "在线模式");
            mPresenter = new ExerciseMasterPresenter(activity, webView, "file:///android_asset/com.nd.sdp.courseware.exercise/mobile-play-access.html");
        }
        // This must come after the presenter is built, because createBridger reads
        // mPresenter.getExerciseMasterBridge().
        createBridger();
    }

    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        // The listener is kept here and also handed to the presenter, which is the one that calls
        // it.
        this.mListener = listener;
        mPresenter.setExerciseMasterListener(listener);
    }

    @Override
    public void loadQuestion(Question question, Config config) {
        Log.d(TAG, "加载题目资源");
        mPresenter.loadQuestion(question, config);
    }

    private void createBridger() {
        // Every overridden native helper method here does nothing; screenShot always returns null.
        ModuleWebBridger.Builder builder = new ModuleWebBridger.Builder(new IcrNativeBusinessHelper(activity) {
            @Override
            public void notifyCurrentInputArea(RectF rect, int pageHeight) {

            }

            @Override
            public String screenShot(JsScreenShotInfo jsScreenShotInfo, int outputWidth, int outputHeight, int pageWidth, int pageHeight) {
                return null;
            }

            @Override
            public void onEvent(String eventName, String eventData) {

            }
        }, mWebContainerDelegate.getWebContainer());
        // The presenter's bridge is registered as the module bridge, linking the page's script
        // calls to the presenter.
        builder.setModuleBridge(mPresenter.getExerciseMasterBridge());
        mModuleWebBridger = builder.build();
        // Both page-load callbacks only write a log line.
        mModuleWebBridger.setPlayerListener(new IPlayerListener() {
            @Override
            public void onMainLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
                LogUtils.d("onMainLoaded");
            }

            @Override
            public void onPageLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
                LogUtils.d("onPageLoaded");
            }
        });
    }

    /**
     * 初始化上传数据
     */
    private void initUploadData() {
        mUploadPresenter = ExercisesUploadPresenter.getInstance();
        // The map is created only if absent, so an existing map is not replaced.
        if (mUploadTaskMap == null) {
            mUploadTaskMap = new ConcurrentHashMap<>();
        }
    }

    @Override
    public Question getQuestion() {
        return mPresenter.getQuestion();
    }

    @Override
    public void getCurrentAnswerData() {
        // Nothing is returned here; the call just asks the presenter for the answer.
        mPresenter.getAnswer();
    }

    @Override
    public IWebView getWebView() {
        return mWebContainerDelegate.getWebView();
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        mPresenter.playerSetFontSize(fontSize);
    }

    @Override
    public void pause() {
        mPresenter.playerPause();
    }


    @Override
    public void destroy() {
        // Teardown order: the presenter, then the bridge, then the WebView is pointed at
        // about:blank, stopped and destroyed, and finally upload state is dropped. After this the
        // instance must not be used, since the WebView and upload presenter are gone.
        mPresenter.playerDestroy();
        mModuleWebBridger.destroy();
        mWebContainerDelegate.getWebContainer().getWebView().loadUrl("about:blank");
        mWebContainerDelegate.getWebView().stopLoading();
        mWebContainerDelegate.getWebView().destroy();
        destroyUploadTask();
    }

    @Override
    public String uploadAttachment(IUploadConfig config, List<Answer> answers, final IUploadAnswersListener listener) {
         // createAnswers needs a non-null list. The uuid comes back synchronously, and callbacks
         // look up the listener by that uuid.
         String uuid = mUploadPresenter.upload(createCSConfig(config), createAnswers(answers), new IUploadCallback() {
            @Override
            public void onTaskStart(String uuid) {
                LogUtils.d("upload Attachment onTaskStart UUID:" + uuid);
            }

            @Override
            public void onTaskProgress(String uuid, int current, int all) {
                LogUtils.d("upload Attachment onTaskProgress UUID:" + uuid + ";current:" + current + ";all:" + all);

                IUploadAnswersListener cacheListener = (IUploadAnswersListener) getUploadListener(uuid);
                if (cacheListener != null) {
                    // For example, current 3 of all 4 gives 3*100/4 = 75. Integer division
                    // truncates, so 1 of 3 gives 33.
                    int progress = current * PERCENTAGE / all;
                    cacheListener.onProgress(uuid, progress);
                }
            }

            @Override
            public void onTaskFinish(String uuid, UploadResult result) {
                LogUtils.d("upload Attachment onTaskFinish UUID:" + uuid);
                IUploadAnswersListener cacheListener = (IUploadAnswersListener) getUploadListener(uuid);
                disposeUploadResult(uuid, result, cacheListener);
            }
        });
        // Only a non-empty uuid is recorded. Until addUploadTask stores it, or if it is never
        // stored, callbacks for that uuid find no listener and notify nobody.
        if (!TextUtils.isEmpty(uuid)) {
            addUploadTask(uuid, answers, listener);
        }
        return uuid;
    }

    @Override
    public String uploadAttachment(IUploadConfig config, Answer answer, final IUploadAnswerListener listener) {
        // The single answer is wrapped in a list so the same upload path and task map can be
        // reused. In this overload, progress callbacks only write a log line.
        List<Answer> answers = new ArrayList<>();
        answers.add(answer);
        String uuid = mUploadPresenter.upload(createCSConfig(config), createAnswers(answers), new IUploadCallback() {
            @Override
            public void onTaskStart(String uuid) {
                LogUtils.d("upload Attachment onTaskStart UUID:" + uuid);
            }

            @Override
            public void onTaskProgress(String uuid, int current, int all) {
                LogUtils.d("upload Attachment onTaskProgress UUID:" + uuid + ";current:" + current + ";all:" + all);
            }

            @Override
            public void onTaskFinish(String uuid, UploadResult result) {
                LogUtils.d("upload Attachment onTaskFinish UUID:" + uuid);
                // The cast holds because this uuid was registered by this overload with an
                // IUploadAnswerListener.
                IUploadAnswerListener cacheListener = (IUploadAnswerListener) getUploadListener(uuid);
                disposeUploadResult(uuid, result, cacheListener);
            }
        });
        if (!TextUtils.isEmpty(uuid)) {
            addUploadTask(uuid, answers, listener);
        }
        return uuid;
    }

    /**
     * With a null result, the answers stored for the uuid are reported as failed, and their
     * question ids become the error list. Otherwise the result's answers are converted back;
     * success reports them alone, and any other code also passes the result's own error answers
     * and message.
     */
    private void disposeUploadResult(@NonNull String uuid, UploadResult result, IUploadAnswersListener listener) {
        if (result == null) {
            String errMsg = "upload result data is null";
            LogUtils.e(uuid + " errMsg:" + errMsg);
            if (listener != null) {
                List<Answer> uploadAnswers = getUploadAnswers(uuid);
                List<String> errAnswers = getErrAnswers(uploadAnswers);
                listener.onFail(uuid, errMsg, uploadAnswers, errAnswers);
            }
        } else {
            int resultCode = result.getCode();
            String msg = result.getMsg();
            LogUtils.d(uuid + " upload finish result:" + resultCode + ";msg:" + msg);
            if (ResultCode.SUCCESS.getCode() == resultCode) {
                if (listener != null) {
                    listener.onSuccess(uuid, getAnswers(result.getAnswers()));
                }
            } else {
                if (listener != null) {
                    listener.onFail(uuid, msg, getAnswers(result.getAnswers()), result.getErrorAnswers());
                }
            }
        }
    }

    /**
     * This mirrors the list version for one answer. getAnswer takes the first element, so the
     * listener gets null when the stored or returned list is empty.
     */
    private void disposeUploadResult(@NonNull String uuid, UploadResult result, IUploadAnswerListener listener) {
        if (result == null) {
            String errMsg = "upload result data is null";
            LogUtils.e(uuid + " errMsg:" + errMsg);
            if (listener != null) {
                List<Answer> uploadAnswers = getUploadAnswers(uuid);
                listener.onFail(uuid, errMsg, getAnswer(uploadAnswers));
            }
        } else {
            int resultCode = result.getCode();
            String msg = result.getMsg();
            LogUtils.d(uuid + " upload finish result:" + resultCode + ";msg:" + msg);
            List<Answer> answers = getAnswers(result.getAnswers());
            if (ResultCode.SUCCESS.getCode() == resultCode) {
                if (listener != null) {
                    listener.onSuccess(uuid, getAnswer(answers));
                }
            } else {
                if (listener != null) {
                    listener.onFail(uuid, msg, getAnswer(answers));
                }
            }
        }
    }

    /**
     * A null config falls back to a default UploadConfigImpl. A given IUploadConfig is passed
     * through unchanged as the ICSConfig.
     */
    private ICSConfig createCSConfig(IUploadConfig config) {
        ICSConfig csConfig;
        if (config == null) {
            csConfig = new UploadConfigImpl();
        } else {
            csConfig = config;
        }
        return csConfig;
    }

    /**
     * Only questionId and userAnswer are copied, and null entries are skipped; for example, [a,
     * null, b] yields two upload answers.
     */
    private List<com.nd.sdp.courseware.exerciseupload.model.Answer> createAnswers(@NonNull List<Answer> answers) {
        List<com.nd.sdp.courseware.exerciseupload.model.Answer> uploadAnswers = new ArrayList<>();
        for (Answer answer : answers) {
            if (answer != null) {
                com.nd.sdp.courseware.exerciseupload.model.Answer uploadAnswer = new com.nd.sdp.courseware.exerciseupload.model.Answer();
                uploadAnswer.setQuestionId(answer.questionId);
                uploadAnswer.setUserAnswer(answer.userAnswer);
                uploadAnswers.add(uploadAnswer);
            }
        }
        return uploadAnswers;
    }

    /**
     * A second put with the same uuid replaces the earlier task and its listener.
     */
    private void addUploadTask(@NonNull String uuid, @NonNull List<Answer> answers, IUploadListener listener) {
        if (mUploadTaskMap == null) {
            LogUtils.e("add Upload Answers, mWaitUploadAnswers is null");
            return;
        }
        UploadTaskInfo uploadTaskInfo = new UploadTaskInfo();
        uploadTaskInfo.setUuid(uuid);
        uploadTaskInfo.setAnswers(answers);
        uploadTaskInfo.setListener(listener);
        mUploadTaskMap.put(uuid, uploadTaskInfo);
    }

    /**
     * Returns null when the map has been destroyed or the uuid was never recorded; callers then
     * skip notifying.
     */
    private IUploadListener getUploadListener(@NonNull String uuid) {
        if (mUploadTaskMap == null || !mUploadTaskMap.containsKey(uuid)) {
            return null;
        }
        return mUploadTaskMap.get(uuid).getListener();
    }

    /**
     * Returns null when the map is gone, the uuid is unknown, or the stored task is null.
     */
    private List<Answer> getUploadAnswers(@NonNull String uuid) {
        if (mUploadTaskMap == null) {
            LogUtils.e("get Upload Answers, mWaitUploadAnswers is null");
            return null;
        }
        if (!mUploadTaskMap.containsKey(uuid)) {
            return null;
        }

        UploadTaskInfo value = mUploadTaskMap.get(uuid);
        return value != null ? value.getAnswers() : null;
    }

    /**
     * Builds the list of question ids to report as failed, skipping null answers.
     */
    private List<String> getErrAnswers(@NonNull List<Answer> answers) {
        List<String> questionList = new ArrayList<>();
        for (Answer answer : answers) {
            if (answer != null) {
                questionList.add(answer.questionId);
            }
        }
        return questionList;
    }

    /**
     * A null input gives an empty list rather than null, so listeners always receive a list.
     */
    private List<Answer> getAnswers(List<com.nd.sdp.courseware.exerciseupload.model.Answer> resultAnswers) {
        List<Answer> answers = new ArrayList<>();
        if (resultAnswers != null) {
            for (com.nd.sdp.courseware.exerciseupload.model.Answer answer : resultAnswers) {
                Answer tempAnswer = new Answer();
                tempAnswer.questionId = answer.getQuestionId();
                tempAnswer.userAnswer = answer.getUserAnswer();
                answers.add(tempAnswer);
            }
        }
        return answers;
    }

    /**
     * Returns the first answer, or null for a null or empty list.
     */
    private Answer getAnswer(List<Answer> answers) {
        Answer answer = null;
        if (answers != null && answers.size() > 0) {
            answer = answers.get(0);
        }
        return answer;
    }

    /**
     * With the map set to null, any later upload callback finds no listener and reports nothing.
     * The upload presenter is destroyed and its reference released.
     */
    private void destroyUploadTask() {
        if (mUploadTaskMap != null) {
            mUploadTaskMap.clear();
            mUploadTaskMap = null;
        }
        if (mUploadPresenter != null) {
            mUploadPresenter.destroy();
            mUploadPresenter = null;
        }
    }
}
