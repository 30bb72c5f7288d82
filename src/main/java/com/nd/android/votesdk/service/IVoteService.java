package com.nd.android.votesdk.service;

import com.nd.android.votesdk.bean.ChargeRequest;
import com.nd.android.votesdk.bean.ChargeResult;
import com.nd.android.votesdk.bean.RewardResult;
import com.nd.android.votesdk.bean.ThanksConfig;
import com.nd.android.votesdk.bean.UserAwardRemain;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRequest;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Service contract for votes, rewards and config; every data method reports storage or network
 * failure as DaoException instead of returning an error value.
 */
public interface IVoteService {

	/**
	 * 投票
	 * @param voteId
	 * @param voteItemIds
	 * @return
	 * @throws DaoException
	 */
	VoteItemList doVote(String voteId, List<Long> voteItemIds) throws DaoException;

	/**
	 * 投票
	 * @param doVoteInfo
	 * @return
	 * @throws DaoException
	 */
	VoteItemList doVote(VoteRequest doVoteInfo) throws DaoException;

	/**
	 * 投票列表
	 * @param iOffSet
	 * @param iLimit
	 * @return
	 * @throws DaoException
	 */
	List<VoteInfo> getVoteInfoList(int iOffSet, int iLimit) throws DaoException;

	/**
	 * 我的投票列表
	 * @param iOffSet
	 * @param iLimit
	 * @return
	 * @throws DaoException
	 */
	List<VoteInfo> getUsersVoteInfoList(int iOffSet, int iLimit) throws DaoException;

	/**
	 * 获取当前投票组件的投票项列表
	 * @param sVoteId
	 * @param needTotalNum
	 * @param iOffset
	 * @param iLimit
	 * @param attrId
	 * @param attrName
	 * @param orderby
	 * @return
	 * @throws DaoException
	 */
	VoteItemList getVoteItemList(String sVoteId, boolean needTotalNum, int iOffset, int iLimit, String attrId, String attrName, String orderby)
			throws DaoException;

	/**
	 * 获取当前投票数据
	 * @param sVoteId
	 * @return
	 * @throws DaoException
	 */
	String getVoteInfoJson(String sVoteId) throws DaoException;

	/**
	 * 获取当前投票数据
	 * @param sVoteId
	 * @return
	 * @throws DaoException
	 */
	VoteInfo getVoteInfo(String sVoteId) throws DaoException;

	/**
	 * 获取投票项数据
	 * @param sVoteId
	 * @param iItemId
	 * @return
	 * @throws DaoException
	 */
	String getVoteItemJson(String sVoteId, long iItemId) throws DaoException;

	/**
	 * 获取投票选项的Dao
	 * @param sAttrId
	 * @param sAttrName
	 * @return
	 */
	VoteAttrDao getVoteAttrDao(String sAttrId, String sAttrName, boolean $count, int expireTime);

	/**
	 * 获取投票选项的Dao
	 * @param sAttrId
	 * @param sAttrName
	 * @param sCacheExtra 增加后綴
	 * @return
	 */
	VoteAttrDao getVoteAttrDao(String sAttrId, String sAttrName, String sCacheExtra,
							   boolean $count, int expireTime );
	/**
	 * 获取投票项
	 * @param voteId
	 * @param voteitemId
	 * @return
	 * @throws DaoException
	 */
	VoteItem getVoteItem(String voteId, long voteitemId) throws DaoException;

	/**
	 * 获取打赏参数
	 * @param request
	 * @return
	 */
	ChargeResult getRewardCharge(ChargeRequest request) throws DaoException;

	/**
	 * 获取用户对某投票项剩余打赏数
	 * @param voteId
	 * @param voteitemId
	 * @return
	 * @throws DaoException
	 */
	UserAwardRemain getUserAwardRemain(String voteId, String voteitemId) throws DaoException;


	/**
	 * 获取打赏结果
	 * @param orderId
	 * @return
	 * @throws DaoException
     */
	RewardResult getRewardResult(String orderId) throws DaoException;


	/**
	 * 打赏配置
	 * @return
	 * @throws DaoException
     */
	ThanksConfig getThanksConfig() throws DaoException;
}
