/*
 * Builds the weibo bottom menu item list from an app config group, keeps it in static state, and
 * answers which actions (share, comment, forward, praise, tread) are configured and enabled.
 * initWeiboBottomMenuItems should run first; until then the list is empty and every flag is false.
 * The static getters read the flags it sets and combine them with component properties,
 * permissions and registered components. Praise and top_tread exclude each other, and whichever
 * appears first in the config wins. If the config yields no items, the list falls back to
 * favorite, forward, comment and praise, and the default flag is set.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

public enum BottomMenuManager {
    INSTANCE;
    /**
     * Item names in config order, with empty names and duplicates dropped; every static getter
     * reads this shared list.
     */
    private static List<String> sWeiboBottomMenuItems = new ArrayList<>();//服务器配置的item
    /**
     * Set only by initBottomMenuByDefault; while true, forward visibility follows component
     * properties instead of the config flags.
     */
    private static boolean sIsDefaultBottomMenuItems = false;//不需要自定义item,使用平台默认item
    /**
     * Each flag is set when a config item name contains its keyword, checked with contains, so a
     * name such as "share_x" also counts as share.
     */
    private static boolean isShareBottomMenuConfig = false;
    private static boolean isPraiseBottomMenuConfig = false;
    private static boolean isUpStepBottomMenuConfig = false;
    private static boolean isCommentBottomMenuConfig = false;
    private static boolean isForwardBottomMenuConfig = false;

    /**
     * 按配置文件顺序排序
     *
     * @param configBean
     */
    public void initWeiboBottomMenuItems(IConfigBean configBean) {
        // With a null bean the list is left as it was, and defaults are added only if it is still
        // empty.
        if(configBean!=null){
            sWeiboBottomMenuItems.clear();
            String groupName="weiboBottomMenuItemGroup";
            String tag="weiboBottomMenuItem";
            int itemCount=configBean.getGroupItemCount(groupName);
            for(int i=0;i<itemCount;i++){
                String tmp=configBean.getProperty(groupName,i,tag);
                // Keywords are tested in the order share, comment, forward, praise, top_tread, and
                // the first match decides the flag, so "comment_share" counts only as share. Names
                // that match none, such as "favorite", are still added without a flag.
                if(!TextUtils.isEmpty(tmp)&&!sWeiboBottomMenuItems.contains(tmp)){
                    if(tmp.contains("share")){
                        isShareBottomMenuConfig=true;
                    }else if(tmp.contains("comment")){
                        isCommentBottomMenuConfig=true;
                    }else if(tmp.contains("forward")){
                        isForwardBottomMenuConfig=true;
                    }else if(tmp.contains("praise")){
                        // If top_tread was accepted earlier, a later praise item is skipped and
                        // not added. Example: config [top_tread, praise] gives the list
                        // [top_tread] with only the up-step flag set.
                        if(!isUpStepBottomMenuConfig){
                            isPraiseBottomMenuConfig =true;
                        }else{
                            continue;
                        }
                    }else if(tmp.contains("top_tread")){
                        if(!isPraiseBottomMenuConfig){
                            isUpStepBottomMenuConfig=true;
                        }else{
                            continue;
                        }

                    }
                    sWeiboBottomMenuItems.add(tmp);
                }
            }
        }

        // Also covers a group with zero items or only blank names.
        if(sWeiboBottomMenuItems.isEmpty()){
            initBottomMenuByDefault();
        }
    }

    /**
     * Appends without clearing and is reached only when the list is empty; favorite gets no flag,
     * while forward, comment and praise do.
     */
    private void initBottomMenuByDefault(){
        sIsDefaultBottomMenuItems = true;
        sWeiboBottomMenuItems.add("favorite");
        sWeiboBottomMenuItems.add("forward");
        isForwardBottomMenuConfig=true;
        sWeiboBottomMenuItems.add("comment");
        isCommentBottomMenuConfig=true;
        sWeiboBottomMenuItems.add("praise");
        isPraiseBottomMenuConfig =true;
    }

    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }
    public static boolean isWeiboShareBottomMenuConfig(){
        return isShareBottomMenuConfig;
    }
    /**
     * Share needs both a non-empty share web URL property and the social share utility allowing
     * the button for the application context.
     */
    public static boolean isNeedShareFunction(){
        return !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL)
                && SocialShareUtils.showShareBtnAble(AppFactory.instance().getIApfApplication().getApplicationContext())
                ;
    }
    /**
     * Favorite needs the user to be outside a virtual org and the collection component to be
     * registered.
     */
    public static boolean isNeedFavoriteFunction(){
        return !GlobalSetting.isInVirtualOrg() && SquareUtil.isCmpRegister("com.nd.social.collection");
    }

    public static boolean isWeiboPraiseBottomMenuConfig(){
        return isPraiseBottomMenuConfig;
    }
    public static boolean isWeiboUpStepBottomMenuConfig(){
        return isUpStepBottomMenuConfig;
    }
    public static boolean isWeiboCommentBottomMenuConfig(){
        return isCommentBottomMenuConfig;
    }
    private static boolean isWeiboForwardBottomMenuConfig(){
        return isForwardBottomMenuConfig;
    }
    /**
     * Forward always needs the compose button shown and post permission; beyond that, the default
     * menu checks the retweet-hide property and a custom menu needs a forward item in the config.
     */
    public static boolean isNeedForwardFunction(){
        boolean isNeedForward=!WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE
                && WeiboUtil.isHavePostWeiboPermission()
                ;
        if(INSTANCE.isDefaultBottomMenuItems()){//未配置转发相关item时，使用默认item
            isNeedForward = isNeedForward && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        }else{//需要自定义item
            isNeedForward = isNeedForward && isWeiboForwardBottomMenuConfig();
        }
        return isNeedForward;
    }

    /**
     * 是否显示转发选项按钮（评论上没有转发按钮的情况）
     * @return
     */
    public static boolean isToShowForwardItem(){
        // Same branch choice as isNeedForwardFunction but without the compose button and
        // permission checks.
        return INSTANCE.isDefaultBottomMenuItems()?  //未配置转发相关item时，使用默认item
                !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE  :
                INSTANCE.isWeiboForwardBottomMenuConfig();
    }
    /**
     * Comment and praise are always listed, even when praise was excluded by top_tread; share is
     * listed only when configured and enabled, and tread only when top_tread was configured.
     */
    public static List<String> getAllCountObjectType(){
        List<String> objectTypes=new ArrayList<>();
        objectTypes.add("comment");//之前虽然没有对评论item进行配置，但是依然显示，为不影响上层逻辑不该
        objectTypes.add("praise");
        if(BottomMenuManager.isWeiboShareBottomMenuConfig()&& BottomMenuManager.isNeedShareFunction()){
            objectTypes.add("share");
        }
        if(BottomMenuManager.isWeiboUpStepBottomMenuConfig()){
            objectTypes.add("tread");
        }
        return objectTypes;
    }
}
