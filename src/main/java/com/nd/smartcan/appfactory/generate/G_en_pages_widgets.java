/*
 * Builds a fixed tree of LinkedHashMaps and ArrayLists that describes six page widgets, and
 * returns it from createMap. createMap makes an ordered root map keyed by widget id, attaches an
 * empty map under each id, and passes that map to one private builder, which adds a "properties"
 * map and a "widget_name" string. Each builder fills "properties" with two parameter maps of equal
 * content, "_ds_param" and "_module_properties". Each parameter map holds a page name and the same
 * eight-entry "widget-list", next to "_parent", "_top" and any settings specific to that widget.
 * Every method tracks the container being filled with a local Stack: push to go down a level, peek
 * to write, pop to go back to the parent. There are no fields, so each createMap call builds new
 * objects.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds no fields, so two instances produce equal trees from createMap and no call depends on an
 * earlier one.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    /**
     * Takes no arguments and sets no state; nothing has to run before createMap.
     */
    public G_en_pages_widgets() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new ordered map with six widget-id keys, filled in the order carousel-2,
     * activity-2, separator, microblog-choice, separator, feed. Each key maps to a two-key map
     * {properties, widget_name}. For example, the first key maps to a map whose widget_name is
     * "carousel-2" and whose properties carry eight isShow flags.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack holds the root at the bottom and at most one widget map above it. For example,
        // while the third widget is built it holds [root, separator map], and after the pop it
        // holds [root] again. The return on the last line relies on every push here being matched
        // by a pop.
        Stack<Object> pt = new Stack<>();
        // Capacity 6 equals the six widget entries added below. It is only a sizing hint, so a
        // seventh widget would still fit, but the number should follow the real count.
        Map<String, Object> rootMap0 = new LinkedHashMap<>(6);
        // Pushing the root first makes it the bottom element, which the final peek reads back.
        pt.push(rootMap0);
        Map<String, Object> root = (Map<String, Object>) pt.peek();
        // The empty child map is attached to the root before its builder runs, so the builder
        // fills it in place and the root already holds it. The order of these puts fixes the key
        // order callers see. Capacity 2 matches the two keys every builder adds.
        root.put("1ac55176-4675-4b46-96a2-04f8b9600157", new LinkedHashMap<>(2));
        pt.push(root.get("1ac55176-4675-4b46-96a2-04f8b9600157"));
        // The builder gets the child through a peek of the map pushed on the line before. It
        // writes properties and widget_name into that map and returns nothing.
        carousel2Widget(((Map<String, Object>) pt.peek()));
        // Popping the widget map puts the root back on top. Without this pop the final peek would
        // return the last widget map instead of the root.
        pt.pop();
        root.put("1bcb1114-4662-43e9-ab35-b5ffc2f5d438", new LinkedHashMap<>(2));
        pt.push(root.get("1bcb1114-4662-43e9-ab35-b5ffc2f5d438"));
        activity2Widget(((Map<String, Object>) pt.peek()));
        pt.pop();
        root.put("91ca51e6-c452-4f83-b570-4c35da0482d4", new LinkedHashMap<>(2));
        pt.push(root.get("91ca51e6-c452-4f83-b570-4c35da0482d4"));
        // The separator at this position gets a height of "20". The second separator below, under
        // a different id, gets "24" from separatorWidget2.
        separatorWidget(((Map<String, Object>) pt.peek()));
        pt.pop();
        root.put("408659fc-308e-4023-92bb-e0bc31dbf3bf", new LinkedHashMap<>(2));
        pt.push(root.get("408659fc-308e-4023-92bb-e0bc31dbf3bf"));
        // This id is the one the widget lists point to with the h5-social-biz microblog-choice
        // address, rather than the im-h5 prefix the other addressed entries use.
        microblogChoiceWidget(((Map<String, Object>) pt.peek()));
        pt.pop();
        root.put("dc0d3736-03be-41b8-9859-82fb31314afb", new LinkedHashMap<>(2));
        pt.push(root.get("dc0d3736-03be-41b8-9859-82fb31314afb"));
        // Follows the same id-key pattern as the first separator; the two builders differ only in
        // the height they store.
        separatorWidget2(((Map<String, Object>) pt.peek()));
        pt.pop();
        root.put("fdb624c4-fc93-4e14-91ab-dc5620c45ceb", new LinkedHashMap<>(2));
        pt.push(root.get("fdb624c4-fc93-4e14-91ab-dc5620c45ceb"));
        // Added last, so it comes last in iteration. Every builder's widget-list also ends with
        // the feed address that carries this id.
        feedWidget(((Map<String, Object>) pt.peek()));
        pt.pop();
        // The root is the only element left on the stack, so this peek returns the map built at
        // the top of the method.
        return (Map<String, Object>) pt.peek();
    }

    /**
     * Fills the given widget map with "properties" and a widget_name of "carousel-2". The result
     * has this shape: {properties: {_ds_param: {page_display, widget-list}, _module_properties:
     * {page_display, widget-list}, eight isShow flags, _parent, _top}, widget_name}. Of the six
     * builders, only this one writes isShow flags. The argument must be a mutable map; a null
     * argument makes the first put throw a NullPointerException.
     */
    private void carousel2Widget(Map<String, Object> root) {
        // The local stack follows the nesting depth: argument, properties, a parameter map, the
        // list, then one list entry. It therefore never holds more than five elements.
        Stack<Object> pt = new Stack<>();
        // The argument sits at the bottom so that, once all the nested levels are popped, a peek
        // can reach it again for widget_name.
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 12 equals the keys this map ends with: _ds_param, _module_properties, the eight
        // isShow flags, _parent and _top.
        pt.push(new LinkedHashMap<>(12));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        // Two entries go in here: page_display and widget-list.
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // Capacity 8 matches the eight entries appended below. The append order is the order
        // readers of the list will see.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        // Every list entry follows one pattern: push a new one-key map, append it to the list
        // under it, set widget-name, then pop back to the list. The pop is what lets the next peek
        // return the list rather than the entry; without it the next cast to ArrayList fails with
        // a ClassCastException.
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        // parentObject0 just names the most recent entry map. It is reassigned later to an entry
        // of the second list, and that does not change the map stored here.
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        // Six of the eight entries are h5 addresses whose id query parameter equals a key of the
        // root map in createMap. This one carries the carousel id that createMap uses as its first
        // key.
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        // child11 through child17 are all the same list, because each peek returns the list left
        // on top. The separate names hold no separate data.
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        // This entry and the next hold bare id strings with no h5 address, and neither id is a key
        // of the map createMap builds.
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        // This is the one entry in the list whose address uses the h5-social-biz component instead
        // of im-h5.
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        // Two pops unwind the nesting: the first removes the list and the second removes
        // _ds_param, which leaves properties on top for the next block.
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // parentObject1 is the properties map, so _module_properties is added next to _ds_param
        // inside it.
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        // The second parameter map is built from new objects rather than pointing at _ds_param, so
        // a later change to one list leaves the other as it was.
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        // Holds the same eight entries in the same order as the first list; only the objects are
        // new.
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        // The entry variables are reused for the second list. Reassigning them leaves the first
        // list's maps untouched, and those maps stay reachable through _ds_param.
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        // child18 is a new name only because this block starts naming its aliases from child11. It
        // is still the one list on top of the stack.
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        // Again two pops remove the list and then _module_properties, so properties is back on
        // top.
        child11 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // From here on, root no longer refers to the method argument but to the properties map.
        // The flags, _parent and _top below are therefore stored inside properties, not next to
        // widget_name.
        root = (Map<String, Object>) pt.peek();
        // The flag values are the strings "true" and "false", not Booleans, so readers must
        // compare text. Four flags are "true" here and four are "false".
        root.put("isShowActive", "true");
        root.put("isShowSetting", "true");
        root.put("isShowNotice", "false");
        root.put("isShowAlbum", "true");
        root.put("isShowHonor", "false");
        root.put("isShowFiles", "false");
        root.put("isShowBbs", "false");
        root.put("isShowWeibo", "true");
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // Popping properties leaves only the argument on the stack. root is then reset to it, so
        // widget_name is stored at the widget level.
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // widget_name matches the path segment of the im-h5 address listed for this widget's id,
        // here carousel-2.
        root.put("widget_name", "carousel-2");
    }

    /**
     * Builds the same two parameter maps as carousel2Widget but stores no flags. properties ends
     * with four keys: _ds_param, _module_properties, _parent and _top. widget_name is
     * "activity-2".
     */
    private void activity2Widget(Map<String, Object> root) {
        Stack<Object> pt = new Stack<>();
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 4 matches those four properties keys.
        pt.push(new LinkedHashMap<>(4));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // This list is built here from new objects. No builder shares a list with another, so
        // editing one widget's list never changes another's.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        // Unwinds the list and _ds_param, which brings the stack back to [argument, properties].
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // The same peek-then-put pattern that built _ds_param is repeated here under the key
        // _module_properties.
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child11 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // root is reassigned to properties, so _parent and _top are written there rather than on
        // the widget map.
        root = (Map<String, Object>) pt.peek();
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // After this pop only the argument remains, which is the state every builder needs before
        // it writes widget_name.
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // Matches the activity-2 path segment of the entry whose id is this widget's key in
        // createMap.
        root.put("widget_name", "activity-2");
    }

    /**
     * Differs from activity2Widget only by a "height" entry of "20" in properties, which gives
     * properties five keys. widget_name is "separator".
     */
    private void separatorWidget(Map<String, Object> root) {
        Stack<Object> pt = new Stack<>();
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 5 covers _ds_param, _module_properties, height, _parent and _top.
        pt.push(new LinkedHashMap<>(5));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // The list structure here is the same as in the other builders; only the objects are new.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        // The second list repeats the eight addresses and ids of the first in the same order.
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child11 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        root = (Map<String, Object>) pt.peek();
        // height is the string "20", not a number. It is written before _parent, so it comes third
        // among the properties keys.
        root.put("height", "20");
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // This pop removes properties from the stack, so the peek that follows returns the
        // argument again.
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // separatorWidget2 writes the same widget_name, so the name alone does not tell the two
        // separators apart; their root key in createMap and their height do.
        root.put("widget_name", "separator");
    }

    /**
     * Builds only the common parts, the two parameter maps plus _parent and _top, and names the
     * widget "microblog-choice".
     */
    private void microblogChoiceWidget(Map<String, Object> root) {
        Stack<Object> pt = new Stack<>();
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 4 again covers the two parameter maps, _parent and _top, with no extra
        // settings.
        pt.push(new LinkedHashMap<>(4));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // This list also contains the microblog-choice address that carries this widget's own id,
        // as the sixth of its eight entries.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // properties is on top again here, and it becomes the parent of the second parameter map.
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child11 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // root now refers to properties, so the two address strings below are stored one level
        // below widget_name.
        root = (Map<String, Object>) pt.peek();
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // This name matches the last path segment of the h5-social-biz address in the list, while
        // the other builders' names match im-h5 addresses.
        root.put("widget_name", "microblog-choice");
    }

    /**
     * Follows the same steps as separatorWidget; the one difference is a height of "24".
     */
    private void separatorWidget2(Map<String, Object> root) {
        Stack<Object> pt = new Stack<>();
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 5, for the same five keys as the first separator's properties.
        pt.push(new LinkedHashMap<>(5));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // The eight-entry list is again built from new objects for this widget.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        // The second parameter map's list repeats the first one's content, entry for entry.
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child11 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        // Reassigning root to the properties map here is what places height, _parent and _top
        // inside properties.
        root = (Map<String, Object>) pt.peek();
        // Stored as the string "24"; it is the only value separating this widget's settings from
        // the first separator's "20".
        root.put("height", "24");
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // Written after properties, so widget_name comes second in the widget map's key order.
        root.put("widget_name", "separator");
    }

    /**
     * The last builder createMap calls. It produces the same shape as activity2Widget, with a
     * widget_name of "feed".
     */
    private void feedWidget(Map<String, Object> root) {
        Stack<Object> pt = new Stack<>();
        pt.push(root);
        Map<String, Object> rootParentObject0 = (Map<String, Object>) pt.peek();
        // Capacity 4, matching the four properties keys written below.
        pt.push(new LinkedHashMap<>(4));
        rootParentObject0.put("properties", pt.peek());
        Map<String, Object> properties = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", pt.peek());
        Map<String, Object> properties_ds_param = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        properties_ds_param.put("page_display", "群空间首页1");
        // The list ends with the feed address whose id is this widget's own key in createMap.
        pt.push(new ArrayList<>(8));
        properties_ds_param.put("widget-list", pt.peek());
        ArrayList<Object> child1 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child1.add(pt.peek());
        Map<String, Object> parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        Map<String, Object> parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        Map<String, Object> parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        Map<String, Object> parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        ArrayList<Object> child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        Map<String, Object> parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        ArrayList<Object> child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        Map<String, Object> parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        Map<String, Object> parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        Map<String, Object> parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child1 = (ArrayList<Object>) pt.pop();
        parentObject0 = (Map<String, Object>) pt.pop();
        Map<String, Object> parentObject1 = (Map<String, Object>) pt.peek();
        pt.push(new LinkedHashMap<>(2));
        parentObject1.put("_module_properties", pt.peek());
        Map<String, Object> _module_properties = (Map<String, Object>) pt.peek();
        //选中的"页面"名称
        _module_properties.put("page_display", "群空间首页1");
        // This second list is filled with the same strings as the first, in new entry maps.
        pt.push(new ArrayList<>(8));
        _module_properties.put("widget-list", pt.peek());
        child11 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child11.add(pt.peek());
        parentObject0 = (Map<String, Object>) pt.peek();
        parentObject0.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1ac55176-4675-4b46-96a2-04f8b9600157&tag_name=&is_widget=true");
        pt.pop();
        child12 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child12.add(pt.peek());
        parentObject01 = (Map<String, Object>) pt.peek();
        parentObject01.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=1bcb1114-4662-43e9-ab35-b5ffc2f5d438&tag_name=&is_widget=true");
        pt.pop();
        child13 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child13.add(pt.peek());
        parentObject02 = (Map<String, Object>) pt.peek();
        parentObject02.put("widget-name", "h5://com.nd.social.im-h5/separator?id=91ca51e6-c452-4f83-b570-4c35da0482d4&tag_name=&is_widget=true");
        pt.pop();
        child14 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child14.add(pt.peek());
        parentObject03 = (Map<String, Object>) pt.peek();
        parentObject03.put("widget-name", "b9e62ae1-e39f-4bd3-abd9-2586b961aaba");
        pt.pop();
        child15 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child15.add(pt.peek());
        parentObject04 = (Map<String, Object>) pt.peek();
        parentObject04.put("widget-name", "ca580c23-8952-4da3-bd0b-431189cd582e");
        pt.pop();
        child16 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child16.add(pt.peek());
        parentObject05 = (Map<String, Object>) pt.peek();
        parentObject05.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=408659fc-308e-4023-92bb-e0bc31dbf3bf&tag_name=&is_widget=true");
        pt.pop();
        child17 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child17.add(pt.peek());
        parentObject06 = (Map<String, Object>) pt.peek();
        parentObject06.put("widget-name", "h5://com.nd.social.im-h5/separator?id=dc0d3736-03be-41b8-9859-82fb31314afb&tag_name=&is_widget=true");
        pt.pop();
        ArrayList<Object> child18 = (ArrayList<Object>) pt.peek();
        pt.push(new LinkedHashMap<>(1));
        child18.add(pt.peek());
        parentObject07 = (Map<String, Object>) pt.peek();
        parentObject07.put("widget-name", "h5://com.nd.social.im-h5/feed?id=fdb624c4-fc93-4e14-91ab-dc5620c45ceb&tag_name=&is_widget=true");
        pt.pop();
        child11 = (ArrayList<Object>) pt.pop();
        // This pop removes _module_properties, leaving [argument, properties] for the peek below.
        parentObject0 = (Map<String, Object>) pt.pop();
        root = (Map<String, Object>) pt.peek();
        root.put("_parent", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        root.put("_top", "local://com.nd.apf.h5.widget/1546910683652/index.html");
        // Popping properties means the next peek returns the argument map that createMap attached
        // under the feed id.
        pt.pop();
        root = (Map<String, Object>) pt.peek();
        // Writing widget_name last keeps it second in the widget map's key order, after
        // properties.
        root.put("widget_name", "feed");
    }
}
