/*
 * Shows the users who praised an item as a list of avatars, each opening that user's microblog
 * home page when tapped. The data list is either replaced with `setmUserListPraiseInfo` or
 * appended to with `addUserListInfo`, and every row uses the same single view type.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * @function 点赞的人列表
 */
public class PraiseUserListAdapter extends LoadMoreRecycleViewAdapter<PraiseUserListAdapter.ItemUserListViewHolder> {

	private Context mContext;
	
	public PraiseUserListAdapter(Context context) {
		super(context);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getRealItemViewType(int position) {
		// Every row has the same layout, so a single view type of 0 is enough.
		return 0;
	}

	@Override
	public ItemUserListViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.weibo_praise_user_list_item, viewGroup, false);
		ItemUserListViewHolder viewHolder = new ItemUserListViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindRealViewHolder(ItemUserListViewHolder viewHolder, int position) {
		final CmtIrtUserPraiseInfo info = mUserListPraiseInfo.get(position);
    	// The avatar view is tagged with the user id before the avatar load starts.
    	viewHolder.mIvAvatar.setTag(info.getUid());
        ContentServiceAvatarManager.displayAvatar(info.getUid(),viewHolder.mIvAvatar);
        viewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // `info` is captured for this bind, so a tap opens the home page of the user in
                // this row even after the holder is recycled and rebound.
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, info.getUid());
            }
        });
	}

	@Override
	public int getRealItemCount() {
		// A list that was never set counts as empty, so no row is bound before data arrives.
		return mUserListPraiseInfo == null ? 0 : mUserListPraiseInfo.size();
	}

	public class ItemUserListViewHolder extends RecyclerView.ViewHolder {
		
		private final ImageView mIvAvatar;

		public ItemUserListViewHolder(View itemView) {
			super(itemView);
			mIvAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	


	List<CmtIrtUserPraiseInfo> mUserListPraiseInfo;
	public void setmUserListPraiseInfo(List<CmtIrtUserPraiseInfo> mUserListPraiseInfo) {
		this.mUserListPraiseInfo = mUserListPraiseInfo;
	}
	
	public void addUserListInfo(List<CmtIrtUserPraiseInfo> irtUserPraiseInfos) {
	    // Null or empty pages are ignored, and the list is created on first use; no notify call is
	    // made, so the caller must refresh the view.
	    if (irtUserPraiseInfos != null && !irtUserPraiseInfos.isEmpty()) {
	        if (mUserListPraiseInfo == null) {
	            mUserListPraiseInfo = new ArrayList<CmtIrtUserPraiseInfo>();
	        }
	        mUserListPraiseInfo.addAll(irtUserPraiseInfos);
	    }
	}

}
