/*
 * Exposes vote actions to JavaScript under the entry name com.nd.social.vote. Each JS method
 * returns early when the context or parameter is null, then converts the JSON parameter into a
 * vote bean. From there it either posts an EventBus event (detail load success or voting request)
 * or opens the vote item detail page. doVote goes through RbacAspect's permission check before
 * doVoteBody runs. Exceptions raised while parsing or dispatching are caught and dropped.
 */
package com.nd.android.voteui.js;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.module.detail.enity.VoteDetailLoadSuccessEvent;
import com.nd.android.voteui.module.detail.enity.VoteItemDetailPageRequest;
import com.nd.android.voteui.module.voting.VotingInfo;
import com.nd.android.voteui.module.voting.VotingRequestEvent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import de.greenrobot.event.EventBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 功能:提供给js调用的投票模块接口
 */
public class VoteForJs extends BaseVoteForJs implements IJsModule {

    private static final String TAG = "VoteForJs";
    /**
     * Static descriptor of doVote's execution join point; it is set in the static initializer and
     * shared by every doVote call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    // static join point describing doVote for the RBAC aspect
    private static void ajc$preClinit() {
        // The signature strings name doVote's declaring class, parameter types and names, and void
        // return, describing the method the aspect guards.
        Factory factory = new Factory("VoteForJs.java", VoteForJs.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doVote", "com.nd.android.voteui.js.VoteForJs",
                        "com.nd.smartcan.frame.js.INativeContext:org.json.JSONObject", "context:param", "", "void"), 81);
    }

    public VoteForJs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        // Name under which JS code reaches this module's methods.
        return "com.nd.social.vote";
    }

    /**
     * Vote detail page has finished loading data with success, the parameter is {@link com.nd.android.votesdk.bean.VoteInfo} data.
     *
     * 投票详情页加载成功信息接收接口，消费类型为{@link com.nd.android.votesdk.bean.VoteInfo} 的json字符串
     *
     * @param param {@link com.nd.android.votesdk.bean.VoteInfo} json string
     */
    @JsMethod
    public void onVoteDetailLoadSuccess(INativeContext iNativeContext, JSONObject param) {
        if (iNativeContext == null || param == null) {
            return;
        }

        try {
            // Conversion goes through a string round-trip; a malformed payload throws into the
            // empty catch, and no event is posted.
            VoteInfo voteInfo = JsonUtils.json2pojo(param.toString(), VoteInfo.class);
            VoteDetailLoadSuccessEvent event = new VoteDetailLoadSuccessEvent(voteInfo);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
        }
    }

    /**
     * Use this method to handle event when user click specified vote item, the parameter data type is json string of {@link VotingInfo}.<br>
     *
     * 点击投票详情页中某个投票选项的事件监听接口，消费类型为{@link VotingInfo} 的json字符串<br>
     *
     * @param param {@link VotingInfo} 的json字符串
     */
    @JsMethod
    public void onVoteDetailItemClick(INativeContext iNativeContext, JSONObject param) {

        if (iNativeContext == null || param == null) {
            return;
        }

        try {
            //获取被点击的VoteItem
            VotingInfo votingInfo = JsonUtils.json2pojo(param.toString(), VotingInfo.class);
            // The vote and the clicked item both come from the same parsed VotingInfo and together
            // build the item detail page request.
            VoteInfo voteInfo = votingInfo.getVoteInfo();
            VoteItem votingItem = votingInfo.getVoteItem();

            VotePageHelper.instance().goVoteItemDetailPage(iNativeContext.getContext(),
                    VoteItemDetailPageRequest.getRequest(voteInfo, votingItem));

        } catch (Exception e) {
        }

    }

    /**
     * Holds doVote's actual work and runs only when the RBAC aspect proceeds through the closure.
     * The JS context is attached to the event, so any reply to the JS caller is left to whoever
     * handles VotingRequestEvent.
     */
    static final void doVoteBody(VoteForJs voteForJs, INativeContext iNativeContext, JSONObject param, JoinPoint joinPoint){
        if(iNativeContext == null || param == null){
            return;
        }

        try {
            VotingInfo votingInfo = JsonUtils.json2pojo(param.toString(), VotingInfo.class);

            VotingRequestEvent requestEvent = new VotingRequestEvent();
            requestEvent.setInfo(votingInfo);
            requestEvent.setContext(iNativeContext);
            EventBus.getDefault().post(requestEvent);
        } catch (Exception e) {
        }
    }

    // runs doVoteBody through the RBAC permission check
    @JsMethod(sync = false)
    @RbacCheck(code = "com.nd.social.vote.detail_wantvote_button", componentId = "com.nd.social.vote")
    public void doVote(INativeContext iNativeContext, JSONObject param){
        try {
            // Builds the runtime join point from the static descriptor with this as both this and
            // target. It then hands checkRbac a closure holding {this, context, param, joinPoint}
            // in the order VoteForJs$AjcClosure1 unpacks them.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, iNativeContext, param);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] state = {this, iNativeContext, param, joinPoint};
            aspect.checkRbac(new VoteForJs$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ uses an unchecked generic cast to throw any Throwable, checked ones
            // included, without declaring it, so aspect errors reach the caller unchanged.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
