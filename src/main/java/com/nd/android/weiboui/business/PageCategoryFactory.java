/*
 * Chooses how a square page entry behaves from its URI. URIs containing "com.nd.social.news" get a
 * variant that shows counts and badges, and any other non-empty URI gets one that shows neither.
 * Both variants turn the URI into a component key with SquareUtil and ask whether that component
 * is registered. The news variant also accepts the rnnews component as a substitute.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.utils.SquareUtil;

public class PageCategoryFactory {
    
    public static IPageCategoryAction getPageCategoryAction(String uri){
        IPageCategoryAction action = null;
        // A null or empty uri returns null, so callers must check before use.
        if(!TextUtils.isEmpty(uri)){
            if(uri.contains("com.nd.social.news")){
                action = new PageCategoryNewsItem();
            }else{
                action = new PageCategoryOtherItem();
            }            
        }
        return action;
    }


    public static class PageCategoryNewsItem implements IPageCategoryAction{
        @Override
        public boolean isShowCount() {
            return true;
        }

        @Override
        public boolean isShowBadget() {
            return true;
        }

        @Override
        public boolean isCmpRegister(String cmpUri) {
            String key = SquareUtil.getCompKey(cmpUri);
            return isCmpRegisterExtend(key);
        }
        
        public boolean isCmpRegisterExtend(String key){
            boolean isRegister = SquareUtil.isCmpRegister(key);
            // Only when the key is exactly the news component and it is unregistered does the
            // rnnews component count instead.
            if(!isRegister && "com.nd.social.news".equals(key)){
                isRegister = SquareUtil.isCmpRegister("com.nd.sdp.component.rnnews");
            }
            return isRegister;
        }
    }
    
    public static class PageCategoryOtherItem implements IPageCategoryAction{
        @Override
        public boolean isShowCount() {
            return false;
        }

        @Override
        public boolean isShowBadget() {
            return false;
        }
        
        @Override
        public boolean isCmpRegister(String cmpUri) {
            String key = SquareUtil.getCompKey(cmpUri);
            return SquareUtil.isCmpRegister(key);
        }
    }
    

    public static interface IPageCategoryAction{
        public boolean isCmpRegister(String cmpUri);
        public boolean isShowCount();
        public boolean isShowBadget();
    }
}
