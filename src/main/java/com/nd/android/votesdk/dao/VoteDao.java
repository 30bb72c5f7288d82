/*
 * Voting requests against the vote service: casting or re-casting votes, paging through a vote's
 * items, and fetching one item either parsed or as raw JSON. Every URL starts from getResourceUri.
 * The two doVote overloads post to the same /votes/{voteId} path: one wraps bare item ids in an
 * ItemIds body with client language and platform, the other posts a caller-built request. Failures
 * come back as DaoException.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.VoteRequireUrl;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRequest;
import com.nd.android.votesdk.bean.VoteResList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 投票Dao.
 */
public class VoteDao extends RestDao<VoteResList> {

    public VoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getBaseUrl();
    }

    /**
     * 点选项投票或再次投票
     *
     * @param voteId
     * @param voteVoteItemIds
     * @return
     */
    public VoteItemList doVote(String voteId, List<Long> voteVoteItemIds) throws DaoException {
        String url = getResourceUri() + "/votes/" + voteId;
        ItemIds itemIds = new ItemIds(voteVoteItemIds);
        // The body also carries the client's accept language and repeats the voteId already in the
        // path.
        itemIds.acceptLanguage = ClientResourceUtils.getMafAcceptLanguage();
        itemIds.voteId = voteId;
        VoteItemList list = post(url, itemIds, null, VoteItemList.class);
        return list;
    }

    /**
     * 点选项投票或再次投票
     *
     * @param voteRequest
     * @return
     */
    public VoteItemList doVote(VoteRequest voteRequest) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        // voteId is concatenated with "" so MessageFormat receives a String and applies no number
        // formatting, whatever its type.
        urlBuilder.append(MessageFormat.format("/votes/{0}", "" + voteRequest.getVoteId()));

        String url = urlBuilder.toString();
        VoteItemList list = post(url, voteRequest, null, VoteItemList.class);

        return list;
    }

    /**
     * JSON body for doVote(String, List); the annotations fix the wire names, so itemIds is sent
     * as it_ids. addition defaults to empty and platform to android.
     */
    public static class ItemIds {
        @JsonProperty("accept_language")
        public String acceptLanguage;
        @JsonProperty("addition")
        public String addition = "";
        @JsonProperty("platform")
        public String platform = "android";
        @JsonProperty("it_ids")
        public List<Long> itemIds;
        @JsonProperty("voteId")
        public String voteId;

        ItemIds(List<Long> vals) {
            // Stores the caller's list itself, not a copy.
            itemIds = vals;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 投票项列表查询
     *
     * @param voteId
     * @param needTotalNum
     * @param offset
     * @param limit
     * @param attrId
     * @param attrName
     * @param orderby
     * @return
     */
    public VoteItemList getVoteItemList(
        String voteId, boolean needTotalNum,
        int offset, int limit,
        String attrId, String attrName, String orderby) throws DaoException {
        StringBuffer sb = new StringBuffer(getResourceUri());
        sb.append("/votes/items_list/");
        sb.append(voteId).append("?");
        // Count, offset and limit placeholders are always present and always get values in params;
        // each optional one below is added to the URL and to params together, only when non-empty.
        sb.append("$count=${count}&$offset=${offset}&$limit=${limit}");
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", needTotalNum);
        params.put("limit", limit);
        params.put("offset", offset);
        if (!TextUtils.isEmpty(attrId)) {
            sb.append("&attr_id=${attr_id}");
            params.put("attr_id", attrId);
        }
        if (!TextUtils.isEmpty(attrName)) {
            sb.append("&attr_name=${attr_name}");
            // Only the attribute name is URL-encoded; attr_id and orderby go in as given.
            params.put("attr_name", Uri.encode(attrName));
        }
        if (!TextUtils.isEmpty(orderby)) {
            // The URL key is $orderby, but the placeholder and params key is orderby.
            sb.append("&$orderby=${orderby}");
            params.put("orderby", orderby);
        }
        String url = sb.toString();
        VoteItemList voteItemList = get(url, params, VoteItemList.class);
        return voteItemList;
    }

    /**
     * 获取投票项Json.
     *
     * @param voteId
     * @param itemId
     * @return
     */
    public String getVoteItemJson(String voteId, long itemId) throws DaoException {
        // Same endpoint as getVoteItem, but the body is returned as an unparsed String.
        String url = getResourceUri() + "/votes/items_info/" + itemId + "?vote_id=" + voteId;
        return get(url, null, String.class);
    }

    /**
     * 获取投票项.
     *
     * @param voteId
     * @param voteItemId
     * @return
     */
    public VoteItem getVoteItem(String voteId, long voteItemId) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        // The item id is made a String so MessageFormat does not group its digits, e.g. 12345
        // rather than "12,345".
        urlBuilder.append(MessageFormat.format("/votes/items_info/{0}?vote_id={1}", "" + voteItemId, voteId));

        String url = urlBuilder.toString();
        return get(url, null, VoteItem.class);
    }
}
