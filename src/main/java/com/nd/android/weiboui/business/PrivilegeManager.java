/*
 * Keeps app-wide praise privilege state in static fields and runs the privilege praise flow.
 * getPrivilegeConfig fetches the current privilege item on an IO thread and stores it in
 * mCurPrivilegeIdItem on the main thread. doPrivilegePraise reads that item to choose between a
 * privilege praise request and a normal praise request. usePrivilege counts one local use, and
 * once the limit is reached it drops the item and fetches it again; handlePrivilegePraiseError
 * forces a fetch when the server reports a reward consume error. loadImage fills a shared list of
 * praise drawables, falling back to six bundled colour circles, and ShowGuideActivity shows
 * one-time guide images.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegeManager {
    INSTANCE;
    public static final String PRIVILEGE_FUNTION_ID = "MICROBLOG_PRAISE";
    /**
     * Written on the main thread by getPrivilegeConfig and read on an IO thread by
     * doPrivilegePraise; null means no privilege is held, which also makes isPrivilegeEnable
     * return false.
     */
    public static PrivilegeIdItem mCurPrivilegeIdItem;
    /**
     * Set together with privilegePicWidth by loadImage to the size of the last drawable it
     * resolved, or to the red fallback circle's size.
     */
    public static int privilegePicHeight;
    public static int privilegePicWidth;
    public static int NORMAL_PRAISE = -1;
    public static int PRIVILEGE_PRAISE = -2;
    /**
     * Set to true only by PrivilegePictureManger.readPrivilegeLayoutPicJson, and only after it
     * parses a non-empty layout list.
     */
    public static boolean IsMultiPicLayoutGenerated = false;
    /**
     * loadImage strips the "images/" prefix and the ".png" suffix from each entry to get a
     * drawable resource name.
     */
    public static ArrayList<String> praisePicList = new ArrayList<>();
    /**
     * Cache filled once; loadImage does nothing while it holds any drawable, and setDrawables
     * replaces its contents.
     */
    private static ArrayList<Drawable> drawables = new ArrayList<>();

    /**
     * Must run after praisePicList is filled, because once the cache is non-empty later calls skip
     * loading even if the name list has changed.
     */
    public static void loadImage(Context mContext){
        if(drawables.size()<=0){
            int size = praisePicList.size();
            if(size>0){
                for (int i = 0; i < size; i++) {
                    String name = praisePicList.get(i);
                    // For example, "images/heart.png" becomes "heart", which is then looked up as
                    // a drawable in the app's own package.
                    int id = mContext.getResources().getIdentifier(name.replace("images/", "").replace(".png", ""),
                            "drawable", mContext.getPackageName() );
                    // getIdentifier returns 0 for an unknown name, so names without a matching
                    // resource are skipped silently.
                    if(id != 0){
                        Drawable d = mContext.getResources().getDrawable(id);
                        drawables.add(d);
                        // Overwritten on each match, so the size of the last resolved picture
                        // wins.
                        privilegePicHeight = d.getIntrinsicHeight();
                        privilegePicWidth  = d.getIntrinsicWidth();
                    }
                }
            }
            
            // Also reached when praisePicList is empty, or when none of its names resolved to a
            // resource.
            if(drawables.size()==0){//else add local colorful circles as default
                Drawable red = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color2);
                Drawable yellow = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color5);
                Drawable blue = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color6);
                Drawable pink = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color4);
                Drawable orange = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color1);
                Drawable green = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color3);
                drawables.add(red);
                drawables.add(yellow);
                drawables.add(blue);
                drawables.add(pink);
                drawables.add(orange);
                drawables.add(green);
                privilegePicHeight = red.getIntrinsicHeight();
                privilegePicWidth  = red.getIntrinsicWidth();
            }
        }
    }
    
    /**
     * Returns the shared list itself rather than a copy, so a caller that edits it changes what
     * later loadImage calls see.
     */
    public static List<Drawable> getDrawables() {
        return drawables;
    }

    public static void setDrawables(List<Drawable> drawableSet) {
    	// A null or empty argument is ignored, so this method cannot be used to clear the cache.
    	if(drawableSet!=null&&!drawableSet.isEmpty()){
    		drawables.clear();
    		drawables.addAll(drawableSet);
    	}
        
    }

    public static void getPrivilegeConfig(final boolean forceUpdate){
        // When the feature flag is off or the user is a guest, nothing is fetched and the current
        // item is kept.
        if (!WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE||GlobalSetting.isGuestMode()){
            return;
        }
        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> subscriber) {
                try {
                    PrivilegeIdItem item = PrivilegeHelper.getCurrentRewardPrivilege(PRIVILEGE_FUNTION_ID, "",forceUpdate);
                    subscriber.onSuccess(item);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<PrivilegeIdItem>() {

                    @Override
                    public void onSuccess(PrivilegeIdItem result) {
                        // The item is assigned before the broadcast, so receivers that call
                        // isPrivilegeEnable see the new value; a null result clears the privilege.
                        mCurPrivilegeIdItem = result;
                        BroadcastHelper.sendPrivilegeConfigGetBroadcast();
                    }

                    // Fetch failures are ignored and the previous item stays in place.
                    @Override
                    public void onError(Throwable error) {
                        
                    }
                });
    }
    
    /**
     * mIrtNum is sent only with the privilege request; the normal praise request does not use it.
     */
    public static void doPrivilegePraise(final MicroblogInfoExt mTopicInfo, final int mIrtNum, final String bizContextId){
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> subscriber) {
                try {
                    String functionId ="";
                    String userFunctionId = "";

                    boolean isUsePrivilege = false;
                    boolean isHasPrivilege = false;
                    MicroblogInterActionExt interAction;
                    CmtIrtObjectCounter cmtIrtObjectCounter = mTopicInfo.getObjectCount();

                    // The privilege path needs both a praised-already count above 1 and a held
                    // item; for example, a count of 1, or a null item, sends the normal
                    // praiseMicroblog request.
                    if(cmtIrtObjectCounter.getPraisedAlready()>1&&mCurPrivilegeIdItem!=null){
                        isUsePrivilege = true;
                        functionId = PRIVILEGE_FUNTION_ID;
                        userFunctionId = mCurPrivilegeIdItem.getUserFunctionId();
                        String oldFunctionId = mTopicInfo.getObjectCount().getFunctionId();
                        String oldUserFunctionId = mTopicInfo.getObjectCount().getUserFunctionId();
                        // Even when the ids already match, the privilege request is still sent;
                        // only the local counting below is skipped.
                        if(functionId.equals(oldFunctionId)&&userFunctionId.equals(oldUserFunctionId)){//说明已经用过特权赞了
                            isHasPrivilege = true;
                        }
                    }
                    //向后台发送赞请求
                    if(isUsePrivilege){
                        interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().privilegePraiseObject(mTopicInfo.createMicroblogScope(), mIrtNum, mTopicInfo.getUid(), mTopicInfo.getId(),functionId,userFunctionId,bizContextId);
                    }else{
                        interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseMicroblog(mTopicInfo.createMicroblogScope(), mTopicInfo.getUid(), mTopicInfo.getId(),bizContextId);
                    }

                    // Only the first privilege praise under the current ids is counted. The ids
                    // are written to the counter before the refresh broadcast, so list items that
                    // redraw from mTopicInfo show the privilege state; this runs on the IO thread.
                    if(isUsePrivilege&&!isHasPrivilege){
                        //计数
                        mTopicInfo.getObjectCount().setFunctionId(functionId);
                        mTopicInfo.getObjectCount().setUserFunctionId(userFunctionId);
                        //更新本地的特权对象
                        usePrivilege(userFunctionId);
                        //发送广播刷新列表项
                        BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(AppFactory.instance().getApplicationContext(), mTopicInfo.getId(), mTopicInfo);
                    }
                    // The success value is not used by the subscriber below.
                    subscriber.onSuccess(interAction);
                } catch (DaoException e) {
                    Logger.e(PrivilegeManager.class, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {

                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {

                    }

                    @Override
                    public void onError(Throwable error) {
                        handlePrivilegePraiseError(error);
                    }
                });
    }

    /**
     * Does nothing when no item is held or its user function id differs. Example: used 2, limit 3
     * gives used 3, which reaches the limit, so the item is cleared and a non-forced fetch starts;
     * a limit of 0 or less counts nothing.
     */
    private static void usePrivilege(String userFunctionId) {
        if (mCurPrivilegeIdItem == null||!mCurPrivilegeIdItem.getUserFunctionId().equals(userFunctionId)) {
            return;
        }
        int privilegeUseTimes = mCurPrivilegeIdItem.getCountUsed();
        int maxUseTimes = mCurPrivilegeIdItem.getCountLimit();

        if (maxUseTimes > 0 && privilegeUseTimes < maxUseTimes ) {
            mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed()+1);

            if(mCurPrivilegeIdItem.getCountUsed()>= mCurPrivilegeIdItem.getCountLimit()){
                // Clearing the item before the fetch makes isPrivilegeEnable return false until a
                // new item arrives.
                mCurPrivilegeIdItem = null;
                //重新请求一下后台的privilege
                getPrivilegeConfig(false);
            }
        }
    }

    /**
     * Only a DaoException whose extra error code is "INTERACTION/REWARD_CONSUME_ERROR" triggers a
     * forced fetch; null, other exception types, a missing extra info and other codes are all
     * ignored.
     */
    public static void handlePrivilegePraiseError(Throwable eException) {
        if (eException == null||!(eException instanceof DaoException)) {
            return;
        }
        DaoException daoException = (DaoException) eException;
        ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();

        if(extraErrorInfo==null) return;

        if (("INTERACTION/REWARD_CONSUME_ERROR".equals(extraErrorInfo.getCode()))) {
            //用户没有特权使用了
            getPrivilegeConfig(true);
        }
    }

    /**
     * Sends a single cancel-praise request for the microblog and ignores both the result and any
     * error; it does not change the local counter ids or mCurPrivilegeIdItem.
     */
    public static void cancelAllPrivilegePraise(final MicroblogInfoExt mTopicInfo, final String bizId){
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> subscriber) {
                try {
                    MicroblogInterActionExt interAction =null;
                    interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(mTopicInfo.getId(),bizId);
                    subscriber.onSuccess(interAction);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {

                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {
                        
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }
    
    /**
     * Each guide image is added at most once per saved preference key, barrage first and then
     * praise, and the flag is saved as soon as the image is queued; the activity starts only if at
     * least one image was queued.
     */
    public static void ShowGuideActivity(Activity activity){
        ArrayList<Integer> imageIds = new ArrayList<Integer>(2);

        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE){
            boolean isShowing = WeiboSpHelper.getBooleanPreference(activity, "microblog_barrage_GUIDE_SHOW",false,false);
            if (!isShowing){
                imageIds.add(R.drawable.social_barrage_icon_guide);
                WeiboSpHelper.saveBooleanPreference(activity, "microblog_barrage_GUIDE_SHOW",false,true);
            }
        }
        // The praise guide depends on a privilege item already being held, so it is skipped until
        // getPrivilegeConfig has succeeded.
        if(isPrivilegeEnable()){
            boolean isShowing = WeiboSpHelper.getBooleanPreference(activity, "microblog_privilege_praise_GUIDE_SHOW",true,false);
            if (!isShowing){
                imageIds.add(R.drawable.social_weibo_guide_praise);
                WeiboSpHelper.saveBooleanPreference(activity, "microblog_privilege_praise_GUIDE_SHOW",true,true);
            }
        }

        if(imageIds.size()>0){
            Intent intent = new Intent(activity,PrivilegePraiseGuideActivity.class);
            intent.putIntegerArrayListExtra("INTENT_KEY_IMAGEIDS",imageIds);
            activity.startActivity(intent);
        }
    }

    public static boolean isPrivilegeEnable(){
        // Also false inside a virtual organisation, even when an item is held.
        return mCurPrivilegeIdItem != null&&!GlobalSetting.isInVirtualOrg();
    }

    /**
     * Clears only the privilege item; the drawable cache, picture sizes and praisePicList are
     * kept.
     */
    public static void reset(){
        mCurPrivilegeIdItem = null;
    }

    public interface PraiseEffectListener {
        void preparedForAnimation(final int type, final float x, final float y);
    }

}
