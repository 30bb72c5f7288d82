/*
 * Manages stored drafts for the microblog editor. It turns a MicroblogState into JSON for storage,
 * builds the draft id, and reads and deletes drafts through MicroblogAutoSaveDao. Reads and
 * deletes run on the IO scheduler and report on the main thread. On restore, the JSON is parsed
 * back to a MicroblogState and any attachment whose local file is gone is dropped. The picture
 * layout is then recomputed to match the remaining pictures.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.dao.MicroblogAutoSaveDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :
 * <p>
 *  微博自动保存的单例管理类
 * </p>
 */
public class MicroblogAutoSaveManager {
    private MicroblogAutoSaveDao microblogAutoSaveDao;
    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares one
     * DAO.
     */
    private static MicroblogAutoSaveManager microblogAutoSaveManager = new MicroblogAutoSaveManager();

    private MicroblogAutoSaveManager() {
        microblogAutoSaveDao = new MicroblogAutoSaveDao();
    }

    public static synchronized MicroblogAutoSaveManager getInstance() {
        return microblogAutoSaveManager;
    }

    /**
     * The JSON of the whole state is the draft content; if serialization throws, content is left
     * unset and the error is only logged.
     */
    public MicroblogAutoSaveInfo createMicroblogAutoSaveInfo(String id, MicroblogState state) {
        MicroblogAutoSaveInfo info = new MicroblogAutoSaveInfo();
        info.setId(id);
        try {
            info.setContent(ClientResourceUtils.turnObjectToJsonParams(state));
        } catch (ResourceException e) {
            Logger.e(MicroblogAutoSaveManager.class, e.getMessage());
        }
        return info;
    }

    /**
     * 创建微博唯一标识符
     */
    public String createMicroblogAutoSaveId(MicroblogScope scope, String tagName, String bizId) {
        StringBuffer sb = new StringBuffer();
        sb.append(UCManager.getInstance().getCurrentUserId());
        sb.append(scope.scopeType);
        sb.append("+");
        sb.append(scope.scopeId);
        sb.append("+");
        if (!TextUtils.isEmpty(scope.scopeExtend) && scope.scopeExtend.startsWith("groupId:")) {
            String groupId = scope.scopeExtend.replace("groupId:", "");
            sb.append(groupId);
        } else {
            sb.append("0");
        }
        sb.append("+");
        sb.append(GlobalSetting.getVirtualOrgId());
        sb.append("+");
        if (!TextUtils.isEmpty(tagName)) {
            sb.append(tagName);
        }
        if (!TextUtils.isEmpty(bizId)) {
            sb.append(bizId);
        }
        return sb.toString();
    }

    public void saveMicroblogInfo(MicroblogAutoSaveInfo info) {
        microblogAutoSaveDao.insertOrUpdateMicroblogAutoSaveInfo(info);
    }

    /**
     * Delivers null when no draft exists or its content is empty, the checked state on success,
     * and onError when the JSON cannot be parsed; the returned Subscription lets the caller cancel
     * delivery.
     */
    public Subscription fetchMicroblogInfo(final String id, SingleSubscriber<MicroblogState> singleSubscriber) {
        return Single.create(new Single.OnSubscribe<MicroblogState>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogState> singleSubscriber) {
                MicroblogAutoSaveInfo result=microblogAutoSaveDao.fetchMicroblogAutoSaveInfo(id);
                if (result != null && !TextUtils.isEmpty(result.getContent())) {
                    try {
                        MicroblogState state = checkMicroblogAutoSaveInfo(result);
                        singleSubscriber.onSuccess(state);
                    } catch (ResourceException e) {
                        Logger.e(MicroblogAutoSaveManager.class, e.getMessage());
                        singleSubscriber.onError(e);
                    }
                } else {
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(singleSubscriber);
    }

    /**
     * 以最后文件存在判断状态作为微博恢复的标准
     * 去掉不存在的资源，保留存在的资源
     */
    private MicroblogState checkMicroblogAutoSaveInfo(MicroblogAutoSaveInfo result) throws ResourceException {
        // Parses the stored JSON; every check below only removes or resets items, so a restored
        // draft never gains content.
        MicroblogState state = ClientResourceUtils.stringToObj(result.getContent(), MicroblogState.class);
        if (state.mPicList != null && !state.mPicList.isEmpty()) {
            // Iterates over a copy so entries can be removed from mPicList inside the loop; the
            // same path is also removed from mChoosePaths.
            ArrayList<AttachInfo> mPicTempList = new ArrayList<AttachInfo>();
            mPicTempList.addAll(state.mPicList);
            for (AttachInfo attachInfo : mPicTempList) {
                if (attachInfo.type != -1) {  // type 为 -1 的附件不检查，其余附件检查本地文件是否存在，不存在的话从列表中去掉
                    String path = attachInfo.getUri();
                    File file = new File(path);
                    if (!file.exists()) {
                        //删除不存在的图片
                        state.mPicList.remove(attachInfo);
                        state.mChoosePaths.remove(attachInfo.getUri());
                    }
                }
            }
        }
        // Video and audio are checked the same way: a missing file is removed from mAVList and the
        // attachment field cleared.
        if (state.mVideoAttach != null) {
            String path = state.mVideoAttach.getUri();
            File file = new File(path);
            if (!file.exists()) {
                //去掉不存在的资源，保留存在的资源
                if (state.mAVList != null) {
                    state.mAVList.remove(state.mVideoAttach);
                }
                state.mVideoAttach = null;
            }
        }
        if (state.mAudioAttach != null) {
            String path = state.mAudioAttach.getUri();
            File file = new File(path);
            if (!file.exists()) {
                if (state.mAVList != null) {
                    state.mAVList.remove(state.mAudioAttach);
                }
                state.mAudioAttach = null;
            }
        }
        // For item type 1, each vote item's dentry id is treated as a local path, and one missing
        // file drops the whole vote.
        if (state.mVoteInfo != null && state.mVoteInfo.getItemType() == 1) {
            boolean hasExists=true;
            List<VoteItem> voteItems = state.mVoteInfo.getItems();
            if (voteItems != null && !voteItems.isEmpty()) {
                for (VoteItem voteItem : voteItems) {
                    String path = voteItem.getDentryId();
                    File file = new File(path);
                    if (!file.exists()) {
                        hasExists=false;
                        break;
                    }
                }
                if(!hasExists){
                    state.mVoteInfo=null;
                }
            }
        }

        // When the saved layout's image count no longer matches mChoosePaths, more than 9 pictures
        // takes the first configured layout for that count, or the default one. 9 or fewer clears
        // the layout. For example, 12 remaining paths under a 13-image layout asks for layouts for
        // 12. mChoosePaths must be non-null whenever a layout is saved.
        if (state.mMultiPicLayoutBean != null && state.mMultiPicLayoutBean.getImageCount()!=state.mChoosePaths.size()) {
            if (state.mChoosePaths.size() > 9) {
                List<LayoutBean> layoutes = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(state.mChoosePaths.size());
                if (layoutes != null && !layoutes.isEmpty()) {
                    state.mMultiPicLayoutBean = layoutes.get(0);
                } else {
                    state.mMultiPicLayoutBean = PrivilegePictureManger.INSTANCE.getDefaulttLayoutBean(state.mChoosePaths.size());
                }
            } else {
                state.mMultiPicLayoutBean = null;
            }

        }
        return state;
    }

    /**
     * Deletes the draft on the IO scheduler; the DAO's boolean result is ignored and errors are
     * only logged.
     */
    public void delMicroblogInfo(final String id) {
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                singleSubscriber.onSuccess(microblogAutoSaveDao.delMicroblogAutoSaveInfo(id));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {

            }

            @Override
            public void onError(Throwable error) {
                Logger.e(MicroblogAutoSaveManager.class, error.getMessage());
            }
        });
    }
}
