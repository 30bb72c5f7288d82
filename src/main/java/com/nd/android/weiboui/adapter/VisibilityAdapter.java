/*
 * Backs an expandable list for picking a post's visibility. Each group is one visibility type with
 * a radio icon, and the last two groups also list up to TAGNUM remembered sets of users plus a
 * final row for picking from contacts. The constructor loads the type and description arrays and
 * drops the third entry in follower mode; refreshIndex then maps group positions to the fixed
 * values 0 to 4 used by getChoosePermissionStanded and setChoosePermissionStanded. Selection is a
 * group position plus a child index into the tag lists. updateTag and the setters fill the
 * parallel id and name lists that getChildView and getChooseUserId read by that same index.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class VisibilityAdapter extends BaseExpandableListAdapter {
    public static final String TAG = VisibilityAdapter.class.getName();
    public static final int TAGNUM = 3;
    /**
     * Static, so every instance compares against the positions set by whichever adapter ran
     * refreshIndex last; they are always the last two groups.
     */
    public static int GROUP_POSITION_VISIBILITY;
    public static int GROUP_POSITION_INVISIBILITY;
    private static final int CHILD_NOCHOOSE = -1;
    /**
     * Most names shown in one tag row before getUsersStringFromList appends "...".
     */
    private static final int GOURP_ITEM_PERSON_NAME_MAX_COUNT = 10;
    private Context mContext;

    private int mCurrentChoosePosition;
    /**
     * Group position to standard visibility value; built by refreshIndex and searched both by key
     * and by value.
     */
    private Map<Integer, Integer> mPosStandardMap = new HashMap<Integer, Integer>();
    /**
     * Index into the current group's tag lists, or CHILD_NOCHOOSE when no tag row is picked.
     */
    private int mCurrentChildChoosePosition = CHILD_NOCHOOSE;

    // 标签内容,或者新增加一项
    private List<String> mVisibilityTextArray = new ArrayList<String>();
    private List<String> mVisibilityDescriTextArray = new ArrayList<String>();

    private boolean mFollowerNeedDelete;

    /**
     * Ids and display names are parallel: entry i of mVisibleTags belongs with entry i of
     * mVisibleNames, and likewise for the invisible pair; child rows are counted from the tag list
     * but their text is read from the name list.
     */
    private List<List<Long>> mVisibleTags = new ArrayList<List<Long>>();
    private List<List<Long>> mInVisibleTags = new ArrayList<List<Long>>();
    private List<List<String>> mVisibleNames = new ArrayList<List<String>>();
    private List<List<String>> mInVisibleNames = new ArrayList<List<String>>();

    public VisibilityAdapter(Context context, boolean isFollowerType) {
        mContext = context;
        mFollowerNeedDelete = isFollowerType;
        mVisibilityTextArray
                .addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.weibo_visibility_type)));
        mVisibilityDescriTextArray
                .addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.weibo_visibility_descri)));

        // 关注类型时去掉第三项
        if (isFollowerType) {
            // Removing index 2 from both arrays keeps each type and its description at the same
            // position.
            mVisibilityTextArray.remove(2);
            mVisibilityDescriTextArray.remove(2);
        }
        refreshIndex();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Standard values 0 and 1 sit at positions 0 and 1, value 2 exists only outside follower mode,
     * and 3 and 4 always go to the last two positions. For example, if the arrays held five types,
     * follower mode leaves four, giving 0→0, 1→1, 2→3, 3→4, with the visible group at 2 and the
     * invisible group at 3.
     */
    private void refreshIndex() {
        mPosStandardMap.put(0, 0);
        mPosStandardMap.put(1, 1);
        if (!mFollowerNeedDelete)
            mPosStandardMap.put(2, 2);
        mPosStandardMap.put(mVisibilityTextArray.size() - 2, 3);
        mPosStandardMap.put(mVisibilityTextArray.size() - 1, 4);

        GROUP_POSITION_VISIBILITY = mVisibilityTextArray.size() - 2;
        GROUP_POSITION_INVISIBILITY = mVisibilityTextArray.size() - 1;
    }

    /**
     * Choosing any group other than the two tag groups clears the child choice, because those
     * groups have no child rows; choosing a tag group keeps the previous child index.
     */
    public void setCurrentChoosePosition(int groupPosition) {

        // 设置当前选择的位置
        mCurrentChoosePosition = groupPosition;

        // 不是 在小组选人或者不见谁组，拥有选择的位置物理意义 ，其他情况是固定1个child
        if (!(groupPosition == GROUP_POSITION_VISIBILITY || groupPosition == GROUP_POSITION_INVISIBILITY)) {
            mCurrentChildChoosePosition = CHILD_NOCHOOSE;
        }
    }

    public int getCurrentChoosePosition() {
        return mCurrentChoosePosition;
    }

    public void setCurrentChildChoosePosition(int childChoosePosition) {

        // 设置分组标签内选中的位置
        mCurrentChildChoosePosition = childChoosePosition;
    }

    @Override
    public int getGroupCount() {

        // 群组的数量
        return mVisibilityTextArray.size();
    }

    /**
     * The extra child is the trailing row for picking from contacts; all other groups have no
     * children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        /**
         * 指定分组“小组中选人        不对谁可见      “
         * 标记为新增加一项
         */
        if (groupPosition == GROUP_POSITION_VISIBILITY)
            return mVisibleTags.size() + 1;
        else if (groupPosition == GROUP_POSITION_INVISIBILITY)
            return mInVisibleTags.size() + 1;

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows reuse convertView; only the radio icon and the two texts change with the
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility, null);
        }
        TextView typeTv = (TextView) convertView.findViewById(R.id.tv_type);
        TextView descriTv = (TextView) convertView.findViewById(R.id.tv_descri);
        ImageView chooseIv = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);

        if (groupPosition == mCurrentChoosePosition) {
            chooseIv.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        } else {
            chooseIv.setImageResource(R.drawable.general_radiobutton_icon_normal);
        }
        typeTv.setText(mVisibilityTextArray.get(groupPosition));
        descriTv.setText(mVisibilityDescriTextArray.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (groupPosition == GROUP_POSITION_VISIBILITY || groupPosition == GROUP_POSITION_INVISIBILITY) { // 组内人员则每次进入时候加载
            // 不是最后一个子项目(非最后一个则是分组项目)
            if (getChildrenCount(groupPosition) == 1 || isLastChild) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility_from_contacts,
                        null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_item_visibility_child, null);
                TextView typeTv = (TextView) convertView.findViewById(R.id.tv_type);
                ImageView chooseIv = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);
                // A tag row is marked only when both its group and its index match the current
                // choice.
                if (groupPosition == mCurrentChoosePosition && childPosition == mCurrentChildChoosePosition) {
                    chooseIv.setImageResource(R.drawable.general_radiobutton_icon_pressed);
                } else {
                    chooseIv.setImageResource(R.drawable.general_radiobutton_icon_normal);
                }

                if (groupPosition == GROUP_POSITION_VISIBILITY) {
                    typeTv.setText(getUsersStringFromList(mVisibleNames.get(childPosition)));
                } else {
                    typeTv.setText(getUsersStringFromList(mInVisibleNames.get(childPosition)));
                }
            }
        }

        // Children of other groups return convertView unchanged.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // //////////////////////////////特殊Public接口///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * 在可见或不可见分组的最前面插入一组选中的用户，超过TAGNUM组时删除最后一组
     * 
     * @param listUserId
     *            : 选中用户的id
     * @param users
     *            : 选中的用户
     * @param visibleGroup
     *            : 是否插入到可见分组
     */
    public void updateTag(List<Long> listUserId, List<UserInfo> users, boolean visibleGroup) {

        // 新增一组Tags插入队首,如果超限删除最后一条
        if (listUserId != null && users != null) {
            // Reached only when both arguments are non-null; otherwise neither list changes.
            if (visibleGroup) {
                mVisibleTags.add(0, listUserId);
                mVisibleNames.add(0, getUserDisplayNameList(users));
                // Capping drops the oldest set: with three sets [A, B, C], adding D gives [D, A,
                // B, C] and then removes C, leaving [D, A, B]; names are removed in step so both
                // lists stay aligned.
                if (mVisibleTags.size() > TAGNUM) {
                    mVisibleTags.remove(mVisibleTags.size() - 1);
                    mVisibleNames.remove(mVisibleNames.size() - 1);
                }
            } else {
                mInVisibleTags.add(0, listUserId);
                mInVisibleNames.add(0, getUserDisplayNameList(users));
                if (mInVisibleTags.size() > TAGNUM) {
                    mInVisibleTags.remove(mInVisibleTags.size() - 1);
                    mInVisibleNames.remove(mInVisibleNames.size() - 1);
                }
            }

        }
    }

    /**
     * Null users give an empty list, never null; names come from UserAdapterHelper.getDisplayName
     * in input order.
     */
    @NonNull
    public static List<String> getUserDisplayNameList ( List<UserInfo> users){
        List<String> listDisplayname = new ArrayList<String>();
        if (users != null) {
            for (UserInfo user : users) {
                listDisplayname.add(UserAdapterHelper.getDisplayName(user));
            }
        }
        return listDisplayname;
    }

    /**
     * Joins names with commas and gives an empty string for null or empty input. For up to ten
     * names the trailing comma is cut, so [a, b, c] gives "a,b,c". On the eleventh name the loop
     * appends "..." and stops, keeping the comma before it, so twelve names give the first ten,
     * each followed by a comma, then "...".
     */
    public String getUsersStringFromList(List<String> users) {
        if (users == null || users.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String user : users) {
            count++;
            if (count > GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
                sb.append("...");
                break;
            }
            sb.append(user);
            sb.append(",");
        }

        if (count <= GOURP_ITEM_PERSON_NAME_MAX_COUNT)
            return sb.toString().substring(0, sb.toString().length()-1);
        return sb.toString();
    }

    /**
     * 当前选中的是可见或不可见分组，但分组内还没有选人
     * 
     * @return
     */
    public boolean emptyChoose() {
        // A tag group whose only child is the contacts row holds no saved sets, so nothing inside
        // it can be chosen yet.
        return (((mCurrentChoosePosition == GROUP_POSITION_VISIBILITY || mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) && (this
                .getChildrenCount(mCurrentChoosePosition) == 1)));
    }

    /**
     * int groupPosition与 正常的Visibility正整数的转换
     * 外部调用getChoosePermissionStanded，和setChoosePermissionStanded。
     */

    /**
     * @return int getChoosePermissionStanded :（将adapter结构转化为对外0到4）
     * 
     */
    public int getChoosePermissionStanded() {

        // 得到Visibility 的标准int值
        return mPosStandardMap.get(mCurrentChoosePosition);
    }

    /**
     * @param standformPosition
     *            :将外部来的标准int值转化为adapter的groupPosition
     */
    public void setChoosePermissionStanded(int standformPosition) {
        // Reverse lookup by scanning the map; a value with no matching entry leaves group 0. In
        // follower mode no entry holds 2, so 2 selects group 0, and setCurrentChoosePosition then
        // clears the child choice.
        int groupPosition = 0;
        // 得到groupPosition的值
        for (Iterator<Entry<Integer, Integer>> it = mPosStandardMap.entrySet().iterator(); it.hasNext();) {
            Entry<Integer, Integer> entry = it.next();

            if (entry.getValue().intValue() == standformPosition) {
                groupPosition = entry.getKey().intValue();
                break;
            }
        }

        // 转化为groupPosition的值
        this.setCurrentChoosePosition(groupPosition);
    }

    /**
     * 得到选择的用户id
     */
    public List<Long> getChooseUserId() {
        // Returns the stored list itself for the chosen tag row. The child choice must be a valid
        // index, since CHILD_NOCHOOSE (-1) makes List.get throw; groups without tags give null.
        if (mCurrentChoosePosition == GROUP_POSITION_VISIBILITY) {
            return mVisibleTags.get(mCurrentChildChoosePosition);
        } else if (mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) {
            return mInVisibleTags.get(mCurrentChildChoosePosition);
        }
        return null;
    }

    /**
     * 得到选择的用户name
     */
    public List<String> getChooseUserName() {
        // Same lookup as getChooseUserId, on the parallel name lists.
        if(mCurrentChoosePosition==GROUP_POSITION_VISIBILITY){
            return mVisibleNames.get(mCurrentChildChoosePosition);
        }else  if(mCurrentChoosePosition==GROUP_POSITION_INVISIBILITY){
            return mInVisibleNames.get(mCurrentChildChoosePosition);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers show up in the adapter.
     */
    public List<List<Long>> getVisibleTags() {
        return mVisibleTags;
    }

    public List<List<Long>> getInVisibleTags() {
        return mInVisibleTags;
    }

    /**
     * 设置可见分组的标签
     * */
    public void setVisibleTags(List<List<Long>> visibleTags) {
        // Replaces the list reference; pair it with setVisibleNames so ids and names keep the same
        // length and order.
        mVisibleTags = visibleTags;
    }

    /**
     * The same pairing rule holds for the invisible lists and setInVisibleNames.
     */
    public void setInVisibleTags(List<List<Long>> invisibleTags) {
        mInVisibleTags = invisibleTags;
    }

    public void setVisibleNames(List<List<String>> visibleNames) {
        this.mVisibleNames = visibleNames;
    }

    public void setInVisibleNames(List<List<String>> inVisibleNames) {
        this.mInVisibleNames = inVisibleNames;
    }
}
