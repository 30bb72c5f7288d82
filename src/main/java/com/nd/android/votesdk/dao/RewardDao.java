/*
 * Reward requests against the vote service: querying an order's result, creating a charge for an
 * item and reading a user's remaining gifts. Each method appends a path to the base URL from
 * getResourceUri and issues one GET or POST, returning the parsed bean; errors surface as
 * DaoException.
 */
package com.nd.android.votesdk.dao;

import com.nd.android.votesdk.VoteRequireUrl;
import com.nd.android.votesdk.bean.ChargeRequest;
import com.nd.android.votesdk.bean.ChargeResult;
import com.nd.android.votesdk.bean.RewardResult;
import com.nd.android.votesdk.bean.UserAwardRemain;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.MessageFormat;

/**
 * 打赏Dao.
 */
public class RewardDao extends RestDao<String> {

    public RewardDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getBaseUrl();
    }

    /**
     * 查询打赏结果
     *
     * @param orderId
     * @return
     */
    public RewardResult getRewardResult(String orderId) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append(MessageFormat.format("/reward/order/query/{0}", orderId));

        String url = urlBuilder.toString();
        return get(url, null , RewardResult.class);
    }

    /**
     * 打赏
     *
     * @param chargeRequest
     * @return
     * @throws DaoException
     */
    public ChargeResult getRewardCharge(ChargeRequest chargeRequest) throws DaoException {

        // A null request is rejected with code 1000 before any URL is built or request is sent.
        if (chargeRequest == null) {
            throw new DaoException(1000, null);
        }

        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        // Concatenating the item id with "" hands MessageFormat a String, so a numeric id is not
        // digit-grouped: 12345 stays "12345" rather than "12,345".
        urlBuilder.append(MessageFormat.format("/reward/{0}/{1}",
            chargeRequest.getVoteId(), "" + chargeRequest.getItemId()));

        String url = urlBuilder.toString();
        // The request object itself is the POST body.
        return post(url, chargeRequest, null , ChargeResult.class);
    }


    /**
     *
     * 用户所有礼物
     * @param voteId
     * @param rewardId
     * @return
     */
    public UserAwardRemain getUserAwardRemain(String voteId, String rewardId) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append(MessageFormat.format("/votes/user_votes/{0}/{1}", voteId, rewardId));

        String url = urlBuilder.toString();

        return get(url, null, UserAwardRemain.class);
    }
}
