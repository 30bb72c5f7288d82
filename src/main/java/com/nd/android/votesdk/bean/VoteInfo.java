/*
 * Models one vote as Jackson deserializes it. Each private field is bound to a JSON key by
 * @JsonProperty and accessed through getters and setters, and the vote holds nested VoteItemAttr
 * and VoteItem lists. The anonymous, record and flower-insulate flags are stored as ints, and the
 * isOpen methods turn them into booleans. Primitive fields read 0 when their key is missing, while
 * boxed Integer and Double fields stay null. That means callers can tell an absent value from zero
 * only for the boxed fields.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 投票信息
 */
public class VoteInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class, such as adding fields. Without it, the JVM would derive a new id from the class shape
     * and reject older data.
     */
    private static final long serialVersionUID = 4607117804520986076L;

    @JsonProperty(value = "id")
    private String id;
    @JsonProperty(value = "title")
    private String title;
    @JsonProperty(value = "content")
    private String content;
    @JsonProperty(value = "uid")
    private long uid;

    @JsonProperty(value = "created_at")
    private long createAt;
    @JsonProperty(value = "updated_at")
    private long updatedAd;
    @JsonProperty(value = "start_line")
    private long startLine;
    @JsonProperty(value = "dead_line")
    private long deadLine;
    /**
     * Maps a limit name to an integer. The keys are whatever the server sends, and nothing here
     * restricts them.
     */
    @JsonProperty(value = "vote_limit")
    private Map<String, Integer> voteLimit;

    @JsonProperty(value = "cover_images")
    private List<String> coverImages;
    @JsonProperty(value = "pre_id")
    private String preId;

    @JsonProperty(value = "join_num")
    private int joinNum;
    /**
     * The JSON key "votes" is stored as the count voteCount, not as a list. The item ids come from
     * "vote_items" instead.
     */
    @JsonProperty(value = "votes")
    private int voteCount;

    /**
     * onceMax and onceMin are independent ints, and nothing here checks that min is at most max.
     * Both read 0 when absent.
     */
    @JsonProperty(value = "once_max")
    private int onceMax;

    @JsonProperty(value = "once_min")
    private int onceMin;

    /**
     * Holds item ids only. Full item objects arrive separately under "items_info", and nothing
     * here keeps the two lists in step.
     */
    @JsonProperty(value = "vote_items")
    private List<Long> voteItemIds;
    @JsonProperty(value = "status")
    private int status;

    @JsonProperty(value = "item_attr")
    private List<VoteItemAttr> itemAttr;

    @JsonProperty(value = "items_info")
    private List<VoteItem> itemsInfo;

    @JsonProperty(value = "bg_images")
    private List<String> bgImg;

    @JsonProperty(value = "vote_type")
    private String voteType;


    /**
     * 单品打赏使用的
     */
    @JsonProperty(value = "reward_type")
    private String rewardType;

    @JsonProperty(value = "item_reword_min")
    private double rewardMin;

    /**
     * rewardMin is a primitive and reads 0.0 when missing, while this boxed max stays null. A null
     * max can therefore be told apart from a max of 0.
     */
    @JsonProperty(value = "item_reword_max")
    private Double rewardMax;


    /**
     * The int value is read through isOpenAnonymous.
     */
    @JsonProperty(value = "is_anonymous_enable")
    private int anonymousEnable;

    @JsonProperty(value = "is_record_enable")
    private int recordEnable;

    @JsonProperty(value = "circle_num")
    private int circleNum;

    @JsonProperty(value = "circle_item_limit")
    private int circleItemLimit;

    @JsonProperty(value = "circle_remain_num")
    private int circleRemain;

    @JsonProperty(value = "amount")
    private double amount;

    /**
     * The user_* values are boxed, so each is null when the response omits it. Unboxing one, for
     * example int n = getUserRemainCount(), then throws NullPointerException.
     */
    @JsonProperty(value = "user_remain_count")
    private Integer userRemainCount;
    @JsonProperty(value = "user_remain_amount")
    private Double userRemainAmount;

    @JsonProperty(value = "user_circle_amount")
    private Double userCircleAmount;
    @JsonProperty(value = "user_circle_count")
    private Integer userCircleCount;
    @JsonProperty(value = "user_circle_remain_amount")
    private Double userCircleRemainAmount;
    @JsonProperty(value = "user_circle_remain_count")
    private Integer userCircleRemainCount;

    // 是否开启抚花
    @JsonProperty(value = "is_flower_insulate")
    private int flowerInsulate;

    public boolean isOpenAnonymous() {
        // Only exactly 1 counts as enabled. Values such as 0, 2 or -1 all give false.
        if (anonymousEnable == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOpenRecord() {
        // Follows the same rule as isOpenAnonymous: true only when recordEnable is 1.
        if (recordEnable == 1){
            return true;
        }else{
            return false;
        }
    }

    public boolean isOpenFlowerInsulate(){
        // Follows the same rule as a single comparison: a flowerInsulate of 1 gives true, and any
        // other value gives false.
        return flowerInsulate == 1;
    }

    /**
     * Jackson uses this no-argument constructor to create the instance before filling the fields.
     */
    public VoteInfo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdatedAd() {
        return updatedAd;
    }

    public void setUpdatedAd(long updatedAd) {
        this.updatedAd = updatedAd;
    }

    public long getStartLine() {
        return startLine;
    }

    public void setStartLine(long startLine) {
        this.startLine = startLine;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public Map<String, Integer> getVoteLimit() {
        return voteLimit;
    }

    public void setVoteLimit(Map<String, Integer> voteLimit) {
        this.voteLimit = voteLimit;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getOnceMax() {
        return onceMax;
    }

    public void setOnceMax(int onceMax) {
        this.onceMax = onceMax;
    }

    public int getOnceMin() {
        return onceMin;
    }

    public void setOnceMin(int onceMin) {
        this.onceMin = onceMin;
    }

    public List<Long> getVoteItemIds() {
        return voteItemIds;
    }

    public void setVoteItemIds(List<Long> voteItemIds) {
        this.voteItemIds = voteItemIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<VoteItemAttr> getItemAttr() {
        return itemAttr;
    }

    public void setItemAttr(List<VoteItemAttr> itemAttr) {
        this.itemAttr = itemAttr;
    }

    public List<VoteItem> getItemsInfo() {
        return itemsInfo;
    }

    public void setItemsInfo(List<VoteItem> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public List<String> getBgImg() {
        return bgImg;
    }

    public void setBgImg(List<String> bgImg) {
        this.bgImg = bgImg;
    }

    public String getVoteType() {
        return voteType;
    }

    public void setVoteType(String voteType) {
        this.voteType = voteType;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public double getRewardMin() {
        return rewardMin;
    }

    public void setRewardMin(double rewardMin) {
        this.rewardMin = rewardMin;
    }

    /**
     * Returns the boxed value as is, possibly null, so callers must check it before unboxing.
     */
    public Double getRewardMax() {
        return rewardMax;
    }

    public void setRewardMax(Double rewardMax) {
        this.rewardMax = rewardMax;
    }

    public int getAnonymousEnable() {
        return anonymousEnable;
    }

    /**
     * Setting 1 turns isOpenAnonymous on, and any other value turns it off.
     */
    public void setAnonymousEnable(int anonymousEnable) {
        this.anonymousEnable = anonymousEnable;
    }

    public int getRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(int recordEnable) {
        this.recordEnable = recordEnable;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public int getCircleItemLimit() {
        return circleItemLimit;
    }

    public void setCircleItemLimit(int circleItemLimit) {
        this.circleItemLimit = circleItemLimit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCircleRemain() {
        return circleRemain;
    }

    public void setCircleRemain(int circleRemain) {
        this.circleRemain = circleRemain;
    }

    /**
     * Returns null when the server omitted user_remain_count, which is different from a count of
     * 0.
     */
    public Integer getUserRemainCount() {
        return userRemainCount;
    }

    public void setUserRemainCount(Integer userRemainCount) {
        this.userRemainCount = userRemainCount;
    }

    public Double getUserRemainAmount() {
        return userRemainAmount;
    }

    public void setUserRemainAmount(Double userRemainAmount) {
        this.userRemainAmount = userRemainAmount;
    }

    public Double getUserCircleAmount() {
        return userCircleAmount;
    }

    public void setUserCircleAmount(Double userCircleAmount) {
        this.userCircleAmount = userCircleAmount;
    }

    public Integer getUserCircleCount() {
        return userCircleCount;
    }

    public void setUserCircleCount(Integer userCircleCount) {
        this.userCircleCount = userCircleCount;
    }

    public Double getUserCircleRemainAmount() {
        return userCircleRemainAmount;
    }

    public void setUserCircleRemainAmount(Double userCircleRemainAmount) {
        this.userCircleRemainAmount = userCircleRemainAmount;
    }

    public Integer getUserCircleRemainCount() {
        return userCircleRemainCount;
    }

    public void setUserCircleRemainCount(Integer userCircleRemainCount) {
        this.userCircleRemainCount = userCircleRemainCount;
    }

    public int getFlowerInsulate() {
        return flowerInsulate;
    }

    /**
     * Any value other than 1 makes isOpenFlowerInsulate return false.
     */
    public void setFlowerInsulate(int flowerInsulate) {
        this.flowerInsulate = flowerInsulate;
    }
}
