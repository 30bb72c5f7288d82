/*
 * Converts between database beans, internal beans and the public UserInfo. It writes the source to
 * JSON with Util.obj2json and parses that JSON into the target class, so fields are matched by
 * their JSON property names. Each converter returns null for null input, and the list versions
 * also return null for an empty list. An IOException during conversion also yields null; only the
 * single-object versions print its stack trace.
 */
package com.nd.social3.org.internal.database;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.List;

public class DbUtil {

    private  DbUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts by a JSON round trip rather than copying fields, so a field reaches
     * NodeInfoInternal only if its JSON name matches.
     */
    public static NodeInfoInternal toNodeInfo(DbBeanNodeInfo info){
        if (info == null) {
            return null;
        }
        try {
            String str = Util.obj2json(info);
            return Util.json2pojo(str, NodeInfoInternal.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty list gives null rather than an empty list, so callers must null-check the result.
     */
    public static List<NodeInfoInternal> toNodeInfo(List<DbBeanNodeInfo> infos){
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        try {
            String str = Util.obj2json(infos);
            return Util.json2List(str, NodeInfoInternal.class);
        } catch (IOException e) {
            return null;
        }
    }

    public static @Nullable UserInfoInternal toUserInfo(@Nullable DbBeanUserInfo info){
        if (info == null) {
            return null;
        }
        try {
            String str = Util.obj2json(info);
            return Util.json2pojo(str, UserInfoInternal.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Goes the other way, from the public UserInfo to the database bean. Overloads are chosen by
     * static type, so a bare null argument does not compile.
     */
    public static @Nullable DbBeanUserInfo toUserInfo(@Nullable UserInfo info){
        if (info == null) {
            return null;
        }
        try {
            String str = Util.obj2json(info);
            return Util.json2pojo(str, DbBeanUserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The element type follows UserInfoInternal; null or empty input gives null.
     */
    public static List<UserInfoInternal> toUserInfo(List<DbBeanUserInfo> infos){
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        try {
            String str = Util.obj2json(infos);
            return Util.json2List(str, UserInfoInternal.class);
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Turns internal node beans back into database rows for storage.
     */
    public static  List<DbBeanNodeInfo> toDbNodeInfo(List<NodeInfoInternal> infos){
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        try {
            String str = Util.obj2json(infos);
            return Util.json2List(str, DbBeanNodeInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same JSON round trip as toUserInfo(UserInfo), applied to a whole list in one serialization.
     */
    public static List<DbBeanUserInfo> toDbUserInfo(List<UserInfo> infos){
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        try {
            String str = Util.obj2json(infos);
            return Util.json2List(str, DbBeanUserInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

}
