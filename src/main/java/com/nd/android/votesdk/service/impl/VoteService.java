/*
 * Implements the vote service interface by handing each call, with its arguments unchanged, to one
 * of four data-access objects created with the service: voting and vote items go to VoteDao, vote
 * lists and vote info to VoteInfoDao, reward charge, remaining award and reward result to
 * RewardDao, and the thanks configuration to ConfigDao. No validation, caching or exception
 * handling is added here, so any DaoException from a DAO reaches the caller as thrown. The two
 * getVoteAttrDao overloads are the only methods that do not use a field; they construct a fresh
 * VoteAttrDao instead.
 */
package com.nd.android.votesdk.service.impl;

import com.nd.android.votesdk.bean.ChargeRequest;
import com.nd.android.votesdk.bean.ChargeResult;
import com.nd.android.votesdk.bean.RewardResult;
import com.nd.android.votesdk.bean.ThanksConfig;
import com.nd.android.votesdk.bean.UserAwardRemain;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRequest;
import com.nd.android.votesdk.dao.ConfigDao;
import com.nd.android.votesdk.dao.RewardDao;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.votesdk.dao.VoteDao;
import com.nd.android.votesdk.dao.VoteInfoDao;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VoteService implements IVoteService{

	/**
	 * Each VoteService holds its own DAO instances, created with the object; nothing in this class
	 * shares them with another service.
	 */
	private VoteDao mVoteDao = new VoteDao();
	private VoteInfoDao mInfoDao = new VoteInfoDao();
	private RewardDao mRewardDao = new RewardDao();
	private ConfigDao mConfigDao = new ConfigDao();
		
	/* (non-Javadoc)
	 * @see com.nd.android.votesdk.service.IVoteService#doVote(java.lang.String, java.util.List)
	 */
	public VoteItemList doVote(String voteId, List<Long> voteItemIds)
			throws DaoException {
		// The item id list goes to VoteDao as given, so how an empty or duplicate list is treated
		// is decided there, not here.
		return mVoteDao.doVote(voteId, voteItemIds);
	}
	@Override
	public VoteItemList doVote(VoteRequest doVoteInfo) throws DaoException {
		return mVoteDao.doVote(doVoteInfo);
	}

	public List<VoteInfo> getVoteInfoList(int iOffSet, int iLimit)
			throws DaoException {
		return mInfoDao.getVoteInfoList(iOffSet, iLimit);
	}
	/**
	 *我的投票列表
	 */
	@Override
	public List<VoteInfo> getUsersVoteInfoList(int iOffSet, int iLimit) throws DaoException {
		return mInfoDao.getUsersVoteInfoList(iOffSet, iLimit);
	}

	public VoteItemList getVoteItemList(String sVoteId, boolean needTotalNum,
			int iOffset, int iLimit, String sAttrId, String attrName, String orderby)
			throws DaoException {
		// Paging and filter arguments pass straight through in declared order; what offset, limit,
		// a null attribute or orderby mean is up to VoteDao.
		return mVoteDao.getVoteItemList(sVoteId, needTotalNum, iOffset, iLimit, sAttrId, attrName, orderby);
	}
	/* (non-Javadoc)
	 * @see com.nd.android.votesdk.service.IVoteService#getVoteInfoJson(java.lang.String)
	 */
	public String getVoteInfoJson(String sVoteId) throws DaoException {
		return mInfoDao.getVoteInfoJson(sVoteId);
	}

	@Override
	public VoteInfo getVoteInfo(String sVoteId) throws DaoException {
		return mInfoDao.getVoteInfo(sVoteId);
	}

	@Override
	public String getVoteItemJson(String sVoteId, long iItemId)
			throws DaoException {
		return mVoteDao.getVoteItemJson(sVoteId, iItemId);
	}
	@Override
	public VoteAttrDao getVoteAttrDao(String sAttrId, String sAttrName, boolean $count, int expireTime) {
		// A new VoteAttrDao is built on every call, so a caller that wants to reuse one must keep
		// the returned instance.
		return new VoteAttrDao(sAttrId, sAttrName, $count, expireTime);
	}
	@Override
	public VoteAttrDao getVoteAttrDao(String sAttrId, String sAttrName, String sCacheExtra
			, boolean $count, int expireTime) {
		// Same as the four-argument form but also passes sCacheExtra, which the interface notes as
		// an added suffix.
		return new VoteAttrDao(sAttrId, sAttrName, sCacheExtra, $count, expireTime);
	}

	@Override
	public VoteItem getVoteItem(String voteId, long voteitemId) throws DaoException {
		return mVoteDao.getVoteItem(voteId,voteitemId);
	}

	@Override
	public ChargeResult getRewardCharge(ChargeRequest request) throws DaoException {
		return mRewardDao.getRewardCharge(request);
	}


	@Override
	public UserAwardRemain getUserAwardRemain(String voteId, String voteitemId) throws DaoException {
		// The item id is a String here, while getVoteItem takes it as a long.
		return mRewardDao.getUserAwardRemain(voteId, voteitemId);
	}

	@Override
	public RewardResult getRewardResult(String orderId) throws DaoException {
		return mRewardDao.getRewardResult(orderId);
	}

	@Override
	public ThanksConfig getThanksConfig() throws DaoException {
		return mConfigDao.getThanksConfig();
	}
}
