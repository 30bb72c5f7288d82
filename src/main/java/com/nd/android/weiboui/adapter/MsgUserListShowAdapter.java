/*
 * Shows the avatars of users who praised an object as a row in a RecyclerView, with a limit on how
 * many appear and a trailing "more" button. setmItems trims the list to the limit and appends an
 * empty entry. onBindViewHolder draws each entry either as an avatar that opens that user's home
 * page or, for a uid of zero or below, as the more button. The more button passes mObjectId to the
 * MoreOnClickListener. Set the limit before handing items in, because only setmItems applies it.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表展示适配器
 *
 */
public class MsgUserListShowAdapter extends RecyclerView.Adapter<MsgUserListShowAdapter.ItemUserInfoViewHolder> {

	/**
	 * The list as trimmed by setmItems, including the appended entry; it may be null, which
	 * getItemCount treats as empty.
	 */
	List<CmtIrtUserPraiseInfo> mItems;

	/** 默认最多显示个数*/
	public static final int DEFAULT_SHOW_NUM   = 10; // 默认展示个数


	/** 最大展示条数*/
	private int mMaxShowNum = DEFAULT_SHOW_NUM;

	/**
	 * 对象ID
	 * */
	private String mObjectId;

	/** More点击事件*/
	private MoreOnClickListener mMoreOnClickListener;
	/**
	 * Side length in pixels applied to both the width and the height of every avatar. It starts
	 * from a dimension resource and only a positive value passed to setmAvatarWidth replaces it.
	 */
	private int mAvatarWidth = 0;

	private Activity mActivity;

	public MsgUserListShowAdapter(Activity mActivity) {
		this.mActivity = mActivity;
		mAvatarWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_praise_list_avatar);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ItemUserInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_view_user_avatar_item, parent, false);
		ItemUserInfoViewHolder holder = new ItemUserInfoViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ItemUserInfoViewHolder holder, int position) {
		final CmtIrtUserPraiseInfo info  =  mItems.get(position);
		holder.mIvAvatar.setTag(info.getUid());

		// The cast requires the avatar's parent in the item layout to be a LinearLayout. The
		// square size is reapplied on every bind because holders are recycled.
		LinearLayout.LayoutParams localLayoutParams =(LinearLayout.LayoutParams) holder.mIvAvatar.getLayoutParams();
		localLayoutParams.height = mAvatarWidth;
		localLayoutParams.width  = mAvatarWidth;
		holder.mIvAvatar.setTag(info.getUid());

		holder.mIvAvatar.setLayoutParams(localLayoutParams);

		// An entry with uid zero or below stands for the remaining users rather than for a person.
		if(info.getUid() <= 0){ // more dian
			holder.mIvAvatar.setImageResource(R.drawable.weibo_view_commentlike_button_more);
			holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					if(mMoreOnClickListener !=  null){
						mMoreOnClickListener.moreOnclickListener(v,mObjectId);
					}
				}
			});
		}else{
			// A real user gets an avatar loaded by uid and a click that opens that user's home
			// page.
			ContentServiceAvatarManager.displayAvatar(info.getUid(),holder.mIvAvatar);
			holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					WeiboActivityUtils.toMicroblogHomePageActivity(mActivity,info.getUid());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		if(mItems ==  null || mItems.isEmpty()){
			return 0;
		}
		return mItems.size();
	}

	/**
	 * With the default limit of 10 and 15 users, the first 9 are copied into a new list and one
	 * empty entry is appended, giving 10 cells with the last one as the more button. A list of 10
	 * or fewer is kept as given, and a limit of 0 turns trimming off.
	 */
	public void setmItems(List<CmtIrtUserPraiseInfo> items) {
		/**最多显示 mMaxShowNum 条，剩下的用More表示*/
		if(items ==  null || mMaxShowNum == 0){
			this.mItems = items;
		}else if(items.size() > mMaxShowNum){
			this.mItems = new ArrayList<CmtIrtUserPraiseInfo>(items.subList(0, mMaxShowNum -1));
			CmtIrtUserPraiseInfo  moreUserInfo = new CmtIrtUserPraiseInfo();
			mItems.add(moreUserInfo);
		}else{
			this.mItems = items;
		}
	}

	public class ItemUserInfoViewHolder extends RecyclerView.ViewHolder {

		private final ImageView mIvAvatar;

		public ItemUserInfoViewHolder(View itemView) {
			super(itemView);
			mIvAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

	}

	public int getMaxShowNum() {
		return mMaxShowNum;
	}

	/**
	 * Takes effect only on the next setmItems call.
	 */
	public void setMaxShowNum(int mMaxShowNum) {
		this.mMaxShowNum = mMaxShowNum;
	}

	public void setmMoreOnClickListener(MoreOnClickListener mMoreOnClickListener) {
		this.mMoreOnClickListener = mMoreOnClickListener;
	}

	/**
	 * [点击More事件回调]
	 *
	 */
	public interface  MoreOnClickListener{
		/**
		 * [ more的点击事件 ]
		 * @param objectId 更多事件的ID
		 */
		void moreOnclickListener(View view, String objectId);
	}

	public String getmObjectId() {
		return mObjectId;
	}

	public void setmObjectId(String mObjectId) {
		this.mObjectId = mObjectId;
	}

	/**
	 * 设置头像框展示宽度
	 * @param mAvatarWidth   > 0 是有效值
	 */
	public void setmAvatarWidth(int mAvatarWidth) {
		if(mAvatarWidth > 0){
			this.mAvatarWidth = mAvatarWidth;
		}
	}
}
