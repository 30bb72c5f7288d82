/*
 * Maps a user to and from JSON through its fields alone. Getter, is-getter and setter detection
 * are off, so the @JsonProperty names on the fields are the whole JSON form, and unknown
 * properties are skipped when reading. The UserInfo getters expose only id, names, gender and
 * ext_info; the other fields are carried only in JSON. toString hands the user to
 * Util.toJsonString, so it prints that same JSON form.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user as the org server and the local database hold it; JSON names as in DbBeanUserInfo, so
 * that DbUtil carries every field (and the user's node items) across.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoInternal implements UserInfo {

    /**
     * JSON names the id user_id, while Java reads it as getUid.
     */
    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("nick_name_py")
    private String mNickNamePy;

    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("org_user_code")
    private String mOrgUserCode;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("email")
    private String mEmail;

    @JsonProperty("telephone")
    private String mTelephone;

    @JsonProperty("passport")
    private String mPassport;

    @JsonProperty("id_card")
    private String mIdCard;

    @JsonProperty("birthday")
    private String mBirthday;

    @JsonProperty("gender")
    private int mGender;

    /**
     * The node items are kept as raw maps, exactly as they appear in JSON. The list starts empty,
     * but JSON with a null node_items leaves it null.
     */
    @JsonProperty("node_items")
    private List<Map<String, Object>> mNodeItems = new ArrayList<>();

    @JsonProperty("is_deleted")
    private int mIsDeleted;

    @JsonProperty("is_enable")
    private int mIsEnable;

    @JsonProperty("update_time")
    private long mUpdateTime;

    /**
     * ext_info starts as an empty map, but it becomes null when the JSON holds null for it.
     */
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    /**
     * The live map is returned, not a copy, so a caller's edits change this user and its JSON; it
     * may be null after reading JSON whose ext_info is null.
     */
    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }
}
