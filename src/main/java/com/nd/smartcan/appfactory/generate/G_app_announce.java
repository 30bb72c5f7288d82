/*
 * Builds a fixed configuration tree of nested LinkedHashMaps and ArrayLists whose root holds three
 * lists under "native", "online-h5" and "local-h5". createMap moves down and up the tree with a
 * java.util.Stack used as a cursor. A step peeks the current container, creates a child, pushes it
 * and attaches it, and a pop climbs back to the parent, so the exact sequence of pushes and pops
 * decides which map each key ends up in. Native entries pair a nested "component" map (namespace,
 * name) with platform keys and an optional "type", while the H5 entries add "host" and, in
 * local-h5, "version". The object keeps no state, and every call allocates a fresh tree from
 * string literals.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so an instance carries nothing between calls. createMap is its whole behaviour
 * and can be called repeatedly, each call yielding an independent tree.
 */
public class G_app_announce implements IJsonMapCreator {
	/**
	 * Nothing has to run before createMap. The constructor assigns nothing, and its only statement
	 * sits behind a condition that is false on every execution, because Boolean.FALSE unboxes to
	 * false.
	 */
	public G_app_announce() {
		// never runs; only keeps a reference to Hack in the bytecode
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
    /**
     * Reads no input and depends on no state, so its result has the same shape and content on
     * every call. The root map has "native" (87 entry maps), "online-h5" (one entry) and
     * "local-h5" (seven entries). All lists are ArrayLists and all maps LinkedHashMaps, so
     * iteration follows the order in which keys and elements are added below. Values are typed
     * Object, so a caller reaching a nested list or map has to cast it; every leaf value is a
     * non-null String.
     */
    @Override
	public Map<String, Object> createMap() {
		// Cursor for the build: the top of the stack is the container the next step writes into.
		// In the native part the depth runs root=1, list=2, entry=3, component=4. Each push must
		// be matched by exactly one pop, because every step casts what peek returns. A mismatch
		// shows up as a ClassCastException, or as an EmptyStackException if pops outnumber pushes.
		Stack<Object> stack = new Stack<Object>();
		// These handles are overwritten from peek at the start of nearly every step, so a name
		// does not fix a tree level. node_4 holds a component map in one step and, after that map
		// is popped, the entry map above it in the next. In the H5 part, node_2 and node_3 take
		// the entry and component roles, and node_2 also briefly holds the root.
		Map<String, Object> node_0 = null;
		// The list handles are repointed in the same way. list_3 briefly holds the native list
		// while it is popped, then the online-h5 list and the local-h5 list in turn. At the end,
		// list_2 refers to the local-h5 list rather than the native one.
		ArrayList<Object> list_2 = null;
		ArrayList<Object> list_3 = null;
		Map<String, Object> node_2 = null;
		Map<String, Object> node_3 = null;
		Map<String, Object> node_4 = null;
		// Capacity 3 matches the three root keys inserted later: "native", "online-h5" and
		// "local-h5". LinkedHashMap keeps insertion order, so the root iterates them in exactly
		// that order.
		node_0 = new LinkedHashMap<String, Object>(3);
		// The root sits at the bottom of the stack throughout and is never popped. The return
		// value at the end is read back from this position, so the method relies on the stack
		// having unwound to exactly this one element.
		stack.push(node_0);
		{                    // 1
			// peek yields the root just pushed. The cast succeeds because the only object on the
			// stack is the LinkedHashMap created above.
			node_0 = (Map<String, Object>) stack.peek();
			// Capacity 87 matches the entries appended below. The native section spans the
			// numbered steps 2 through 349, at four steps per entry, and 348 / 4 = 87. The number
			// is only an initial size: ArrayList grows past it, so adding an entry does not fail,
			// it only causes a reallocation.
			list_2 = new ArrayList<Object>(87);
		    // The native list stays on the stack until every entry is done. Each entry's first
		    // step expects to find it on top, which holds only because each entry ends with two
		    // pops.
		    stack.push(list_2);
			// The map stores the list reference, so entries appended to list_2 afterwards are
			// reachable under "native" without a second put.
			node_0.put("native", stack.peek());
		}
		{                    // 2
			// First of four steps per entry: create the entry map and append it to the native
			// list. The cast expresses the precondition that the stack is [root, native list] at
			// this point.
			list_2 = (ArrayList<Object>) stack.peek();
			// Each entry's capacity equals the number of keys it ends with: "component" plus the
			// platform keys put two steps later. This one gets component, android and ios, hence
			// 3. Entries that also get "type" use 4, and entries with a single platform key and no
			// type use 2.
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			// The entry is appended while still empty. Because the list holds the reference, keys
			// added in the following steps show up through the list. Element order in the list is
			// the order in which entries are started here.
			list_2.add(stack.peek());
		}
		{                    // 3
			// Second step: node_3 is the entry map on top. Its "component" child is created next
			// and pushed, so the third step writes into it.
			node_3 = (Map<String, Object>) stack.peek();
			// Capacity 2 covers the two keys every component map receives: namespace and name, in
			// that order.
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			// "component" is put here, before any platform key, so it is the first key of every
			// native entry when the entry is iterated.
			node_3.put("component",stack.peek());
		}
		{                    // 4
			// Third step: the top is the component map pushed in the previous step.
			node_4 = (Map<String, Object>) stack.peek();
			
			// Each entry gets its own component map. An identical namespace/name pair in two
			// entries would yield two independent maps, because nothing here looks up earlier
			// entries.
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "thirdloginweibo");
			// Popping the component map here sends the next step's writes to the entry map.
			// Without this pop, the platform keys would land inside "component".
			stack.pop();
		}
		{                    // 5
			// Fourth step: although the value is assigned to node_4, the top is now the entry map,
			// so android and ios become siblings of "component". Trace: [root, list, entry,
			// component] -> pop -> [root, list, entry], and this peek returns entry.
			node_4 = (Map<String, Object>) stack.peek();
			
			// The platform values are class or component names kept as text. Nothing in this
			// method loads or checks them.
			node_4.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponentSinawb");
			node_4.put("ios", "UCWeiboComponent");
			// This second pop leaves [root, native list], the state the next entry's first step
			// requires.
			stack.pop();
		}
		{                    // 6
			// The next entry starts the same way. node_3 is overwritten, but the previous entry
			// stays reachable through list_2, so reusing the handle loses nothing.
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 7
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 8
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp");
			node_4.put("name", "common_skin_component");
			stack.pop();
		}
		{                    // 9
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.common.res.CommonResComponent");
			node_4.put("ios", "CommonSkinComponent");
			stack.pop();
		}
		{                    // 10
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 11
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 12
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "weibo");
			stack.pop();
		}
		{                    // 13
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.weibo.WeiboComponent");
			node_4.put("ios", "MicroBlogComponent");
			stack.pop();
		}
		{                    // 14
			list_2 = (ArrayList<Object>) stack.peek();
			// Capacity 4: this entry ends with component, android, ios and "type".
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 15
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 16
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.courseware");
			node_4.put("name", "courseware-exercise-weaver");
			stack.pop();
		}
		{                    // 17
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
			node_4.put("ios", "ExerciseWeaverComponent");
			// Wherever "type" appears in this method, its value is "library"; entries without it
			// simply lack the key. The key is put last, so it follows android and ios in iteration
			// order.
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 18
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 19
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 20
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "imagepicker");
			stack.pop();
		}
		{                    // 21
			node_4 = (Map<String, Object>) stack.peek();
			
			// The android key is stored with a zero-length value, which differs from omitting it.
			// containsKey("android") is true here but false for the entries that put only ios.
			node_4.put("android", "");
			node_4.put("ios", "MUIPhotoSelector");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 22
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 23
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 24
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "rewardcenter");
			stack.pop();
		}
		{                    // 25
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
			node_4.put("ios", "PrivilegeSDK");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 26
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 27
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 28
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-resources-activity");
			stack.pop();
		}
		{                    // 29
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
			node_4.put("ios", "ELEResourcesAcivityComponent");
			stack.pop();
		}
		{                    // 30
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 31
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 32
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-feedback-comp");
			stack.pop();
		}
		{                    // 33
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "nd.sdp.elearning.feedback.TheComponent");
			node_4.put("ios", "elearning_feedback_ios");
			stack.pop();
		}
		{                    // 34
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 35
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 36
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "muitiplephoto");
			stack.pop();
		}
		{                    // 37
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "");
			node_4.put("ios", "MUIPhotosBridge");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 38
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 39
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 40
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.oa");
			node_4.put("name", "user_feedback");
			stack.pop();
		}
		{                    // 41
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.sdp.userfeedback.UserFeedbackComponent");
			node_4.put("ios", "UserFeedbackComponent");
			stack.pop();
		}
		{                    // 42
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 43
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 44
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "appfontcomponent");
			stack.pop();
		}
		{                    // 45
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.appfont.component.FontSizeComponent");
			node_4.put("ios", "MUPAppFontComponent");
			stack.pop();
		}
		{                    // 46
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 47
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 48
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "lecture-management2");
			stack.pop();
		}
		{                    // 49
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "nd.sdp.elearning.lecture.LectureComponent");
			node_4.put("ios", "LectureComponent");
			stack.pop();
		}
		{                    // 50
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 51
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 52
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-barrier");
			stack.pop();
		}
		{                    // 53
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
			node_4.put("ios", "ELBR_Component");
			stack.pop();
		}
		{                    // 54
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 55
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 56
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "appbox");
			stack.pop();
		}
		{                    // 57
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
			node_4.put("ios", "AppBoxComponent");
			stack.pop();
		}
		{                    // 58
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 59
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 60
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.sensitivewordfilter");
			node_4.put("name", "sensitivewordfilter");
			stack.pop();
		}
		{                    // 61
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.censorsdk.CensorComponent");
			node_4.put("ios", "sensitiveWordFilterManager");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 62
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 63
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 64
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-configs");
			stack.pop();
		}
		{                    // 65
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.configs.ConfigsComponent");
			node_4.put("ios", "ElearningConfigManager");
			stack.pop();
		}
		{                    // 66
			list_2 = (ArrayList<Object>) stack.peek();
			// Capacity 3 even though this entry gets no android key: it ends with component, ios
			// and type.
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 67
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 68
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "mui-load");
			stack.pop();
		}
		{                    // 69
			node_4 = (Map<String, Object>) stack.peek();
			
			// Only ios and type are put for this entry, so its map has no android key at all.
			node_4.put("ios", "MUILoadView");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 70
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 71
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 72
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-share");
			stack.pop();
		}
		{                    // 73
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.share.ShareComponent");
			node_4.put("ios", "elearn_interactComponment");
			stack.pop();
		}
		{                    // 74
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 75
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 76
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "demo-rn");
			stack.pop();
		}
		{                    // 77
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");
			// Here ios, rather than android, is stored as an empty string; the key is present with
			// length zero.
			node_4.put("ios", "");
			stack.pop();
		}
		{                    // 78
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 79
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 80
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-course");
			stack.pop();
		}
		{                    // 81
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.course.CourseComponent");
			node_4.put("ios", "ElearnCourse2Component");
			stack.pop();
		}
		{                    // 82
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 83
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 84
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.android.org.server.adapter");
			node_4.put("name", "orgserveradapter");
			stack.pop();
		}
		{                    // 85
			node_4 = (Map<String, Object>) stack.peek();
			
			// This entry puts android and type but no ios, which matches capacity 3 (component,
			// android, type).
			node_4.put("android", "com.nd.sdp.cq.commonres.UserAdapterComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 86
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 87
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 88
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "backpack");
			stack.pop();
		}
		{                    // 89
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
			node_4.put("ios", "BackpackComponent");
			stack.pop();
		}
		{                    // 90
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 91
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 92
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "catalogservice");
			stack.pop();
		}
		{                    // 93
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "");
			node_4.put("ios", "CACCatalogComponent");
			stack.pop();
		}
		{                    // 94
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 95
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 96
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.pbl");
			node_4.put("name", "pblrankinglist");
			stack.pop();
		}
		{                    // 97
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.ranking.RankingComponent");
			node_4.put("ios", "PBL_RankingList");
			stack.pop();
		}
		{                    // 98
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 99
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 100
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "thirdloginqq");
			stack.pop();
		}
		{                    // 101
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponentQQ");
			node_4.put("ios", "UCQQComponent");
			stack.pop();
		}
		{                    // 102
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 103
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 104
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-my-study");
			stack.pop();
		}
		{                    // 105
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
			node_4.put("ios", "Elearn_my_studyComponent");
			stack.pop();
		}
		{                    // 106
			list_2 = (ArrayList<Object>) stack.peek();
			// Capacity 2: this entry ends with only component and ios, because its fourth step
			// puts a single key.
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 107
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 108
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "oldorganizationcomponent");
			stack.pop();
		}
		{                    // 109
			node_4 = (Map<String, Object>) stack.peek();
			
			// With a single platform key, this entry iterates as component, ios.
			node_4.put("ios", "OrgTreeForUCSDK");
			stack.pop();
		}
		{                    // 110
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 111
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 112
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearn-enroll");
			stack.pop();
		}
		{                    // 113
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.enroll.EnrollComponent");
			node_4.put("ios", "ElearnEnroll2Component");
			stack.pop();
		}
		{                    // 114
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 115
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 116
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social3");
			node_4.put("name", "orgs");
			stack.pop();
		}
		{                    // 117
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.social3.org.internal.OrgComponent");
			node_4.put("ios", "OrgComponent");
			stack.pop();
		}
		{                    // 118
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 119
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 120
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "videolive");
			stack.pop();
		}
		{                    // 121
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.live.SmartLiveComponent");
			node_4.put("ios", "VideoLiveComponent");
			stack.pop();
		}
		{                    // 122
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 123
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 124
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-qa");
			stack.pop();
		}
		{                    // 125
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
			node_4.put("ios", "Elearn_QAComponment");
			stack.pop();
		}
		{                    // 126
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 127
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 128
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.hy");
			node_4.put("name", "elearning");
			stack.pop();
		}
		{                    // 129
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
			node_4.put("ios", "ELMUCComplexTab");
			stack.pop();
		}
		{                    // 130
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 131
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 132
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "vote");
			stack.pop();
		}
		{                    // 133
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.voteui.component.VoteComponent");
			node_4.put("ios", "VoteComponent");
			stack.pop();
		}
		{                    // 134
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 135
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 136
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "im");
			stack.pop();
		}
		{                    // 137
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
			node_4.put("ios", "IMSComponent");
			stack.pop();
		}
		{                    // 138
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 139
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 140
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "local-data-management");
			stack.pop();
		}
		{                    // 141
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.download.DownloadComponent");
			node_4.put("ios", "Elearning_ELDMComponent");
			stack.pop();
		}
		{                    // 142
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 143
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 144
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component.elsearch");
			node_4.put("name", "ele-search");
			stack.pop();
		}
		{                    // 145
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.ele.android.search.EleSearchComponent");
			node_4.put("ios", "ElearningSearchComponent");
			stack.pop();
		}
		{                    // 146
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 147
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 148
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "im-orgtree-plugin");
			stack.pop();
		}
		{                    // 149
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "");
			node_4.put("ios", "OrgTreeComponent");
			stack.pop();
		}
		{                    // 150
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 151
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 152
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.library");
			node_4.put("name", "cscom");
			// Every entry relies on this pop. If it were removed, the next step would put android
			// and ios into the component map and pop it, leaving the entry map on top. The
			// following entry's first step would then cast that LinkedHashMap to ArrayList and
			// throw ClassCastException.
			stack.pop();
		}
		{                    // 153
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.cs.CsComponent");
			node_4.put("ios", "CSComponent");
			// One pop too many here would also remove the native list, leaving [root]. The next
			// peek would then return the root map, and the ArrayList cast would fail in the same
			// way.
			stack.pop();
		}
		{                    // 154
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 155
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 156
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "flower");
			stack.pop();
		}
		{                    // 157
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.flower.FlowerComponent");
			node_4.put("ios", "SendFlowerComponent");
			stack.pop();
		}
		{                    // 158
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 159
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 160
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-exam-player");
			stack.pop();
		}
		{                    // 161
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
			node_4.put("ios", "Elearning_EXPComponent");
			stack.pop();
		}
		{                    // 162
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 163
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 164
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.pbl");
			node_4.put("name", "pblcomponent");
			stack.pop();
		}
		{                    // 165
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
			node_4.put("ios", "pbl_component");
			stack.pop();
		}
		{                    // 166
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 167
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 168
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp");
			node_4.put("name", "uc_component");
			stack.pop();
		}
		{                    // 169
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.uc.UcComponent");
			node_4.put("ios", "UCComponent");
			stack.pop();
		}
		{                    // 170
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 171
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 172
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-live");
			stack.pop();
		}
		{                    // 173
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.android.live.ELiveComponent");
			node_4.put("ios", "ELELIveElearningComponent");
			stack.pop();
		}
		{                    // 174
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 175
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 176
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-compulsory-learning-business");
			stack.pop();
		}
		{                    // 177
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
			node_4.put("ios", "ElearningMyTask_Componment");
			stack.pop();
		}
		{                    // 178
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 179
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 180
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "mypagesdk");
			stack.pop();
		}
		{                    // 181
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.pagesdk.MypageSdkComponent");
			// Like the other entries without ios, this one puts only android and type, for three
			// keys in all.
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 182
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 183
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 184
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "voicetransform");
			stack.pop();
		}
		{                    // 185
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.audio.transform.AudioTranComponent");
			node_4.put("ios", "VoiceTransfromComponent");
			stack.pop();
		}
		{                    // 186
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 187
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 188
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.edu.component");
			node_4.put("name", "el-router");
			stack.pop();
		}
		{                    // 189
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.edu.router.sdk.EleRouterComponent");
			node_4.put("ios", "ELERouterComponent");
			stack.pop();
		}
		{                    // 190
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 191
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 192
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "lbs");
			stack.pop();
		}
		{                    // 193
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.social.lbs.component.LbsCompontent");
			node_4.put("ios", "LBSComponent");
			stack.pop();
		}
		{                    // 194
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 195
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 196
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "groupshareplug-in");
			stack.pop();
		}
		{                    // 197
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
			node_4.put("ios", "GroupShareComponent");
			stack.pop();
		}
		{                    // 198
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 199
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 200
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "mix-gateway-biz");
			stack.pop();
		}
		{                    // 201
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
			node_4.put("ios", "MixGatewaySDKComponent");
			stack.pop();
		}
		{                    // 202
			list_2 = (ArrayList<Object>) stack.peek();
			// Capacity 2 again, here for component plus android only.
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 203
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 204
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component.im");
			node_4.put("name", "im-coresdk");
			stack.pop();
		}
		{                    // 205
			node_4 = (Map<String, Object>) stack.peek();
			
			// No ios key is put for this entry, so its map iterates as component, android.
			node_4.put("android", "com.nd.android.coresdk.component.IMCoreComponent");
			stack.pop();
		}
		{                    // 206
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 207
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 208
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "rbaccmp");
			stack.pop();
		}
		{                    // 209
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.social.rbac.RBACComponent");
			node_4.put("ios", "RbacComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 210
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 211
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 212
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "video-player-sdk");
			stack.pop();
		}
		{                    // 213
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
			node_4.put("ios", "ELMediaSDKComponent");
			stack.pop();
		}
		{                    // 214
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 215
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 216
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.elearning");
			node_4.put("name", "exam-center");
			stack.pop();
		}
		{                    // 217
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
			node_4.put("ios", "elearn_assessmentComponent");
			stack.pop();
		}
		{                    // 218
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 219
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 220
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "collection");
			stack.pop();
		}
		{                    // 221
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.module_collections.CollectionsComponent");
			node_4.put("ios", "CollectionComponent");
			stack.pop();
		}
		{                    // 222
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 223
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 224
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "rnuiv");
			stack.pop();
		}
		{                    // 225
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.sdp.rnuivbase.RnUIVComponent");
			node_4.put("ios", "rn_uiv_Component");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 226
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 227
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 228
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "userinfo-view-single-app");
			stack.pop();
		}
		{                    // 229
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
			node_4.put("ios", "UserViewGroupComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 230
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 231
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 232
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.smartcan.appfactory");
			node_4.put("name", "main_component");
			stack.pop();
		}
		{                    // 233
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.component.MainComponent");
			node_4.put("ios", "APFMainComponent");
			stack.pop();
		}
		{                    // 234
			list_2 = (ArrayList<Object>) stack.peek();
			// Entry order in the native list follows the order of these blocks. Moving an entry's
			// four steps together as a unit changes only its index. Moving any single step breaks
			// the push/pop sequence for every entry after it.
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 235
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 236
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "floating-button");
			stack.pop();
		}
		{                    // 237
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");
			node_4.put("ios", "FloatingButtonComponent");
			stack.pop();
		}
		{                    // 238
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 239
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 240
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "appsetting");
			stack.pop();
		}
		{                    // 241
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.setting.guide.SettingComponent");
			node_4.put("ios", "AppSettingComponent");
			stack.pop();
		}
		{                    // 242
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 243
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 244
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "custom-form");
			stack.pop();
		}
		{                    // 245
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "nd.sdp.elearning.autoform.TheComponent");
			node_4.put("ios", "custom_form_iOS");
			stack.pop();
		}
		{                    // 246
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 247
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 248
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ui-universal-popup");
			stack.pop();
		}
		{                    // 249
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.module_popup.CommonPopupComponent");
			node_4.put("ios", "BirthdayWishesComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 250
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 251
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 252
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "cmtirt-sdk");
			stack.pop();
		}
		{                    // 253
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.cmtirt.CmtirtSdkComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 254
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 255
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 256
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "backpack-sdk");
			stack.pop();
		}
		{                    // 257
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 258
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 259
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 260
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "elearning-businesscourse");
			stack.pop();
		}
		{                    // 261
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.lesson.ELessonComponent");
			node_4.put("ios", "ELearningNewCourseComponent");
			stack.pop();
		}
		{                    // 262
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 263
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 264
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "qr-code");
			stack.pop();
		}
		{                    // 265
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.qrcode.module.QRCodeComponent");
			node_4.put("ios", "QRCodeComponent");
			stack.pop();
		}
		{                    // 266
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 267
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 268
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "videolivepush");
			stack.pop();
		}
		{                    // 269
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.livepush.SmartLivePushComponent");
			node_4.put("ios", "VideoLivePushComponent");
			stack.pop();
		}
		{                    // 270
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 271
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 272
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "messageadetectionplugin");
			stack.pop();
		}
		{                    // 273
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "");
			node_4.put("ios", "messageAnimationComponent");
			stack.pop();
		}
		{                    // 274
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 275
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 276
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component.cloudatlas");
			node_4.put("name", "cloud-atlas-component-bussiness");
			stack.pop();
		}
		{                    // 277
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
			node_4.put("ios", "CloudAltasComponent");
			stack.pop();
		}
		{                    // 278
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 279
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 280
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "e-exercise-course");
			stack.pop();
		}
		{                    // 281
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.exercise.sdp.EleExerciseComponent");
			node_4.put("ios", "Elearn_ExerciseCourse_Component");
			stack.pop();
		}
		{                    // 282
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 283
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 284
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.hy");
			node_4.put("name", "e-exam");
			stack.pop();
		}
		{                    // 285
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
			node_4.put("ios", "elearn_examComponent");
			stack.pop();
		}
		{                    // 286
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 287
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 288
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.hy.android.video");
			node_4.put("name", "video");
			stack.pop();
		}
		{                    // 289
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
			node_4.put("ios", "ElearnVideoComponent");
			stack.pop();
		}
		{                    // 290
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 291
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 292
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "activity");
			stack.pop();
		}
		{                    // 293
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdf.activityui.ActiveComponent");
			node_4.put("ios", "ActivityComponent");
			stack.pop();
		}
		{                    // 294
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 295
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 296
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp");
			node_4.put("name", "thirdlogincom");
			stack.pop();
		}
		{                    // 297
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
			node_4.put("ios", "OpenIDLoginComponent");
			stack.pop();
		}
		{                    // 298
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 299
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 300
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "e101-collection");
			stack.pop();
		}
		{                    // 301
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.collection.EleCollectionComponent");
			node_4.put("ios", "elearn_collectionComponent");
			stack.pop();
		}
		{                    // 302
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 303
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 304
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "aggregationsearchcomponent");
			stack.pop();
		}
		{                    // 305
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
			node_4.put("ios", "AggregateSearchComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 306
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 307
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 308
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.courseware");
			node_4.put("name", "courseware-exercise-master");
			stack.pop();
		}
		{                    // 309
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
			node_4.put("ios", "CoursewareExerciseMasterComponent");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 310
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(4);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 311
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 312
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "mui-audio");
			stack.pop();
		}
		{                    // 313
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "");
			node_4.put("ios", "MUIAudioView");
			node_4.put("type", "library");
			stack.pop();
		}
		{                    // 314
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 315
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 316
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.elearning");
			node_4.put("name", "train");
			stack.pop();
		}
		{                    // 317
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
			node_4.put("ios", "elearn_traincertComponent");
			stack.pop();
		}
		{                    // 318
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 319
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 320
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "thirdloginwechat");
			stack.pop();
		}
		{                    // 321
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
			node_4.put("ios", "UCWechatComponent");
			stack.pop();
		}
		{                    // 322
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 323
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 324
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.appfactory");
			node_4.put("name", "jssdk");
			stack.pop();
		}
		{                    // 325
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
			node_4.put("ios", "APFJavascriptSDKComponent");
			stack.pop();
		}
		{                    // 326
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 327
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 328
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "socialShare");
			stack.pop();
		}
		{                    // 329
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.socialshare.config.ShareComponent");
			node_4.put("ios", "SocialShareComponent");
			stack.pop();
		}
		{                    // 330
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 331
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 332
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.hy.android");
			node_4.put("name", "reader");
			stack.pop();
		}
		{                    // 333
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.hy.android.reader.biz.ReaderComponent");
			node_4.put("ios", "ElearnDocumentComponent");
			stack.pop();
		}
		{                    // 334
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 335
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 336
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "cloudalbum");
			stack.pop();
		}
		{                    // 337
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
			node_4.put("ios", "CloudPhotoAlbumComponent");
			stack.pop();
		}
		{                    // 338
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 339
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 340
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.social");
			node_4.put("name", "remindcomponent");
			stack.pop();
		}
		{                    // 341
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.android.im.remind.appFactory.RemindComponent");
			node_4.put("ios", "ReminderComponent");
			stack.pop();
		}
		{                    // 342
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 343
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 344
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "ele-note");
			stack.pop();
		}
		{                    // 345
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.ele.android.note.NoteComponent");
			node_4.put("ios", "ENTNoteComponent");
			stack.pop();
		}
		{                    // 346
			list_2 = (ArrayList<Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(3);
			stack.push(node_3);
			list_2.add(stack.peek());
		}
		{                    // 347
			node_3 = (Map<String, Object>) stack.peek();
			node_4 = new LinkedHashMap<String, Object>(2);
			stack.push(node_4);
			node_3.put("component",stack.peek());
		}
		{                    // 348
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("namespace", "com.nd.sdp.component");
			node_4.put("name", "h5-notice");
			stack.pop();
		}
		{                    // 349
			node_4 = (Map<String, Object>) stack.peek();
			
			node_4.put("android", "com.nd.notice.NoticeH5Component");
			node_4.put("ios", "NoticeH5Component");
			stack.pop();
		}
		// Closes the native section. With the stack at [root, native list], peek and pop remove
		// the list and leave the root on top. The list stays attached under "native", because the
		// root already holds its reference.
		list_3 = (ArrayList<Object>) stack.peek();
		stack.pop();
		// node_2 here is the root map, so the next put adds "online-h5" as the root's second key,
		// after "native".
		node_2 = (Map<String, Object>) stack.peek();
		// Capacity 1 for the single online-h5 entry that follows.
		list_3 = new ArrayList<Object>(1);
		stack.push(list_3);
		node_2.put("online-h5", stack.peek());
		{                    // 350
			list_3 = (ArrayList<Object>) stack.peek();
			// The online entry map gets host and component, hence capacity 2. Unlike native
			// entries, it has no platform keys.
			node_2 = new LinkedHashMap<String, Object>(2);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 351
			node_2 = (Map<String, Object>) stack.peek();
			
			// The host is stored exactly as written, including the ${...} text. createMap performs
			// no substitution, so if the value is expanded, that happens outside this method.
			node_2.put("host","${groupSpaceHost}");
			// In the H5 entries the component map is held in node_3 and is created in the same
			// step as the host, so the entry iterates host first, then component.
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 352
			// The top is the component map just pushed. Its pop below returns the stack to [root,
			// online list, entry].
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.sdp.component");
			node_3.put("name", "group-space-biz");
			stack.pop();
		}
		// H5 entries need this extra pop: the component step removes only the component, so the
		// entry itself is still on top. Stack: [root, online list, entry] -> [root, online list].
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		// Pops the online-h5 list, leaving [root]. The list remains attached to the root, so this
		// pop only ends writes to it.
		list_3 = (ArrayList<Object>) stack.peek();
		stack.pop();
		// node_2 is the root again. "local-h5" becomes the third and last root key, matching the
		// root's capacity of 3.
		node_2 = (Map<String, Object>) stack.peek();
		// Capacity 7, one per local-h5 entry below: six built with host, version and component,
		// then a seventh built in a different order.
		list_3 = new ArrayList<Object>(7);
		stack.push(list_3);
		node_2.put("local-h5", stack.peek());
		{                    // 353
			list_3 = (ArrayList<Object>) stack.peek();
			// Each of these local entries gets host, version and component, hence capacity 3.
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 354
			node_2 = (Map<String, Object>) stack.peek();
			
			// Host and version are put before component, so these entries iterate host, version,
			// component. The version is kept as a plain string; nothing here parses or compares
			// it.
			node_2.put("host","");
			node_2.put("version","0.1.1");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 355
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.social.component");
			node_3.put("name", "poll-app");
			stack.pop();
		}
		// The same extra pop as in the online entry. It returns the stack to [root, local list],
		// so the next entry's first step finds the list on top.
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 356
			list_3 = (ArrayList<Object>) stack.peek();
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 357
			node_2 = (Map<String, Object>) stack.peek();
			
			node_2.put("host","");
			node_2.put("version","1.57.6");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 358
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.sdp.component");
			node_3.put("name", "model-app");
			stack.pop();
		}
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 359
			list_3 = (ArrayList<Object>) stack.peek();
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 360
			node_2 = (Map<String, Object>) stack.peek();
			
			node_2.put("host","");
			node_2.put("version","3.3.27");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 361
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.social");
			node_3.put("name", "voting");
			stack.pop();
		}
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 362
			list_3 = (ArrayList<Object>) stack.peek();
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 363
			node_2 = (Map<String, Object>) stack.peek();
			
			node_2.put("host","");
			node_2.put("version","12.9.16");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 364
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.sdp.component");
			node_3.put("name", "h5-social-biz");
			stack.pop();
		}
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 365
			list_3 = (ArrayList<Object>) stack.peek();
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 366
			node_2 = (Map<String, Object>) stack.peek();
			
			node_2.put("host","");
			node_2.put("version","1.8.13");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 367
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.social");
			node_3.put("name", "im-h5");
			stack.pop();
		}
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 368
			list_3 = (ArrayList<Object>) stack.peek();
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 369
			node_2 = (Map<String, Object>) stack.peek();
			
			node_2.put("host","");
			node_2.put("version","16.9.78");
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 370
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.sdp.component");
			// The same namespace and name also appear in the last native entry. The two are
			// separate map objects in different lists, so editing one leaves the other unchanged.
			node_3.put("name", "h5-notice");
			stack.pop();
		}
		node_2 = (Map<String, Object>) stack.peek();
		stack.pop();
		{                    // 371
			list_3 = (ArrayList<Object>) stack.peek();
			// Seventh local entry. Capacity 3 again, for component, host and version, but the
			// steps run in a different order from the six above.
			node_2 = new LinkedHashMap<String, Object>(3);
			stack.push(node_2);
			list_3.add(stack.peek());
		}
		{                    // 372
			// No host or version is put before the component here, so "component" becomes the
			// first key of this entry.
			node_2 = (Map<String, Object>) stack.peek();
			node_3 = new LinkedHashMap<String, Object>(2);
			stack.push(node_3);
			node_2.put("component",stack.peek());
		}
		{                    // 373
			// After namespace and name are put, the component is popped, leaving the entry map on
			// top.
			node_3 = (Map<String, Object>) stack.peek();
			
			node_3.put("namespace", "com.nd.apf.h5");
			node_3.put("name", "widget");
			stack.pop();
		}
		{                    // 374
			// Although read into node_3, the top is the entry map, so host and version land beside
			// "component", not inside it. Trace: [root, local list, entry, component] -> pop ->
			// [root, local list, entry]. This entry's insertion order is therefore component,
			// host, version.
			node_3 = (Map<String, Object>) stack.peek();
			
			// This is the only non-empty host among the local-h5 entries; the other six put an
			// empty string.
			node_3.put("host","http://content.example/v0.1/static/release_package_repository/sample/android/product/com.nd.apf.h5/widget/widget/1553489351861/test");
			node_3.put("version","1.0.0");
			// This pop removes the entry itself, leaving [root, local list]. No separate entry pop
			// follows, unlike the six entries above, because the component was already popped one
			// step earlier.
			stack.pop();
		}
		// list_2 is reassigned to the local-h5 list here. The pop leaves the root as the only
		// element on the stack.
		list_2 = (ArrayList<Object>) stack.peek();
		stack.pop();
		// Reads the root back from the stack. It is the same map created at the start, because the
		// bottom element was never popped.
		node_0 = (Map<String, Object>) stack.peek();
		// The stack is discarded with the root still on it. The caller receives the only outside
		// reference to the tree, and a later call builds a separate one.
		return node_0;
	}
}
