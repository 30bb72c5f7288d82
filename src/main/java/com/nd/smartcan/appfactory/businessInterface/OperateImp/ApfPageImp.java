/*
 * Routes page URLs to the resource protocol that can open them, runs navigation on the UI thread,
 * and turns failures into a visit to a configured error page. goPage and both goPageForResult
 * overloads run one shared sequence on the UI thread: configuration check, route-map rewrite,
 * validity check, optional login, then dispatch to the protocol picked from AppFactory. Each hands
 * the returned result map to dealWithGoPageResult. getPage and getFragment route and check the
 * same way but return the page or fragment instead of navigating. Validation is shared through the
 * private four-argument isValidPageUrl, which can also record an error message for the caller's
 * result map.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Its only mutable state is mOpeningErrorPage, which is read and written only in
 * dealWithGoPageResult.
 */
public class ApfPageImp implements IApfPage {

    private final String TAG = "ApfPageImp";
    /** Set while the error page opens, so that a failure to open it does not open it again. */
    private boolean mOpeningErrorPage;

    /**
     * Navigation must happen on the UI thread; off it, routing and result handling are posted
     * there, so the call returns before any page opens.
     */
    @Override
    public void goPage(final Context context, final String url) {
        if(ApfUiThreadUtil.isOnUiThread()) {
            dealWithGoPageResult(context, goPageNoCaseUi(context, url));
        }
        else{
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dealWithGoPageResult(context, goPageNoCaseUi(context, url));
                }
            });
        }
    }

    /**
     * Returns null when nothing is to be shown: a log-level or dev-tool URL was handled, login was
     * started, or a tab was switched. Otherwise it returns an error map or the protocol's own map,
     * which dealWithGoPageResult reads.
     */
    private Map<String, String> goPageNoCaseUi(final Context context, final String url){
        //检查appFactory是否初始化
        AppFactory.instance().checkConfiguration();

        // These special URLs are consumed by ProtocolUtils and stop here, before routing or
        // validation.
        if(ProtocolUtils.changeLogLevel(context, url)){
            return null;
        }
        if(ProtocolUtils.openDevTool(context, url)){
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        //协议路由
        Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
        // The route map may rewrite the URL to another page, so the check below runs on the
        // rewritten uri and passes false to skip a second routing.
        PageUri pageUri = ProtocolUtils.goPageRoute(url, routeMap);
        //检查url 是否有效
        if(!isValidPageUrl(pageUri, false, result)){
            // 上报异常
            reportException(1002);
            // The generic invalid-URL message is only filled in when the check did not already
            // record a more specific one, such as component not found.
            if(!result.containsKey("go_page_return_msg")) {
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_INVALID.getCode()));
            }
            return result;
        }
        // The main page is flagged with the param _apf_main_page=true, so the protocol that opens
        // it can tell.
        if (isMainPage(pageUri)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("_apf_main_page", "true");
            pageUri.setParam(param);
        }
        //鉴权
        if(ProtocolUtils.needAuthCheck(pageUri)){
            // Once login runs this command, it repeats the whole goPage with the same context and
            // url, so routing and checks run again. Returning null meanwhile keeps the error page
            // from showing while login is pending.
            ApfCommand command = new ApfCommand() {
                @Override
                public Boolean execute() throws Exception {
                    goPage(context, url);
                    return true;
                }
            };
            ProtocolUtils.goLogin(context, command, false);
            return null;
        }
        //通行
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity)context;
            Activity parent = activity.getParent();
            // If the current activity sits inside a container that has this page as a tab,
            // switching to that tab replaces opening a new page.
            if (parent != null && parent instanceof IContainInterface) {//判断是否跳转到TabActivity内的某个Tab
                IContainInterface tabActivity = (IContainInterface)parent;
                if (tabActivity.hasTabPage(pageUri.getPageUrl())) {
                    tabActivity.goTabPage(pageUri.getPageUrl());
                    return null;
                }
            }
        }
        // The protocol is chosen by the routed uri's protocol, and its returned map may carry an
        // error for dealWithGoPageResult.
        return AppFactory.instance().getProtocol(pageUri.getProtocol()).goPageWithReturn(context, pageUri);
    }
    
    /**
     * 判断是否是主界面
     * @param pageUri
     * @return
     */
    private boolean isMainPage(PageUri pageUri) {
        boolean result  = false;
        String mainPageStr = AppFactory.instance().getEnvironment("main_page");
        if (pageUri != null) {
            // Plugins are compared after getRealComponentId, so two plugin names that map to the
            // same real id count as equal. Params take no part in the match.
            PageUri mainPageUri = new PageUri(mainPageStr);
            boolean isProtocolEqual = TextUtils.equals(mainPageUri.getProtocol(), pageUri.getProtocol());
            boolean isPluginEqual = TextUtils.equals(ComponentEntry.getRealComponentId(mainPageUri.getPlugin()), ComponentEntry.getRealComponentId(pageUri.getPlugin()));
            boolean isPageNameEqual = TextUtils.equals(mainPageUri.getPageName(), pageUri.getPageName());
            result = isProtocolEqual && isPluginEqual && isPageNameEqual;
        }
        return result;
    }

    /**
     * Returns null for a null uri, or for an invalid routed uri after reporting code 1003. Unlike
     * goPage, no login check, tab switch or error page is involved.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if(pageUri == null){
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return pageWrapper;
        }
        //检查appFactory是否初始化
        AppFactory.instance().checkConfiguration();
        //协议路由
        Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
        PageUri pageUriRoute = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
        //检查url 是否有效
        if(!isValidPageUrl(pageUriRoute)){
            reportException(1003);
        }
        else {
            // The routed uri is built from the URL string and route map alone, so the caller's
            // params and the params on the original URL are copied onto it here.
            setParam(pageUri, pageUriRoute);
            pageWrapper = AppFactory.instance().getProtocol(pageUriRoute.getProtocol()).getPage(context, pageUriRoute);
        }
        return pageWrapper;
    }

    /**
     * Only a ComponentManager protocol can produce a fragment. Any other protocol logs at debug
     * level and null is returned.
     */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        Fragment fragment = null;
        if(pageUri == null){
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return fragment;
        }
        //检查appFactory是否初始化
        AppFactory.instance().checkConfiguration();
        //协议路由
        Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
        PageUri pageUriRoute = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
        //检查url 是否有效
        if(!isValidPageUrl(pageUriRoute)){
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put("module", "appfactory");
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            // This is the same upload as reportException(1003).
            ExceptionUtils.uploadException(
                    "maincomponentgradle",
                    1003,
                    new Exception(),
                    ExcLevel.WARN,
                    null,
                    ext);
        }
        else {
            setParam(pageUri, pageUriRoute);
            IResourceProtocol resourceProtocol = AppFactory.instance().getProtocol(pageUriRoute.getProtocol());
            if(resourceProtocol!=null&&resourceProtocol instanceof ComponentManager) {
                ComponentManager componentManager = (ComponentManager) resourceProtocol;
                fragment = componentManager.getFragment(context, pageUriRoute);
            }
            else {
                Logger.d(TAG, "getFragment 只支持cmp协议!");
            }
        }
        return fragment;
    }

    /**
     * Shared by both goPageForResult overloads; object is the ICallBackListener or IApfActivity
     * that receives the result. Returns an error map for a null object, a null uri, or an invalid
     * routed uri (code 1004). Returns null once login is started, or when no dispatch path fits.
     * Otherwise it returns the protocol's map.
     */
    private Map<String, String> goPageForResultObject(final PageUri pageUri, final Object object){
        Map<String, String> result = new HashMap<String, String>();

        if(object == null){
            Logger.e(TAG, "goPageForResult 回调为空，请检查!");
            result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
            return result;
        }
        if(pageUri == null){
            Logger.e(TAG, "当前 pageUri 为空，请检查!");
            result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
            return result;
        }
        //检查appFactory是否初始化
        AppFactory.instance().checkConfiguration();
        //协议路由
        Map<String,RouteBean> routeMap = AppFactory.instance().getRouteMap();
        PageUri pageUriRoute = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
        //检查url 是否有效
        if(!isValidPageUrl(pageUriRoute, false, result)){
            reportException(1004);
            if(!result.containsKey("go_page_return_msg")) {
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_INVALID.getCode()));
            }
            return result;
        }
        setParam(pageUri, pageUriRoute);
        //鉴权
        if(ProtocolUtils.needAuthCheck(pageUriRoute)){
            // After login, the command calls the matching public goPageForResult with the original
            // pageUri, so routing, param copying and checks all run again.
            ApfCommand command = new ApfCommand() {
                @Override
                public Boolean execute() throws Exception {
                    if(object instanceof ICallBackListener) {
                        goPageForResult(pageUri, (ICallBackListener)object);
                    }
                    else if(object instanceof IApfActivity){
                        goPageForResult(pageUri, (IApfActivity)object);
                    }
                    return true;
                }
            };
            // No activity context is at hand here, so login starts from the application context.
            ProtocolUtils.goLogin(AppFactory.instance().getIApfApplication().getApplicationContext(), command, false);
            return null;
        }
        else{
            //通行
            if(object instanceof ICallBackListener){
               return AppFactory.instance().getProtocol(pageUriRoute.getProtocol()).goPageForResultWithReturn(pageUriRoute, (ICallBackListener)object);
            }
            else if(object instanceof IApfActivity){
                // An IApfActivity result path exists only for ExtendResourceProtocol. For any
                // other protocol, and for an object of neither type, null is returned and no error
                // page is shown.
                IResourceProtocol resourceProtocol = AppFactory.instance().getProtocol(pageUriRoute.getProtocol());
                if(resourceProtocol!=null&&resourceProtocol instanceof ExtendResourceProtocol){
                    return ((ExtendResourceProtocol)resourceProtocol).goPageForResult(pageUriRoute, (IApfActivity)object);
                }
            }
        }
        return null;
    }

    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {

        // As in goPage, the work runs on the UI thread. The context for any error page comes from
        // the listener's getActivityContext.
        if(ApfUiThreadUtil.isOnUiThread()){
            dealWithGoPageResult(callBackListener.getActivityContext(), goPageForResultObject(pageUri, callBackListener));
        }
        else{
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dealWithGoPageResult(callBackListener.getActivityContext(), goPageForResultObject(pageUri, callBackListener));
                }
            });
        }
    }

    @Override
    public void goPageForResult(final PageUri pageUri, final IApfActivity apfActivity) {
        if(ApfUiThreadUtil.isOnUiThread()){
            dealWithGoPageResult(apfActivity.getContext(), goPageForResultObject(pageUri, apfActivity));
        }
        else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dealWithGoPageResult(apfActivity.getContext(), goPageForResultObject(pageUri, apfActivity));
                }
            });
        }
    }

    /**
     * The public overloads route first, because callers pass URLs that have not been through the
     * route map.
     */
    @Override
    public boolean isValidPageUrl(PageUri pageUri) {
        return isValidPageUrl(pageUri, true);
    }

    @Override
    public boolean isValidPageUrl(String url) {
        return isValidPageUrl(new PageUri(url), true);
    }

    public boolean isValidPageUrl(PageUri pageUri, boolean needProtocolRoute) {
        return isValidPageUrl(pageUri, needProtocolRoute, null);
    }

    /**
     * Checks run in order: uri present, optional routing, routed uri present, uri isValid,
     * protocol manager present, protocol instance found, and finally isUrlResolvable. Each failure
     * logs, passes an error message to ApfConstant.getGoPageResult, and returns false. result is
     * null when called from the public overloads.
     */
    private boolean isValidPageUrl(PageUri pageUri, boolean needProtocolRoute, Map<String, String> result ){
        boolean isValid = false;
        if(pageUri == null) {
            Logger.e(TAG, "当前pageUri为空，请检查 ");
            result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
            return isValid;
        }
        //检查appFactory是否初始化
        AppFactory.instance().checkConfiguration();
        // Any exception is logged as a warning and false is returned, since isValid only becomes
        // true through isUrlResolvable and nothing after that sets it.
        try {
            if (needProtocolRoute) {//需要进行协议路由
                Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
                pageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
            }
            if (pageUri == null) {
                Logger.e(TAG, "url 为空，请检查 ");
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
                return isValid;
            }
            if (!pageUri.isValid()) {
                Logger.e(TAG, "当前url 协议无效，请检查 ");
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return isValid;
            }
            ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
            if (protocolManager == null) {
                Logger.e(TAG, "当前protocolManager获取失败 ");
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return isValid;
            }

            // 检查协议是否有效
            ApfProtocolImp apfProtocolImp = new ApfProtocolImp();
            IResourceProtocol pro = apfProtocolImp.getProtocol(pageUri.getProtocol());
            if (pro == null) {
                Logger.e(TAG, "当前IResourceProtocol具体协议实例获取失败 ");
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return isValid;
            }
            isValid = pro.isUrlResolvable(pageUri);
            // Only a failure under a component protocol gets the more specific component-not-found
            // message; other protocols record nothing here.
            if (!isValid && pro instanceof ComponentManager) {
                result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()));
            }
        }
        catch (Exception e){
            LogHandler.w(TAG , "isValidPageUrl error " + e.getMessage());
        }
        return isValid;
    }

    private void setParam(PageUri originPageUri, PageUri routePageUri){
        if(originPageUri == null || routePageUri == null){
            return;
        }
        //将原来的参数以及原url上的参数更新到路由之后的参数上
        Map<String, String> originParam = originPageUri.getParam();
        // The uri's own param map is applied first, then the params parsed from its URL.
        routePageUri.setParam(originParam);
        Map<String, String> paramsFromUrl = ProtocolUtils.parseParam(originPageUri.getPageUrl());
        routePageUri.setParam(paramsFromUrl);
    }

    @Override
    public boolean urlAvailable(String url) {
        // The URL is routed here and then handed to the one-argument isValidPageUrl, which routes
        // it again before checking. Any exception yields false.
        boolean result = false;
        try {
            Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
            PageUri pageUri = ProtocolUtils.goPageRoute(url, routeMap);
            result = isValidPageUrl(pageUri);
        }
        catch (Exception e){
            LogHandler.w(TAG , "isValidPageUrl error " + e.getMessage());
        }
        return result;
    }

    /**
     * Logs, then uploads a WARN-level exception tagged with module appfactory. Codes in use: 1002
     * from goPage, 1003 from getPage and getFragment, 1004 from goPageForResult.
     */
    private void reportException(int exceptionCode){

        Map<String, Object> ext = new HashMap<String, Object>();
        ext.put("module", "appfactory");
        Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
        ExceptionUtils.uploadException(
                "maincomponentgradle",
                exceptionCode,
                new Exception(),
                ExcLevel.WARN,
                null,
                ext);
    }

    /**
     * Turns a failed navigation into a visit to the configured error page, with the result entries
     * appended as params to that page's URL. A null context or result, which is what successful or
     * pending navigations return, means nothing to show.
     */
    private void dealWithGoPageResult(final Context context, Map<String, String> result){

        try {
            if (context == null || result == null) {
                return;
            }
            String info = result.get("go_page_return_msg");
            // This message marks a protocol that lacks the called method, and no error page is
            // opened for it.
            if (TextUtils.equals(info, "This method is not implemented")) {
                return;
            }
            String url = AppFactory.instance().getApfExtendBusiness().getGoPageErrorUrl();
            url = ProtocolUtils.addParams(url, result, true);
            // An empty error-page URL means no error page is configured, so the failure is not
            // shown to the user. Neither is the error page's own failure.
            if (!TextUtils.isEmpty(url) && !mOpeningErrorPage) {
                // If the error page itself fails, its result comes back here while the flag is
                // still set. Because this runs on the UI thread, the nested goPage runs inline
                // rather than being posted. That second error page is skipped, and finally resets
                // the flag even if goPage throws.
                mOpeningErrorPage = true;
                try {
                    goPage(context, url);
                } finally {
                    mOpeningErrorPage = false;
                }
            }
        }
        catch (Exception e){
            // Failures while opening the error page are logged and swallowed, so they never reach
            // the caller of goPage or goPageForResult.
            Logger.e(TAG, e.getMessage());
        }
    }
}
