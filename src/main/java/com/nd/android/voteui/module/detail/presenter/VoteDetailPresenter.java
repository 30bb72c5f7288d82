/*
 * Drives the vote detail screen: on attach it gives the view the H5 page address for the vote,
 * then reacts to bus events to show a status message, the share button and the favorite icon once
 * vote data has loaded. The loaded VoteInfo and the cached favorite state mCollectInfo are shared
 * by the handlers, and share and collect requests are only sent after a VoteDetailLoadSuccessEvent
 * has filled mVoteInfo. Favorite state is fetched lazily by handleOnCollectViewShow and cached.
 * collect and cancelCollect then update it in place, so the icon toggles between the filled and
 * outline drawables.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.component.event.entity.LoginEvent;
import com.nd.android.voteui.module.collect.CancelCollectRequest;
import com.nd.android.voteui.module.collect.CancelCollectResult;
import com.nd.android.voteui.module.collect.CollectHelper;
import com.nd.android.voteui.module.collect.CollectRequest;
import com.nd.android.voteui.module.collect.CollectResult;
import com.nd.android.voteui.module.collect.GetCollectRequest;
import com.nd.android.voteui.module.detail.enity.VoteDetailLoadSuccessEvent;
import com.nd.android.voteui.module.detail.enity.VoteDetailPageRequest;
import com.nd.android.voteui.module.detail.view.IVoteDetailView;
import com.nd.android.voteui.module.share.ShareHelper;
import com.nd.android.voteui.module.share.ShareRequest;
import com.nd.android.voteui.module.share.ShareResult;
import com.nd.android.voteui.module.voting.VotingHelper;
import com.nd.android.voteui.nonfunction.StatisticHelper;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.android.voteui.utils.ShareUrlUtil;
import com.nd.android.voteui.utils.UserUtil;
import com.nd.app.factory.leadership.R;
import com.nd.social3.cshelper.CSHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Observable;
import rx.Subscriber;

import utils.CollectUtils;

public class VoteDetailPresenter extends VotePresenter<IVoteDetailView> {

    /**
     * Favorite state of this vote for the current user. It is null until the getCollect lookup
     * succeeds, and collect and handleOnCollectEvent read it to decide what to do.
     */
    private CollectResult mCollectInfo;
    private VoteDetailPageRequest mPageRequest;
    /**
     * Set only from a VoteDetailLoadSuccessEvent carrying non-null info; the status, share and
     * collect handlers return early while it is null.
     */
    private VoteInfo mVoteInfo;

    private VotingHelper mHelper;

    public VoteDetailPresenter(Context context, VoteDetailPageRequest request) {
        super(context);
        mPageRequest = request;
        mHelper = new VotingHelper(context, this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (mView == null || mPageRequest == null) {
            return;
        }
        // The page is addressed by the vote id from the launch request, and VoteConfig builds the
        // full H5 URI from it.
        mView.setModel(VoteConfig.instance().getVoteDetailH5Uri(mPageRequest.getVoteId()));
    }

    /**
     * After a login, the icon logic runs again. If no favorite state was cached yet, a user who is
     * no longer a guest now triggers the lookup.
     */
    public void onEventMainThread(LoginEvent event) {
        handleOnCollectViewShow(mCollectInfo);
    }

    /**
     * Delivered by EventBus on the main thread once the base class has registered the presenter in
     * onAttach. Events without vote info are ignored, so a previously loaded value is kept.
     */
    public void onEventMainThread(VoteDetailLoadSuccessEvent event) {
        VoteInfo info = event.getVoteInfo();
        if (info != null) {
            mVoteInfo = info;
            handleOnStatusToast();
            handleOnShareViewShow();
            handleOnCollectViewShow(mCollectInfo);
        }
    }

    public void handleOnStatusToast() {
        if (mVoteInfo ==  null || mView == null) {
            return;
        }
        // Only statuses 1, 2, 4 and 5 produce a message, with 1 and 2 both showing the not-started
        // text; any other status, such as 3, shows nothing.
        int status = mVoteInfo.getStatus();
        switch (status) {
            case 1://未开始
            case 2://未开始
                mView.showMsg(ResourceUtils.getString(R.string.vote_detail_status_no_start));
                break;
            case 4://暂停
                mView.showMsg(ResourceUtils.getString(R.string.vote_detail_status_pause));
                break;
            case 5://结束
                mView.showMsg(ResourceUtils.getString(R.string.vote_detail_status_end));
                break;
            default:
                break;
        }
    }

    public void handleOnShareViewShow() {
        if (mView == null || mVoteInfo == null) {
            return;
        }
        // The share button appears only when the share URL stream emits a non-empty URL and the
        // share component is configured. An error or an empty emission leaves it hidden.
        Observable<String> observable = ShareUrlUtil.getShareUrlObservable();
        observable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable throwable) {
            }
            @Override
            public void onNext(String shareUrl) {
                if (!TextUtils.isEmpty(shareUrl) && VoteConfig.instance().isHasShareComponent()) {
                    mView.showShare();
                }
            }
        });
    }

    public void handleOnShareEvent() {
        // The share is counted before the null check, so a tap before the vote has loaded is still
        // recorded.
        StatisticHelper.INSTANCE.statsShare();
        if (mVoteInfo == null) {
            return;
        }

        final String voteId = mPageRequest.getVoteId();
        Observable<String> observable = ShareUrlUtil.getShareUrlObservable();
        observable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable throwable) {
            }
            @Override
            public void onNext(String url) {
                try {
                    // The share URL is a template in which every ${voteid} placeholder is replaced
                    // with this vote's id; for example, a template ending in id=${voteid} with
                    // vote id 42 ends in id=42. A null URL throws here and is caught, leaving the
                    // URL null.
                    url = url.replace("${voteid}", voteId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title = mVoteInfo.getTitle();

                // Share text is the plain text of the HTML content as extracted by jsoup; for
                // example, <p>Pick one</p> gives Pick one. It stays empty when there is no content
                // and falls back to the title if parsing throws.
                String content = "";
                try {
                    String htmlContent = mVoteInfo.getContent();
                    if (!TextUtils.isEmpty(htmlContent)) {
                        Document doc = Jsoup.parse(htmlContent);
                        content = doc.text();
                    }
                } catch (Exception e) {
                    content = mVoteInfo.getTitle();
                }

                // The first cover image's dentry id selects a 640-size image from the content
                // service; with no cover image, the local default drawable is used instead.
                String dentryId = "";
                if (mVoteInfo.getCoverImages() != null && !mVoteInfo.getCoverImages().isEmpty()) {
                    dentryId = (String) mVoteInfo.getCoverImages().get(0);
                }

                ShareRequest request = new ShareRequest();
                request.setActivityRef(getWRActivity());
                request.setTitle(title);
                request.setContent(content);
                request.setWebUri(url);
                request.setCmpUri(VotePageHelper.instance().getVoteDetailCmpUri(voteId));
                if (TextUtils.isEmpty(dentryId)) {
                    request.setImgRestId(R.drawable.vote_local_image_default);
                } else {
                    String imageUrl = CSHelper.getUrlByDentryId("com.nd.social.vote", dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_640);
                    request.setImageUrl(imageUrl);
                }
                ShareHelper.instance().share(request);
            }
        });
    }

    public void handleOnShareResult(ShareResult result) {
        ShareHelper.instance().notifyShareResult(result);
    }

    /**
     * With a known result, the icon is drawn from its collected flag. With no cached result,
     * guests see the outline icon, and logged-in users get the state fetched.
     */
    public void handleOnCollectViewShow(CollectResult result) {
        if (mView == null || mPageRequest == null) {
            return;
        }
        if (result != null) {
            if (result.isCollect()) {
                mView.showCollect(R.drawable.general_top_icon_favorite_suc);
            } else {
                mView.showCollect(R.drawable.general_top_icon_favorite_normal);
            }
        } else {
            if (UserUtil.isGuest()) {
                mView.showCollect(R.drawable.general_top_icon_favorite_normal);
            } else {
                // Without a registered collect component, nothing is fetched and the icon is left
                // as it was.
                boolean hasCollection = CollectUtils.isCollectComponentRegistered();
                if (hasCollection) {
                    GetCollectRequest request = new GetCollectRequest();
                    request.setUuid(mPageRequest.getVoteId());
                    request.setNamespace("com.nd.social.vote");
                    // On success the result is cached, and this method re-enters with it, takes
                    // the non-null branch and draws the icon. A failed lookup leaves mCollectInfo
                    // null and the icon unchanged.
                    CollectHelper.instance().getCollect(request, new ICallback<CollectResult>() {
                        @Override
                        public void onCompleted(boolean b, CollectResult collectResult, Exception ex) {
                            // The view may have detached while the request was running.
                            if (mView == null) {
                                return;
                            }
                            if (b && collectResult != null) {
                                mCollectInfo = collectResult;
                                handleOnCollectViewShow(mCollectInfo);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Guests are sent to the login page when a context is available. Otherwise the cached state
     * picks the toggle direction, and no cached state is treated as not collected.
     */
    public void handleOnCollectEvent() {
        if (UserUtil.isGuest()) {
            if (getContext() != null) {
                CollectUtils.goToLogin(getContext());
            }
        } else {
            if (mCollectInfo != null && mCollectInfo.isCollect()) {
                cancelCollect();
            } else {
                collect();
            }
        }
    }

    public void collect() {
        // The tap is counted before the checks. The request is only sent once both the vote info
        // and a cached favorite state exist, so a tap before the lookup returns does nothing else.
        StatisticHelper.INSTANCE.statsCollectSure();
        if (mVoteInfo == null || mCollectInfo == null) {
            return;
        }

        CollectRequest request = new CollectRequest();

        String dentryId = null;
        if (mVoteInfo.getCoverImages() != null && !mVoteInfo.getCoverImages().isEmpty()) {
            dentryId = (String) mVoteInfo.getCoverImages().get(0);
        }

        // The vote title becomes the collect entry's content, falling back to the raw vote content
        // when the title is empty.
        String content = mVoteInfo.getTitle();
        if (TextUtils.isEmpty(content)) {
            content = mVoteInfo.getContent();
        }

        request.setActivityRef(getWRActivity());
        request.setNamespace("com.nd.social.vote");
        request.setUuid(mVoteInfo.getId());
        request.setSource(ResourceUtils.getString(R.string.vote_general_vote));
        request.setSourceIconName(VoteConfig.instance().getComponentDefaultIcon());
        request.setLinkUri(VotePageHelper.instance().getVoteDetailCmpUri(mVoteInfo.getId()));
        request.setLinkWebUri("");
        request.setTitle(ResourceUtils.getString(R.string.vote_general_vote));
        request.setDentryId(dentryId);
        request.setDefaultIconId(R.drawable.vote_local_image_default);
        request.setContent(content);
        request.setShowSuccess(true);
        request.setMarginTop(VoteConfig.instance().getCollectShowMarginTop());
        // A successful call with a result caches that result and sets the icon from its flag,
        // showing the success message only when it reports collected. Any failure resets the
        // outline icon and shows the failure message.
        CollectHelper.instance().collect(request, new ICallback<CollectResult>() {
            @Override
            public void onCompleted(boolean b, CollectResult collectResult, Exception ex) {
                if (mView == null) {
                    return;
                }
                if (b && collectResult != null) {
                    mCollectInfo = collectResult;
                    if (mCollectInfo.isCollect()) {
                        mView.showCollect(R.drawable.general_top_icon_favorite_suc);
                        mView.showMsg(ResourceUtils.getString(R.string.vote_collect_suc));
                    } else {
                        mView.showCollect(R.drawable.general_top_icon_favorite_normal);
                    }
                } else {
                    mView.showCollect(R.drawable.general_top_icon_favorite_normal);
                    mView.showMsg(ResourceUtils.getString(R.string.vote_collect_fail));
                }
            }
        });
    }

    public void cancelCollect() {
        StatisticHelper.INSTANCE.statsCollectCancel();
        // The delete request needs the collect id from the cached state, so without it nothing is
        // sent.
        if (mCollectInfo == null) {
            return;
        }

        CancelCollectRequest request = new CancelCollectRequest();
        request.setId(mCollectInfo.getCollectId());
        CollectHelper.instance().cancelCollect(request, new ICallback<CancelCollectResult>() {
            @Override
            public void onCompleted(boolean b, CancelCollectResult cancelCollectResult, Exception ex) {
                if (mView == null) {
                    return;
                }
                // On success the cached state is flipped in place, so the next tap collects again.
                // On failure the filled icon is restored, because the vote is still collected.
                if (b && cancelCollectResult != null && cancelCollectResult.isSuccess()) {
                    if (mCollectInfo != null) {
                        mCollectInfo.cancelCollect();
                    }
                    mView.showCollect(R.drawable.general_top_icon_favorite_normal);
                    mView.showMsg(ResourceUtils.getString(R.string.vote_collect_cancel));
                } else {
                    mView.showCollect(R.drawable.general_top_icon_favorite_suc);
                    mView.showMsg(ResourceUtils.getString(R.string.vote_collect_cancel_fail));
                }
            }
        });
    }

}
