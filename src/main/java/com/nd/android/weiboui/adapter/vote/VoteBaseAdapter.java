/*
 * Base list adapter for a vote that keeps the options, the single or multiple choice mode, the
 * total vote count, the user's current picks and the per-option results keyed by option id. One of
 * the two setData overloads loads this state: it clears the picks and rebuilds the result map, and
 * the vote counts as done only when the result list is non-empty. getView looks up each option's
 * result and hands both to getVoteView in the subclass, which draws the row. Subclasses also get
 * shared helpers for toggling picks, loading plain or circular icons, opening a full-size photo
 * and turning counts into one-decimal percentages.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VoteBaseAdapter extends BaseAdapter
{
	protected List<VoteItem> infos;
	protected boolean isMulti;
	protected boolean isVoted;
	protected int allCount;
	
	/**
	 * Options the user has picked so far; in single choice mode it holds at most one entry after
	 * clickCheck.
	 */
	protected List<VoteItem> checkList = new ArrayList<VoteItem>();
	/**
	 * Results keyed by option id, rebuilt on every setData so stale results never leak into a new
	 * vote.
	 */
	protected Map<Long, VoteResult> resultMap = new HashMap<Long, VoteResult>();
	protected Context context;
	
	public VoteBaseAdapter(Context context)
	{
		this.context = context;
	}
	
    public void setData(final List<VoteItem> infos, final boolean isMultiple, final List<VoteResult> itemResultList, final int allCount) {
    	this.infos = infos;
    	isMulti = isMultiple;
    	this.allCount = allCount;
    	isVoted = itemResultList != null && itemResultList.size() > 0;
    	
    	resetCheckList();
    	resetResultMap(itemResultList);
    	
    }
    
    /**
     * Vote type 1 means multiple choice and any other value means single choice; a null response
     * or vote resets every field to the empty, unvoted state.
     */
    public void setData(final VoteResInfo voteInfo) {
    	resetCheckList();
        if (voteInfo != null && voteInfo.getVoteInfo() != null) {
        	VoteInfo vote = voteInfo.getVoteInfo();
        	infos = vote.getItems();
        	isMulti = (vote.getVoteType() == 1);
        	resetResultMap(voteInfo.getVoteResList());
        	allCount = vote.getVotesCount();
            isVoted = (voteInfo.getVoteResList() != null && voteInfo.getVoteResList().size() > 0);
        } else {
        	infos = null;
        	isMulti = false;
        	allCount = 0;
        	isVoted = false;
        	resetResultMap(null);
        }
    }

    public List<VoteItem> getCheckList() {
		return checkList;
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int pos) {
		return infos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		VoteItem itemInfo = infos.get(pos);		
		// A null option gets a null result rather than a lookup on its id.
		return getVoteView(convertView, parent, itemInfo, itemInfo == null ? null : getResult(itemInfo.getItemId()));
	}
	
	protected abstract View getVoteView(View convertView, ViewGroup parent, final VoteItem itemInfo, final VoteResult itemResult);
	
	/**
	 * Returns null until the vote is done, so subclasses can treat a null result as "no figures to
	 * show".
	 */
	protected VoteResult getResult(final long itId) {
		if (!isVoted || resultMap == null) {
			return null;
		}
		
		return resultMap.get(itId);
	}
	
	private void resetResultMap(final List<VoteResult> itemResultList) {
		if (resultMap == null) {
			resultMap = new HashMap<Long, VoteResult>();
		} else {
			resultMap.clear();
		}
		if (itemResultList != null && itemResultList.size() > 0) {
            for (int i = 0; i < itemResultList.size(); i++) {
            	VoteResult itemResult = itemResultList.get(i);
            	// A later entry with the same option id replaces an earlier one.
            	resultMap.put(itemResult.getItId(), itemResult);
            }
        }
	}
	
	private void resetCheckList() {
		if (checkList == null) {
			checkList = new ArrayList<VoteItem>();
		} else {
			checkList.clear();
		}
	}
	
	/**
	 * Toggles the option and keeps the item's own check flag in step with checkList. In single
	 * mode the previous pick is unflagged and the list cleared first, so picking B while A is
	 * picked leaves [B], and picking B again leaves the list empty.
	 */
	protected void clickCheck(final VoteItem itemInfo) {
		boolean isContains = checkList.contains(itemInfo);
		if (!isMulti) {
			if (checkList.size() > 0) {
				checkList.get(0).setIsCheck(false);
			}
			checkList.clear();
			if (!isContains) {
				checkList.add(itemInfo);
			}			
		} else {
			if (!isContains) {
				checkList.add(itemInfo);
			} else {
				checkList.remove(itemInfo);
			}			
		}
		itemInfo.setIsCheck(!isContains);
	}
	
	protected void displayIcon(final ImageView iconImg, final String dentryId, final WbCsUtils.ImageSize size)
	{
		// The download url for the stored file id gets extra info appended, then loads with the
		// shared weibo cache options.
		String url = WbCsUtils.getDownloadUrl(dentryId, size);
		url = WeiboUtil.appendExtInfoAfterImageUrl(url);
		ImageLoader.getInstance().displayImage(url, iconImg, GlobalSetting.getWeiboCacheOpt());
    }

	
	 protected void displayCircleIcon(final ImageView iconImg, final String dentryId, final WbCsUtils.ImageSize size) {
			try {
				
				final String url = WbCsUtils.getDownloadUrl(dentryId, size);
				if (circleOptions == null) {
					circleOptions = getCircleCacheOpt();
				}
				final String defaultImgPath = "drawable://" + R.drawable.contentservice_ic_circle_default;
				
				// If loading fails, the listener swaps in the default circle drawable, but only
				// when the failed uri is the one requested here. Exceptions are printed and
				// swallowed.
				ImageLoader.getInstance().displayImage(url, iconImg, circleOptions,		
						new ImageLoadingListener()
				{

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (url.equals(imageUri) && view != null && view instanceof ImageView) {
							ImageLoader.getInstance().displayImage(defaultImgPath, (ImageView)view, circleOptions);
						}
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}

					public void onLoadingProgress(long current, long total) {
						
					}					
					
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	
	 }

	 protected void openPhotoView(final String dentryId) {
		 ArrayList<String> urls = new ArrayList<String>();
		 // The viewer is opened on a one-item list at the 960 size, starting at index 0.
		 urls.add(WbCsUtils.getDownloadUrl(dentryId, WbCsUtils.ImageSize.SIZE_960));
		 PhotoViewPagerActivity.startPhotoViewer(context, urls, 0);
	 }
	 
		protected float computePercent(final int count) {
			float percent = 0f;
			if (allCount > 0) {
				// Truncates to one decimal, not rounds: 1 of 3 votes gives floor(1000 / 3) = 333,
				// so 33.3. A zero total always yields 0.
				int per = (int) (Math.floor((float) (count * 1000) / allCount));
				percent  = per / 10f;					
			}
			return percent;
		}
		
		protected String getPercentString(final float percent) {
			// Always one digit after the separator, so 0 becomes "0.0"; the separator follows the
			// default locale.
			DecimalFormat df = new DecimalFormat("0.0");
			return df.format(percent);
		}
		

		/**
		 * Circle image options, built lazily once and then reused for every circular icon and its
		 * fallback.
		 */
		private DisplayImageOptions circleOptions;

		private DisplayImageOptions getCircleCacheOpt() {
				if(circleOptions == null) {
					// Loading, empty and failed states all show the default circle drawable, and
					// the pre-processor reshapes images before they are cached in memory and on
					// disk.
					circleOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.contentservice_ic_circle_default)
						.showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
						.showImageOnFail(R.drawable.contentservice_ic_circle_default)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.preProcessor(new ContentServiceCircleProcessor())
						.build();
				}
				
				return circleOptions;
		}
}
