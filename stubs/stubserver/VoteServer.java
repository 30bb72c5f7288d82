// Stand-in for the vote server (service com.nd.social.vote, setting vote_service_host), which can't be
// had: keeps 25 votes in memory, each with three options, their vote counts and who voted what (user 1
// has voted in votes 25, 23 and 20). Each user (named in X-User-Id) may vote circle_num times a vote
// and circle_item_limit times an option; a vote tells the user's remaining allowances. It lists the
// votes (newest first) and the user's own votes page by page, serves a vote, takes votes on a vote in
// progress (status 3), tells the remaining allowance on an option and serves the thanks texts.
// Votes 16 (flowers) and 11 (the currency GOLD, 5 to 100 an option) are rewards: a reward is an
// unpaid order whose charge names the URL at which the payment service tells the server it is paid;
// only then does the order's status become 1 and its amount count.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoteServer extends StubServer {

    private static final String ROOT = "/v0.1/votes";
    private static final String REWARD = "/v0.1/reward";
    private static final String[] THEMES = {"优秀团队评选", "最美员工评选", "年会节目投票", "团建地点投票", "食堂菜品满意度调查"};
    private static final int[] STATUSES = {5, 3, 3, 1, 4};
    private static final long HOUR = 3600 * 1000L;

    /** The votes, newest first, each with its options ("items_info") and their counts. */
    private final List<JSONObject> mVotes = new ArrayList<JSONObject>();
    /** One ballot a line: user, vote id, option id. */
    private final List<String[]> mBallots = new ArrayList<String[]>();
    /** The reward orders by id; status 0 unpaid, 1 paid. */
    private final Map<String, JSONObject> mOrders = new LinkedHashMap<String, JSONObject>();

    public VoteServer() throws Exception {
        long now = System.currentTimeMillis();
        for (int n = 25; n >= 1; n--) {
            String theme = THEMES[n % THEMES.length];
            JSONArray items = new JSONArray();
            for (int k = 1; k <= 3; k++) {
                JSONObject item = new JSONObject().put("item_id", n * 10 + k).put("votes", (n * 7 + k * 3) % 20);
                if (n % THEMES.length == 1) {
                    item.put("title", new String[]{"张三", "李四", "王五"}[k - 1]).put("user_id", String.valueOf(k));
                } else {
                    item.put("title", "选项" + (char) ('A' + k - 1));
                }
                items.put(item);
            }
            mVotes.add(new JSONObject().put("id", String.valueOf(n)).put("title", "第" + n + "期 " + theme)
                    .put("content", "<p>" + theme + "，欢迎大家参与。</p>").put("uid", 100)
                    .put("created_at", now - (25 - n) * 24 * HOUR - 2 * HOUR).put("status", STATUSES[n % 5])
                    .put("vote_type", n == 16 || n == 11 ? "REWARD" : "VOTE").put("circle_num", 3).put("circle_item_limit", 1)
                    .put("is_record_enable", 1).put("is_anonymous_enable", n % 2).put("cover_images", new JSONArray())
                    .put("items_info", items));
        }
        vote("16").put("reward_type", "FLOWER").put("item_reword_min", 1).put("item_reword_max", 10).put("is_anonymous_enable", 1);
        vote("11").put("reward_type", "GOLD").put("item_reword_min", 5).put("item_reword_max", 100);
        for (int n : new int[]{25, 23, 20}) {
            mBallots.add(new String[]{"1", String.valueOf(n), String.valueOf(n * 10 + 1)});
            addVotes(vote(String.valueOf(n)).getJSONArray("items_info").getJSONObject(0), 1);
        }
    }

    @Override
    protected String hostKey() {
        return "vote_service_host";
    }

    @Override
    protected void routes() {
        route("GET", ROOT, request -> page(request, mVotes));
        route("GET", ROOT + "/thanks/text", request -> new JSONObject().put("text", "谢谢你的投票\n感谢支持，我会继续努力！"));
        route("GET", ROOT + "/user_votes", request -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject vote : mVotes) {
                if (ballots(request.user(), vote.getString("id"), null) > 0) {
                    mine.add(vote);
                }
            }
            return page(request, mine);
        });
        route("GET", ROOT + "/user_votes/{vote_id}/{item_id}", request -> {
            JSONObject vote = vote(request.params.get("vote_id"));
            JSONObject item = vote == null ? null : item(vote, request.params.get("item_id"));
            if (item == null) {
                return error(404, "POLL/VOTE_NOT_FOUND", "no such vote option");
            }
            if ("REWARD".equals(vote.getString("vote_type"))) {
                double given = rewarded(request.user(), vote.getString("id"), request.params.get("item_id"));
                return new JSONObject().put("remain_count", vote.getDouble("item_reword_max") - given);
            }
            JSONObject seen = seen(vote, request.user());
            int remain = seen.getInt("user_remain_count");
            JSONObject seenItem = item(seen, request.params.get("item_id"));
            if (seenItem.has("user_remain_count")) {
                remain = Math.min(remain, seenItem.getInt("user_remain_count"));
            }
            return new JSONObject().put("remain_count", remain);
        });
        route("GET", ROOT + "/{vote_id}", request -> {
            JSONObject vote = vote(request.params.get("vote_id"));
            return vote == null ? error(404, "POLL/VOTE_NOT_FOUND", "no such vote") : seen(vote, request.user());
        });
        route("POST", ROOT + "/{vote_id}", this::doVote);
        route("POST", REWARD + "/{vote_id}/{item_id}", this::charge);
        route("GET", REWARD + "/order/query/{order_id}", request -> {
            JSONObject order = mOrders.get(request.params.get("order_id"));
            return order == null ? error(404, "POLL/ORDER_NOT_FOUND", "no such order")
                    : new JSONObject().put("order_id", order.getString("order_id")).put("status", order.getInt("status"));
        });
        // the payment service's notice that it took the payment of an order
        route("POST", REWARD + "/order/notify/{order_id}", request -> {
            JSONObject order = mOrders.get(request.params.get("order_id"));
            if (order == null) {
                return error(404, "POLL/ORDER_NOT_FOUND", "no such order");
            }
            if (order.getInt("status") == 0) {
                order.put("status", 1);
                mBallots.add(new String[]{order.getString("user"), order.getString("vote_id"), order.getString("item_id")});
                // an option's total is a whole number (the currency has no decimals)
                addVotes(item(vote(order.getString("vote_id")), order.getString("item_id")), (int) order.getDouble("amount"));
            }
            return new JSONObject().put("order_id", order.getString("order_id")).put("status", order.getInt("status"));
        });
    }

    /**
     * Makes an unpaid order for a reward of the amount in the vote's currency on an option, within
     * the user's allowances, and the charge that the payment component is handed.
     */
    private Object charge(Request request) throws Exception {
        JSONObject vote = vote(request.params.get("vote_id"));
        String itemId = request.params.get("item_id");
        if (vote == null || item(vote, itemId) == null || !"REWARD".equals(vote.getString("vote_type"))) {
            return error(404, "POLL/VOTE_NOT_FOUND", "no such reward option");
        }
        if (vote.getInt("status") != 3) {
            return error(400, "POLL/VOTE_NOT_STARTED", "the vote is not in progress");
        }
        JSONObject body = (JSONObject) request.json();
        String user = request.user();
        double amount = body.getDouble("amount");
        JSONObject seen = seen(vote, user);
        if (!vote.getString("reward_type").equals(body.optString("pay_code"))) {
            return error(400, "POLL/PAY_CODE_INVALID", "the vote is not rewarded in " + body.optString("pay_code"));
        }
        if (amount < vote.getDouble("item_reword_min")
                || amount > vote.getDouble("item_reword_max") - rewarded(user, vote.getString("id"), itemId)
                || seen.getInt("user_remain_count") <= 0 || item(seen, itemId).getInt("user_remain_count") <= 0) {
            return error(400, "POLL/REWARD_AMOUNT_INVALID", "the reward is not within the allowance");
        }
        String orderId = "R" + (mOrders.size() + 1);
        JSONObject order = new JSONObject().put("order_id", orderId).put("vote_id", vote.getString("id"))
                .put("item_id", itemId).put("user", user).put("amount", amount).put("status", 0);
        mOrders.put(orderId, order);
        JSONObject charge = new JSONObject().put("order_id", orderId).put("amount", amount)
                .put("pay_channel", vote.getString("reward_type"))
                .put("notify_url", "http://" + request.headers.get("host") + REWARD + "/order/notify/" + orderId);
        return new JSONObject().put("order_id", orderId).put("vote_id", vote.getString("id"))
                .put("itemId", Long.parseLong(itemId)).put("amount", String.valueOf(amount))
                .put("pay_channel", vote.getString("reward_type")).put("pay_user_Id", user).put("status", 0)
                .put("charge_info", charge.toString());
    }

    /** The amount that the user's paid orders gave an option. */
    private double rewarded(String user, String voteId, String itemId) throws Exception {
        double amount = 0;
        for (JSONObject order : mOrders.values()) {
            if (order.getInt("status") == 1 && order.getString("user").equals(user)
                    && order.getString("vote_id").equals(voteId) && order.getString("item_id").equals(itemId)) {
                amount += order.getDouble("amount");
            }
        }
        return amount;
    }

    /** Takes the user's votes on options (it_ids, with it_vote_num votes each, else one). */
    private Object doVote(Request request) throws Exception {
        JSONObject vote = vote(request.params.get("vote_id"));
        if (vote == null) {
            return error(404, "POLL/VOTE_NOT_FOUND", "no such vote");
        }
        if (vote.getInt("status") != 3) {
            return error(400, "POLL/VOTE_NOT_STARTED", "the vote is not in progress");
        }
        JSONObject body = (JSONObject) request.json();
        JSONArray ids = body.getJSONArray("it_ids");
        JSONArray counts = body.optJSONArray("it_vote_num");
        String user = request.user();
        int total = 0;
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            int count = counts == null ? 1 : counts.getInt(i);
            if (item(vote, id) == null || count < 1
                    || ballots(user, vote.getString("id"), id) + count > vote.getInt("circle_item_limit")) {
                return error(400, "POLL/VOTE_COUNT_INVALID", "more votes than allowed on option " + id);
            }
            total += count;
        }
        if (ballots(user, vote.getString("id"), null) + total > vote.getInt("circle_num")) {
            return error(400, "POLL/VOTE_COUNT_INVALID", "more votes than allowed on the vote");
        }
        for (int i = 0; i < ids.length(); i++) {
            int count = counts == null ? 1 : counts.getInt(i);
            for (int c = 0; c < count; c++) {
                mBallots.add(new String[]{user, vote.getString("id"), ids.getString(i)});
            }
            addVotes(item(vote, ids.getString(i)), count);
        }
        JSONArray items = seen(vote, user).getJSONArray("items_info");
        return new JSONObject().put("count", items.length()).put("items", items);
    }

    private void addVotes(JSONObject item, int count) throws Exception {
        item.put("votes", item.getInt("votes") + count);
    }

    /** The vote as the user sees it: its total and the user's remaining allowances. */
    private JSONObject seen(JSONObject vote, String user) throws Exception {
        JSONObject seen = new JSONObject(vote.toString());
        String id = vote.getString("id");
        JSONArray items = seen.getJSONArray("items_info");
        int amount = 0;
        JSONArray itemIds = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            amount += item.getInt("votes");
            itemIds.put(item.getLong("item_id"));
            item.put("user_remain_count", vote.getInt("circle_item_limit") - ballots(user, id, item.getString("item_id")));
        }
        return seen.put("amount", amount).put("vote_items", itemIds).put("join_num", voters(id))
                .put("user_remain_count", vote.getInt("circle_num") - ballots(user, id, null));
    }

    private int ballots(String user, String voteId, String itemId) {
        int count = 0;
        for (String[] ballot : mBallots) {
            if (ballot[0].equals(user) && ballot[1].equals(voteId) && (itemId == null || ballot[2].equals(itemId))) {
                count++;
            }
        }
        return count;
    }

    private int voters(String voteId) {
        List<String> users = new ArrayList<String>();
        for (String[] ballot : mBallots) {
            if (ballot[1].equals(voteId) && !users.contains(ballot[0])) {
                users.add(ballot[0]);
            }
        }
        return users.size();
    }

    private JSONObject vote(String id) throws Exception {
        for (JSONObject vote : mVotes) {
            if (vote.getString("id").equals(id)) {
                return vote;
            }
        }
        return null;
    }

    private static JSONObject item(JSONObject vote, String itemId) throws Exception {
        JSONArray items = vote.getJSONArray("items_info");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("item_id").equals(itemId)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The page ($offset, $limit) of the votes as the user sees them, with their total ($count). */
    private Object page(Request request, List<JSONObject> votes) throws Exception {
        int offset = request.intQuery("$offset", 0);
        int limit = request.intQuery("$limit", 20);
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(votes.size(), offset + limit); i++) {
            items.put(seen(votes.get(i), request.user()));
        }
        JSONObject page = new JSONObject().put("items", items);
        return "true".equals(request.query.get("$count")) ? page.put("count", votes.size()) : page;
    }
}
