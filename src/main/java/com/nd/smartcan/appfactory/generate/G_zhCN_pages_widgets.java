/*
 * Builds a fixed tree of nested maps and lists that describes six widgets, keyed by widget id, and
 * returns it through the IJsonMapCreator method createMap. createMap creates the ordered root map
 * and, for each id, inserts an empty two-key map and passes it to one private builder that fills
 * it in place. Each builder keeps its own Stack of open containers: it pushes a new map or list,
 * attaches it to the container beneath, fills it, then pops back, so the top of the stack is
 * always the container being written. Every builder writes the same eight-entry widget-list twice,
 * under _ds_param and _module_properties, then its own widget-specific keys, then widget_name. The
 * class has no fields, so calls share no state, and every leaf value is a String.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 生成工具生成，请勿修改!
 *
 */
public class G_zhCN_pages_widgets implements IJsonMapCreator {

    /**
     * Holds no state and builds nothing here; the tree is produced only when createMap runs, and
     * there are no fields for separate calls to share.
     */
    public G_zhCN_pages_widgets() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new root map whose six keys are widget ids inserted in a fixed order. Because
     * every container is a LinkedHashMap, iteration yields carousel, activity, the 20-high
     * separator, microblog choice, the 24-high separator and feed, in that order. Each call
     * rebuilds the whole tree, so a caller may change the result without affecting later calls.
     */
    @Override
    public Map<String, Object> createMap() {
        // This stack never holds more than two items: the root and the widget map being filled. It
        // lets one fresh map reach both the put and the builder call without a named local.
        Stack<Object> stack = new Stack<>();
        // Capacity 6 matches the six puts below. It is only a sizing hint, so a seventh widget
        // would still be stored and the map would simply grow.
        Map<String, Object> rootMap = new LinkedHashMap<>(6);
        stack.push(rootMap);

        // Capacity 2 matches the two keys each builder writes into this map: properties first and
        // widget_name last.
        stack.push(new LinkedHashMap<>(2));
        // The empty map is linked into the root before it is filled. Because the root holds this
        // same object, the builder's later writes appear under this key without a second put.
        rootMap.put("1ac55176-4675-4b46-96a2-04f8b9600157", stack.peek());
        // The builder gets the map on top of the stack and fills it in place. The builder returns
        // nothing, so the shared map is the only way its result comes back.
        buildCarouselWidget((Map<String, Object>)stack.peek());
        // Popping makes the root the top again, so every block starts at the same depth. The stack
        // is never read after the last block; the root is returned through its local variable.
        stack.pop();

        stack.push(new LinkedHashMap<>(2));
        // This key equals the id parameter in the activity-2 entry of every widget-list, which
        // links the list entry to this map.
        rootMap.put("1bcb1114-4662-43e9-ab35-b5ffc2f5d438", stack.peek());
        buildActivityWidget((Map<String, Object>)stack.peek());
        stack.pop();

        stack.push(new LinkedHashMap<>(2));
        rootMap.put("91ca51e6-c452-4f83-b570-4c35da0482d4", stack.peek());
        // The first of two separator widgets. Its map differs from the second separator's only in
        // the height string, as the two separator builders show.
        buildSeparator20Widget((Map<String, Object>)stack.peek());
        stack.pop();

        stack.push(new LinkedHashMap<>(2));
        rootMap.put("408659fc-308e-4023-92bb-e0bc31dbf3bf", stack.peek());
        // The id matches the microblog-choice entry, the only list entry whose address is under
        // the h5-social-biz component.
        buildMicroblogChoiceWidget((Map<String, Object>)stack.peek());
        stack.pop();

        stack.push(new LinkedHashMap<>(2));
        rootMap.put("dc0d3736-03be-41b8-9859-82fb31314afb", stack.peek());
        // The second separator key. Both separator builders write widget_name separator, so this
        // key and the height value are what tell the two apart.
        buildSeparator24Widget((Map<String, Object>)stack.peek());
        stack.pop();

        stack.push(new LinkedHashMap<>(2));
        rootMap.put("fdb624c4-fc93-4e14-91ab-dc5620c45ceb", stack.peek());
        // Feed is inserted last, which matches its position as the last entry in each widget-list.
        buildFeedWidget((Map<String, Object>)stack.peek());
        stack.pop();

        // The root is still on the stack at this point, but the stack is local and discarded, so
        // only this reference escapes.
        return rootMap;
    }


    /**
     * Fills the carousel widget map. properties gets _ds_param, _module_properties, eight isShow
     * flags, then _parent and _top, and the map gets widget_name carousel-2. createMap always
     * passes a fresh, empty, mutable map, and everything is written into that map.
     */
    private void buildCarouselWidget(Map<String, Object> m1) {
        // Each builder has its own stack, which starts with only the caller's map. The pushes and
        // pops below must balance so that the caller's map is on top again at the end, for the
        // widget_name write.
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 12 equals the keys this properties map ends up with: _ds_param and
        // _module_properties, eight isShow flags, and _parent and _top (2 + 8 + 2 = 12).
        stack.push(new LinkedHashMap<>(12));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        // The stack is now root, properties, _ds_param. Two slots cover page_display and
        // widget-list.
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        // page_display is put before widget-list, so the linked map iterates it first. The same
        // text is written in every _ds_param and _module_properties of this class.
        m4.put("page_display", "群空间首页1");
        // Capacity 8 fits the eight entries below. The list stays on top while each entry is
        // pushed, filled and popped, so the stack returns to four items (root, properties,
        // _ds_param, list) after every entry.
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        // Each entry is a one-key map holding widget-name. It is added to the list before it is
        // filled, so the list order is the order of these blocks.
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        // The id query parameter equals the carousel key set in createMap, and tag_name is present
        // but empty.
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        // Unlike the h5 addresses around it, this entry and the next hold a bare id. Neither id is
        // one of the six keys that createMap writes.
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        // The address here uses the h5-social-biz component instead of im-h5. Its id is the fourth
        // root key.
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Reading the top yields the same list that l1 already holds. The pop after it is what
        // matters: it drops the list so that _ds_param is on top.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        // If the previous pop were skipped, the top would still be the ArrayList, and this Map
        // cast would throw ClassCastException.
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        // After both pops, properties is on top again. If only the _ds_param pop were skipped,
        // _module_properties would be nested inside _ds_param instead of beside it.
        m3 = (Map<String, Object>)stack.peek();
        // _module_properties is built the same way as _ds_param but from new objects. The two
        // widget-lists are equal in content but not shared, so changing one later leaves the other
        // as it is.
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        // Same page_display text as _ds_param, written to the new map at depth three.
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        // These eight entries repeat the _ds_param list in the same order. To keep both lists, and
        // all six builders, identical as they are now, an edit here must be repeated in every
        // copy.
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Same unwinding as after the first list: pop the list, then pop _module_properties,
        // leaving properties on top for the remaining keys.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // Every flag value is the String "true" or "false", not a Boolean. A reader of this map
        // compares text rather than casting to Boolean.
        m3.put("isShowActive", "true");
        m3.put("isShowSetting", "true");
        m3.put("isShowNotice", "false");
        m3.put("isShowAlbum", "true");
        m3.put("isShowHonor", "false");
        m3.put("isShowFiles", "false");
        m3.put("isShowBbs", "false");
        m3.put("isShowWeibo", "true");
        // _parent and _top get the same local address, and every builder writes this same pair
        // last inside properties.
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // Popping properties leaves the caller's map as the only item on the stack.
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // widget_name is put after properties, so it iterates second. Here it is carousel-2, the
        // same name as the path segment of the carousel entry in each widget-list.
        m2.put("widget_name", "carousel-2");
    }



    /**
     * Fills the activity widget map. It has the same two widget-lists as the carousel builder, but
     * besides them properties gets only _parent and _top, and widget_name is activity-2.
     */
    private void buildActivityWidget(Map<String, Object> m1) {
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 4 counts _ds_param, _module_properties, _parent and _top.
        stack.push(new LinkedHashMap<>(4));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        m4.put("page_display", "群空间首页1");
        // Same eight-entry list as in the carousel builder. The entry order, not which widget is
        // being built, decides where each widget-name sits.
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        // The id is the key under which createMap stores the map this method fills, so this widget
        // appears in its own list.
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // The pops that follow unwind the list and then _ds_param, returning the stack to root and
        // properties.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // The stack is three deep here: root, properties and the new _module_properties map.
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // No isShow flags are written for this widget, so get on any of those keys in this
        // properties map returns null.
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // The name equals the path segment in the activity-2 entry.
        m2.put("widget_name", "activity-2");
    }



    /**
     * Fills the first separator's map. It matches the activity builder except for an extra height
     * entry of "20", which is why properties is sized for five keys.
     */
    private void buildSeparator20Widget(Map<String, Object> m1) {
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 5: _ds_param, _module_properties, height, _parent and _top.
        stack.push(new LinkedHashMap<>(5));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        m4.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        // The id is this separator's root key. The later separator entry carries the other
        // separator id and names the same separator path.
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Unwinding: drop the list, then _ds_param, so that _module_properties is attached to
        // properties and not to an inner map.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // height is the String "20", not a number. Apart from the root key, it is the only value
        // that differs between this map and the other separator's.
        m3.put("height", "20");
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // Both separator builders write this same widget_name, so a reader cannot tell them apart
        // by name alone.
        m2.put("widget_name", "separator");
    }



    /**
     * Fills the microblog-choice widget map. Its structure and values match the activity builder,
     * and only widget_name differs.
     */
    private void buildMicroblogChoiceWidget(Map<String, Object> m1) {
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 4 covers the two list holders plus _parent and _top.
        stack.push(new LinkedHashMap<>(4));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        m4.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        // This entry's id is the root key of the map this method fills. It is the only address in
        // the list under the h5-social-biz component.
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Unwinding to properties, the same as in the other builders. An unbalanced pop here would
        // put the following keys in the wrong container.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // The same _parent and _top pair as every other builder, still as plain strings.
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // microblog-choice is the last path segment of the h5-social-biz address in each list.
        m2.put("widget_name", "microblog-choice");
    }



    /**
     * Fills the second separator's map. It is identical to the first separator builder except that
     * height is "24".
     */
    private void buildSeparator24Widget(Map<String, Object> m1) {
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 5 again, because height joins the two list holders and the _parent and _top
        // pair.
        stack.push(new LinkedHashMap<>(5));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        m4.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        // Second separator entry. Its id is the fifth root key, the one this method's map is
        // stored under.
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Stack unwinding back to properties before _module_properties is created.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // "24" here against "20" in the other separator builder. Both are strings, so a consumer
        // needing a number must parse them.
        m3.put("height", "24");
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // Same widget_name as the other separator.
        m2.put("widget_name", "separator");
    }



    /**
     * Fills the feed widget map, the last root entry. Like the activity builder, it adds only
     * _parent and _top beside the two lists.
     */
    private void buildFeedWidget(Map<String, Object> m1) {
        Stack<Object> stack = new Stack<>();
        stack.push(m1);
        //==========<root>==========
        Map<String, Object> m2 = (Map<String, Object>)stack.peek();
        // Capacity 4: _ds_param, _module_properties, _parent and _top.
        stack.push(new LinkedHashMap<>(4));
        m2.put("properties", stack.peek());
        //==========<properties>==========
        Map<String, Object> m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_ds_param", stack.peek());
        //==========<_ds_param>==========
        Map<String, Object> m4 = (Map<String, Object>)stack.peek();
        m4.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m4.put("widget-list", stack.peek());
        //==========<widget-list>==========
        ArrayList l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m5 = (Map<String, Object>)stack.peek();
        m5.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m6 = (Map<String, Object>)stack.peek();
        m6.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m7 = (Map<String, Object>)stack.peek();
        m7.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m8 = (Map<String, Object>)stack.peek();
        m8.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m9 = (Map<String, Object>)stack.peek();
        m9.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m10 = (Map<String, Object>)stack.peek();
        m10.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m11 = (Map<String, Object>)stack.peek();
        m11.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m12 = (Map<String, Object>)stack.peek();
        // The feed entry is last in every list, matching its place as the last key in createMap.
        m12.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        l1 = (ArrayList)stack.peek();
        stack.pop();
        m4 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        m3.put("_module_properties", stack.peek());
        //==========<_module_properties>==========
        Map<String, Object> m13 = (Map<String, Object>)stack.peek();
        m13.put("page_display", "群空间首页1");
        stack.push(new ArrayList<>(8));
        m13.put("widget-list", stack.peek());
        //==========<widget-list>==========
        l1 = (ArrayList)stack.peek();
        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m14 = (Map<String, Object>)stack.peek();
        m14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m15 = (Map<String, Object>)stack.peek();
        m15.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m16 = (Map<String, Object>)stack.peek();
        m16.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m17 = (Map<String, Object>)stack.peek();
        m17.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m18 = (Map<String, Object>)stack.peek();
        m18.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m19 = (Map<String, Object>)stack.peek();
        m19.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m20 = (Map<String, Object>)stack.peek();
        m20.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        stack.pop();

        stack.push(new LinkedHashMap<>(1));
        l1.add(stack.peek());
        Map<String, Object> m21 = (Map<String, Object>)stack.peek();
        m21.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        stack.pop();

        // Pop the list, then _module_properties, so the top is properties for the final two keys.
        l1 = (ArrayList)stack.peek();
        stack.pop();
        m13 = (Map<String, Object>)stack.peek();
        stack.pop();
        m3 = (Map<String, Object>)stack.peek();
        // _parent is written before _top, so it comes first when properties is iterated.
        m3.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        m3.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // The final pop leaves only the caller's map, so the next put lands at the top level of
        // the widget map and not inside properties.
        stack.pop();
        m2 = (Map<String, Object>)stack.peek();
        // feed is also the path segment in the last entry of every widget-list.
        m2.put("widget_name", "feed");
    }


}
