/*
 * Builds a new three-level map on each createMap call. The root has eighteen component keys, and
 * each one maps to a LinkedHashMap of page keys. Each page maps to a one-entry map whose
 * "_allow_guest" value is the String "true" or "false". createMap puts each component map into the
 * root and hands it to one fill method, which adds the page maps with its own local stack in the
 * same push/put/pop pattern. LinkedHashMap keeps insertion order, so iteration follows the order
 * of the puts below, and no state is shared between calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_page_attributes implements IJsonMapCreator {

    /**
     * Does nothing at runtime because Boolean.FALSE unboxes to false. Instances hold no fields, so
     * repeated createMap calls on one instance each return an independent map.
     */
    public G_app_page_attributes() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // The root stays at the bottom of this stack. Each component map is pushed only while its
        // fill method runs, so every put in this method lands on the root.
        final Stack<Object> stack = new Stack<>();
        // The capacity of 18 equals the number of component keys put below. It is only a sizing
        // hint, so a new component needs no change here to work.
        final Map<String, Object> map = new LinkedHashMap<>(18);
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("com.nd.social.weibo", new LinkedHashMap<String,Object>(2));
        // get returns the map just put, so the fill method writes into the instance already held
        // by the root rather than a copy.
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.social.weibo"));
        this.fillWeibo((Map<String, Object>) stack.peek());
        // Popping after each fill is required: if one pop were skipped, the next component key
        // would be put inside the previous component map, and the return below would give that map
        // instead of the root.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.ele-resources-activity", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.ele-resources-activity"));
        this.fillResourcesActivity((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.oa.user_feedback", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.oa.user_feedback"));
        this.fillUserFeedback((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.social.appbox", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.social.appbox"));
        this.fillAppbox((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.elearning-course", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.elearning-course"));
        this.fillElearningCourse((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.ele-qa", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.ele-qa"));
        this.fillEleQa((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.hy.elearning", new LinkedHashMap<String,Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.hy.elearning"));
        this.fillHyElearning((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.social.vote", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.social.vote"));
        this.fillVote((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.pbl.pblcomponent", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.pbl.pblcomponent"));
        this.fillPbl((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.uc_component", new LinkedHashMap<String,Object>(6));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component"));
        this.fillUcComponent((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.ele-compulsory-learning-business", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.ele-compulsory-learning-business"));
        this.fillCompulsoryLearning((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.userinfo-view-single-app", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.userinfo-view-single-app"));
        this.fillUserinfoView((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.smartcan.appfactory.main_component", new LinkedHashMap<String,Object>(5));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component"));
        this.fillMainComponent((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.social.appsetting", new LinkedHashMap<String,Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.social.appsetting"));
        this.fillAppSetting((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.elearning-businesscourse", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.elearning-businesscourse"));
        this.fillElearningBusinessCourse((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.social.activity", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.social.activity"));
        this.fillActivity((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.elearning.train", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.elearning.train"));
        this.fillTrain((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.ele-note", new LinkedHashMap<String,Object>(5));
        stack.push(((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.ele-note"));
        this.fillEleNote((Map<String, Object>) stack.peek());
        stack.pop();
        // After eighteen push/pop pairs only the root remains, so peek returns the map created at
        // the start.
        return (Map<String, Object>)stack.peek();
    }

    /**
     * Adds two page maps, and each gets _allow_guest set to "true". Each page follows the same
     * three steps: put an empty one-entry map under the page key, push it and write the flag, then
     * pop back to the component map.
     */
    private void fillWeibo(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        // The component map stays at the bottom and is never popped. The stack is local and
        // dropped on return, while the page maps remain in the caller's map.
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("weiboSquareList", new LinkedHashMap<String,Object>(1));
        // get returns the page map just put, so the flag is written into the map stored under the
        // page key.
        stack.push(((Map<String, Object>)stack.peek()).get("weiboSquareList"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        // This pop returns the top to the component map, so weiboDetailPage becomes a sibling of
        // weiboSquareList. Without it, weiboDetailPage would be nested inside weiboSquareList's
        // map.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("weiboDetailPage", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("weiboDetailPage"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Its single "test" page is flagged "false". Other component maps also have a "test" page, but
     * in separate parent maps, so these entries never overwrite each other.
     */
    private void fillResourcesActivity(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("test", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("test"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * Adds one page, user_feedback, with the flag "true".
     */
    private void fillUserFeedback(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("user_feedback", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("user_feedback"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    private void fillAppbox(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("appboxList", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("appboxList"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds ecourse and alldownloadlist, both flagged "true", in that insertion order.
     */
    private void fillElearningCourse(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("ecourse", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("ecourse"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alldownloadlist", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("alldownloadlist"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    private void fillEleQa(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("qacenter", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("qacenter"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds three pages, all "true". Its "test" page holds "true", while fillResourcesActivity's
     * "test" holds "false", so a flag is read per component and page, never by page key alone.
     */
    private void fillHyElearning(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("test", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("test"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("mainFragment", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("mainFragment"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("forcestudy", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("forcestudy"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds VoteDetail and VoteMain, both "true". Keys are case-sensitive strings, so a lookup must
     * match this capitalisation exactly.
     */
    private void fillVote(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("VoteDetail", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("VoteDetail"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("VoteMain", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("VoteMain"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds a single page, me, flagged "true".
     */
    private void fillPbl(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("me", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("me"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds six pages, all "true". A duplicate page key here would replace the earlier page map,
     * and the count would drop below the capacity hint of 6 without any error.
     */
    private void fillUcComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("third_login_success", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("third_login_success"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("register", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("register"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("logout", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("logout"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("bind_mobile", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("bind_mobile"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("login", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("login"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("setup_password", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("setup_password"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Both pages, taskdetail and tasklist, are flagged "false", the only component in which every
     * page is "false".
     */
    private void fillCompulsoryLearning(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("taskdetail", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("taskdetail"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("tasklist", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("tasklist"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * Adds one page, userview, flagged "true".
     */
    private void fillUserinfoView(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("userview", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("userview"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds five pages, all "true", in the order benchmark, webview, develop, main_virtual, main,
     * which is also the order in which iteration returns them.
     */
    private void fillMainComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("benchmark", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("benchmark"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("webview", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("webview"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("develop", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("develop"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("main_virtual", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("main_virtual"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("main", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("main"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds four pages: appsetting, aboutUs, historyVersion and changeLanguage, each flagged
     * "true".
     */
    private void fillAppSetting(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("appsetting", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("appsetting"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("aboutUs", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("aboutUs"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("historyVersion", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("historyVersion"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("changeLanguage", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("changeLanguage"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds course and test, both "true".
     */
    private void fillElearningBusinessCourse(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("course", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("course"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("test", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("test"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds actDetail and actList, both "true".
     */
    private void fillActivity(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("actDetail", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("actDetail"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("actList", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("actList"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds trainlist and etraincert, both "true".
     */
    private void fillTrain(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("trainlist", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("trainlist"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("etraincert", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("etraincert"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Adds five pages, and only "test" is flagged "true". To trace a lookup, get this component's
     * key from the result, then get("test") on that map, then get("_allow_guest"), which gives the
     * String "true". The same path with "my_note" gives "false". The flags are Strings, so
     * Boolean.parseBoolean or a string comparison is needed to read them as booleans.
     */
    private void fillEleNote(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("my_note", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("my_note"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("edit_note", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("edit_note"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("test", new LinkedHashMap<String,Object>(1));
        // This is the one "true" page among this component's five, put third, so it is the third
        // key in iteration order.
        stack.push(((Map<String, Object>)stack.peek()).get("test"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("my_note_book", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("my_note_book"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("add_note", new LinkedHashMap<String,Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("add_note"));
        ((Map<String, Object>)stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }
}
