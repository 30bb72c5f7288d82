/*
 * Reads vote activities from the service: two paged lists, all activities and the current user's,
 * plus a single activity either parsed or as raw JSON. The list calls request $count=true and
 * parse the wrapper into Items, but return only its items list, so the total count is dropped.
 */
package com.nd.android.votesdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.VoteRequireUrl;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票活动Dao.
 *
 */
public class VoteInfoDao extends RestDao<VoteInfo> {

    public VoteInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getBaseUrl();
    }

    /**
     * 获取投票活动列表.
     *
     * @param offset 查询起始位置
     * @param limit  请求条数
     * @return 投票列表.
     */
    public List<VoteInfo> getVoteInfoList(int offset, int limit) throws DaoException {
        // offset and limit fill the ${offset} and ${limit} placeholders through the params map;
        // offset 20 with limit 10 asks for 10 entries starting at position 20.
        String url = getResourceUri() + "/votes?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = new HashMap<>(2);
        params.put("offset", offset);
        params.put("limit", limit);
        Items item = get(url, params, Items.class);
        // Returns null when the response parses to null; an Items with no items field also yields
        // null.
        return item == null ? null : item.items;
    }

    /**
     * 获取投票活动列表.
     *
     * @param offset 查询起始位置
     * @param limit  请求条数
     * @return 投票列表.
     */
    public List<VoteInfo> getUsersVoteInfoList(int offset, int limit) throws DaoException {
        // Same paging as getVoteInfoList, but on the user_votes path.
        String url = getResourceUri() + "/votes/user_votes?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = new HashMap<>(2);
        params.put("offset", offset);
        params.put("limit", limit);
        Items item = get(url, params, Items.class);
        return item == null ? null : item.items;
    }

    /**
     * 获取投票活动.
     *
     * @param voteId 投票活动id
     * @return 投票活动
     */
    public VoteInfo getVoteInfo(String voteId) throws DaoException {
        String url = getResourceUri() + "/votes/" + voteId;
        return get(url, null, VoteInfo.class);
    }

    /**
     * 获取投票活动Json.
     *
     * @param voteId 投票活动id
     * @return 投票活动Json Str
     */
    public String getVoteInfoJson(String voteId) throws DaoException {
        String url = getResourceUri() + "/votes/" + voteId;
        // Same URL as getVoteInfo; the response body is returned unparsed.
        return get(url, null, String.class);
    }


    /**
     * Wrapper matching the list response's count and items JSON fields.
     */
    public static class Items {
        @JsonProperty("count")
        public int count;
        @JsonProperty("items")
        public List<VoteInfo> items;

        public Items() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
