/*
 * Shows the members of a privacy group as a list of avatar cells, followed by special "add" and
 * "delete" cells. Member user ids and the two negative flag values share one list, and
 * `addDefaultFuntionItem` rebuilds the flag cells after each change to the data. Edit mode,
 * switched by `notifyDeleteFunctionInvoked`, shows a delete badge on real members only. Clicks on
 * a cell or its badge report the id at that position to the registered listener, and
 * `getUserListInfo` returns the member ids without the flags.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PrivacyFriendsManagerAdapter extends RecyclerView.Adapter<PrivacyFriendsManagerAdapter.ItemViewHolder> {
    
    /**
     * A marker id for the "add member" cell, stored in the list among the real user ids.
     */
    public final static int ADD_MEMBER_FLAG = -1;
    /**
     * A marker id for the "delete member" cell.
     */
    public final static int DELETE_MEMBER_FLAG = -2;
    /**
     * Holds the member ids followed by the marker cells, so positions passed to listeners and to
     * `onDeleteMemberComplete` index this combined list.
     */
    private final ArrayList<Long> mItems = new ArrayList<Long>();
    private boolean isEditMode = false;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Activity mActivity;
    
    public PrivacyFriendsManagerAdapter(Activity mActivity) {
        super();
        this.mActivity = mActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, long showedFid, int position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_privacy_member, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        long uid = mItems.get(position);
        // Both the badge and the whole cell carry the id as a tag.
        holder.ivDelete.setTag(uid);
        holder.itemView.setTag(uid);
        // Marker cells never show the delete badge; real members show it only while in edit mode.
        if (uid == DELETE_MEMBER_FLAG || uid == ADD_MEMBER_FLAG) {
            holder.ivDelete.setVisibility(View.GONE);
        } else if (isEditMode) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        if (uid == ADD_MEMBER_FLAG) {
            // Marker cells show a fixed icon and hide the name, using INVISIBLE so the cell keeps
            // its height.
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_add_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        } else if (uid == DELETE_MEMBER_FLAG) {
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_delete_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        } else {
            ContentServiceAvatarManager.displayAvatar(uid, holder.ivPerson);
            holder.tvPersonName.setVisibility(View.VISIBLE);
            UserAdapterHelper.displayUser(uid,holder.tvPersonName);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvPersonName;
        public final ImageView ivPerson;
        public final LinearLayout flContainer;
        public final FrameLayout ivDelete;

        private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // `NO_POSITION` means the holder no longer maps to an item, such as during
                    // removal, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // `v` is either the cell container or the delete badge, since both use
                        // this listener, so the receiver can tell which one was tapped.
                        mOnItemClickListener.onItemClick(v, mItems.get(position), position);
                    }
                }
            }
        };

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_item_name);
            ivPerson = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            flContainer = (LinearLayout) itemView.findViewById(R.id.function_item_container);
            ivDelete = (FrameLayout) itemView.findViewById(R.id.iv_item_delete);
            flContainer.setOnClickListener(clickListener);
            ivDelete.setOnClickListener(clickListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private void addDefaultFuntionItem() {
        // Casting to `Long` selects `remove(Object)`, so the marker is removed by value and not as
        // an index; this removes its first occurrence.
        mItems.remove((Long) Long.valueOf(DELETE_MEMBER_FLAG));
        mItems.remove((Long) Long.valueOf(ADD_MEMBER_FLAG));
        // 1 to 30 members get both cells; 0 members get only "add"; 31 or more get only "delete",
        // so for example a group of 31 offers no add cell.
        if (mItems.size() > 0 && mItems.size() < 31) {
            mItems.add(Long.valueOf(ADD_MEMBER_FLAG));
            mItems.add(Long.valueOf(DELETE_MEMBER_FLAG));
        } else if (mItems.size() == 0) {
            mItems.add(Long.valueOf(ADD_MEMBER_FLAG));
        } else {
            mItems.add(Long.valueOf(DELETE_MEMBER_FLAG));
        }
    }

    /**
     * 切换编辑模式
     */
    public void notifyDeleteFunctionInvoked() {
        // Flips the mode and rebinds every cell so the badges show or hide.
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public synchronized void onDeleteMemberComplete(int position) {
        // `position` indexes the combined list, and the markers are rebuilt afterwards so they
        // stay last.
        mItems.remove(position);
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    public void onGroupUserListGeted(List<Long> list) {
        // A new member list also ends edit mode; a null or empty list leaves only the "add" cell.
        mItems.clear();
        isEditMode = false;
        if (list != null && list.size() > 0) {
            mItems.addAll(list);
        }
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    public List<Long> getUserListInfo() {
        // `ArrayList.clone` is a shallow copy, so removing the markers here leaves the adapter's
        // own list untouched.
        List<Long> newList = (List<Long>) mItems.clone();
        newList.remove(Long.valueOf(DELETE_MEMBER_FLAG));
        newList.remove(Long.valueOf(ADD_MEMBER_FLAG));
        return newList;
    }
}
