/*
 * Maps one user record between Jackson JSON, a row of the ORMLite table user, and a Java object,
 * with the same field-only JSON binding as DbBeanNodeInfo. node_items and is_deleted exist only in
 * JSON: they have no column, so a user loaded from the database has an empty item list and
 * mIsDeleted 0. The nested MapStringPersister turns the ext_info map into a JSON text column on
 * save and back into a HashMap on load, and both bean classes name it for their ext_info columns.
 * setNodeItems refills the one list instance under the bean's lock, and toString renders the whole
 * bean as JSON-like text.
 */
package com.nd.social3.org.internal.data;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.ent.EntMapUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.utils.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User 数据-数据库Bean
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "user")
public class DbBeanUserInfo {
    /**
     * user_id is the table's primary key and is indexed, so setUid changes which row a later save
     * writes.
     */
    @JsonProperty("user_id")
    @DatabaseField(columnName = "user_id", id = true, index = true)
    private long mUid;//用户uid

    @JsonProperty("real_name")
    @DatabaseField(columnName = "real_name")
    private String mRealName;//姓名

    @JsonProperty("real_name_py")
    @DatabaseField(columnName = "real_name_py")
    private String mRealNamePy;//名拼

    @JsonProperty("real_name_pinyin")
    @DatabaseField(columnName = "real_name_pinyin")
    private String mRealNamePinyin;//名全拼

    @JsonProperty("nick_name")
    @DatabaseField(columnName = "nick_name")
    private String mNickName;//昵称

    @JsonProperty("nick_name_py")
    @DatabaseField(columnName = "nick_name_py")
    private String mNickNamePy;//简拼

    @JsonProperty("nick_name_pinyin")
    @DatabaseField(columnName = "nick_name_pinyin")
    private String mNickNamePinyin;//全拼

    @JsonProperty("org_user_code")
    @DatabaseField(columnName = "org_user_code")
    private String mOrgUserCode;//企业用户编码

    @JsonProperty("country_code")
    @DatabaseField(columnName = "country_code")
    private String mCountryCode;//手机国家代码

    @JsonProperty("mobile")
    @DatabaseField(columnName = "mobile")
    private String mMobile;//手机

    @JsonProperty("email")
    @DatabaseField(columnName = "email")
    private String mEmail;//邮箱

    @JsonProperty("telephone")
    @DatabaseField(columnName = "telephone")
    private String mTelephone;//电话

    @JsonProperty("passport")
    @DatabaseField(columnName = "passport")
    private String mPassport;//护照

    @JsonProperty("id_card")
    @DatabaseField(columnName = "id_card")
    private String mIdCard;//身份证

    @JsonProperty("birthday")
    @DatabaseField(columnName = "birthday")
    private String mBirthday;//生日

    @JsonProperty("gender")
    @DatabaseField(columnName = "gender")
    private int mGender;//性别

    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = DbBeanNodeUser.class)
    private List<DbBeanNodeUser> mNodeItems = new ArrayList<>();//NodeUser数组

    /**
     * JSON only: there is no column and no setter, so the value is 0 for any bean not built from
     * JSON.
     */
    @JsonProperty("is_deleted")
    private int mIsDeleted;//是否删除

    @JsonProperty("is_enable")
    @DatabaseField(columnName = "is_enable")
    private int mIsEnable;//是否有效

    @JsonProperty("update_time")
    @DatabaseField(columnName = "update_time")
    private long mUpdateTime;//更新时间

    /**
     * Saved as one string column through MapStringPersister. It starts as an empty HashMap, so
     * updateExtInfo can merge into it before any setExtInfo call.
     */
    @JsonProperty("ext_info")
    @DatabaseField(columnName = "ext_info", persisterClass = MapStringPersister.class)
    private Map<String, Object> mExtInfo = new HashMap<>();//用户扩展信息

    public DbBeanUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return mUid;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getRealNamePy() {
        return mRealNamePy;
    }

    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getNickNamePy() {
        return mNickNamePy;
    }

    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getPassport() {
        return mPassport;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public int getGender() {
        return mGender;
    }

    public List<DbBeanNodeUser> getNodeItems() {
        return mNodeItems;
    }

    public int getIsDeleted() {
        return mIsDeleted;
    }

    public int getIsEnable() {
        return mIsEnable;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public Map<String, Object> getExtInfo() {
        // Passes the map through EntMapUtil.getUnmodifiableCopyMap rather than handing out the
        // field, unlike DbBeanNodeInfo.getExtInfo.
        return EntMapUtil.getUnmodifiableCopyMap(mExtInfo);
    }

    public void setNodeItems(List<DbBeanNodeUser> nodeItems) {
        // The lock keeps the clear and the addAll together against other callers synchronized on
        // this bean. The list object is kept, so a reference from getNodeItems sees the new items.
        // Passing that same list back empties it, since it is cleared before being copied from. A
        // null argument throws NullPointerException after the clear, leaving the list empty.
        synchronized (this) {
            this.mNodeItems.clear();
            this.mNodeItems.addAll(nodeItems);
        }
    }

    /**
     * 设置Uid
     *
     * @param uid
     */
    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * 设置姓名
     *
     * @param realName
     */
    public void setRealName(String realName) {
        mRealName = realName;
    }

    /**
     * 设置名字简拼
     *
     * @param realNamePy
     */
    public void setRealNamePy(String realNamePy) {
        mRealNamePy = realNamePy;
    }

    /**
     * 设置名字全拼
     *
     * @param realNamePinyin
     */
    public void setRealNamePinyin(String realNamePinyin) {
        mRealNamePinyin = realNamePinyin;
    }

    /**
     * 设置昵称简拼
     *
     * @param nickNamePy
     */
    public void setNickNamePy(String nickNamePy) {
        mNickNamePy = nickNamePy;
    }

    /**
     * 设置昵称权拼
     *
     * @param nickNamePinyin
     */
    public void setNickNamePinyin(String nickNamePinyin) {
        mNickNamePinyin = nickNamePinyin;
    }

    /**
     * 设置企业用户编码
     *
     * @param orgUserCode
     */
    public void setOrgUserCode(String orgUserCode) {
        mOrgUserCode = orgUserCode;
    }

    /**
     * 设置手机国家代码
     *
     * @param countryCode
     */
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    /**
     * 设置手机
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    /**
     * 设置邮箱
     *
     * @param email
     */
    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * 设置护照
     *
     * @param passport
     */
    public void setPassport(String passport) {
        mPassport = passport;
    }

    /**
     * 设置电话
     *
     * @param telephone
     */
    public void setTelephone(String telephone) {
        mTelephone = telephone;
    }

    /**
     * 设置身份证
     *
     * @param idCard
     */
    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    /**
     * 设置生日
     *
     * @param birthday
     */
    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    /**
     * 设置性别
     *
     * @param gender
     */
    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * 设置是否有效
     *
     * @param isEnable
     */
    public void setIsEnable(int isEnable) {
        mIsEnable = isEnable;
    }

    /**
     * 设置扩展属性
     *
     * @param extInfo
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        // Keeps the caller's map object itself, so later updateExtInfo calls write into that same
        // map.
        mExtInfo = extInfo;
    }

    /**
     * 设置更新时间
     *
     * @param updateTime
     */
    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    /**
     * 设置昵称
     *
     * @param nickName
     */
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /**
     * 更新扩展属性
     *
     * @param extInfo
     */
    public void updateExtInfo(Map<String, Object> extInfo) {
        if (extInfo == null || extInfo.isEmpty()) {
            return;
        }
        // Merges with new values winning: {a=1, b=2} plus {b=3} gives {a=1, b=3}. Null or empty
        // input returns early and changes nothing.
        mExtInfo.putAll(extInfo);
    }

    @Override
    public String toString() {
        // The array is sized to the list so toArray fills it in place; Arrays.toString then joins
        // each DbBeanNodeUser's own toString inside square brackets.
        String nodeItemString = Arrays.toString(mNodeItems.toArray(new DbBeanNodeUser[mNodeItems.size()]));
        // Numbers and strings alike are wrapped in double quotes, while the node item text and the
        // ext_info JSON from Util.toJsonString are inserted without quotes.
        return "{"
                + "\"DbBeanUserInfo\":{"
                + "\"mUid\":\"" + mUid + "\""
                + ", \"mRealName\":\"" + mRealName + "\""
                + ", \"mRealNamePy\":\"" + mRealNamePy + "\""
                + ", \"mRealNamePinyin\":\"" + mRealNamePinyin + "\""
                + ", \"mNickName\":\"" + mNickName + "\""
                + ", \"mNickNamePy\":\"" + mNickNamePy + "\""
                + ", \"mNickNamePinyin\":\"" + mNickNamePinyin + "\""
                + ", \"mOrgUserCode\":\"" + mOrgUserCode + "\""
                + ", \"mCountryCode\":\"" + mCountryCode + "\""
                + ", \"mMobile\":\"" + mMobile + "\""
                + ", \"mEmail\":\"" + mEmail + "\""
                + ", \"mTelephone\":\"" + mTelephone + "\""
                + ", \"mPassport\":\"" + mPassport + "\""
                + ", \"mIdCard\":\"" + mIdCard + "\""
                + ", \"mBirthday\":\"" + mBirthday + "\""
                + ", \"mGender\":\"" + mGender + "\""
                + ", \"mNodeItems\":" + nodeItemString
                + ", \"mIsDeleted\":\"" + mIsDeleted + "\""
                + ", \"mIsEnable\":\"" + mIsEnable + "\""
                + ", \"mUpdateTime\":\"" + mUpdateTime + "\""
                + ", \"mExtInfo\":" + Util.toJsonString(mExtInfo)
                + "}"
                + "}";
    }



    /**
     * ORMLite data persister for a Map field named in persisterClass: it writes the map as a JSON
     * string column and rebuilds a HashMap when a row is read.
     */
    public static final class MapStringPersister extends BaseDataType {
        private static final MapStringPersister singleTon = new MapStringPersister();

        /**
         * ORMLite looks for this static getSingleton method on a persisterClass and uses the
         * instance it returns, so one shared object serves every column that names this class.
         */
        public static MapStringPersister getSingleton() {
            return singleTon;
        }

        public MapStringPersister() {
            // Declares the column's SQL type as STRING and lists DbBeanUserInfo as the associated
            // Java class.
            this(SqlType.STRING, new Class[]{DbBeanUserInfo.class});
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MapStringPersister(SqlType sqlType, Class<?>[] classes) {
            super(sqlType, classes);
        }

        @Override
        public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
            // Any default value declared for the column is ignored; the parsed default is always
            // null.
            return null;
        }

        @Override
        public Object resultStringToJava(FieldType fieldType, String stringValue, int columnPos) throws SQLException {
            // Defers to BaseDataType unchanged.
            return super.resultStringToJava(fieldType, stringValue, columnPos);
        }

        @Override
        public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
            // Reads the raw column text; sqlArgToJava then turns it into a map.
            return results.getString(columnPos);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
            // The result is always a fresh HashMap and never null. A null column value is not a
            // String, so it gives an empty map, and so do empty JSON text and JSON that fails to
            // parse.
            Map<String, Object> ext = new HashMap<>();
            try {
                if (sqlArg instanceof String) {
                    Map<String, Object> stringObjectMap = Util.json2map((String) sqlArg);
                    if (stringObjectMap != null && !stringObjectMap.isEmpty()) {
                        ext.putAll(stringObjectMap);
                    }
                }
            } catch (Exception e) {
                // A parse failure is printed and swallowed, so a corrupt column loads as an empty
                // map instead of failing the query.
                e.printStackTrace();
            }
            return ext;
        }

        /**
         * Log tag used when a map cannot be turned into JSON in javaToSqlArg.
         */
        private static final String TAG = "MapStringPersister";

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
            // Only Map values are converted to JSON text; anything else, including null, goes to
            // the base class as it is.
            if (javaObject instanceof Map) {
                try {
                    String jsonStr = Util.map2jsonStr((Map) javaObject);
                    return super.javaToSqlArg(fieldType, jsonStr);
                } catch (Exception e) {
                    // A conversion failure is logged and the code falls through to storing the raw
                    // Map.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
            return super.javaToSqlArg(fieldType, javaObject);

        }


    }
}
