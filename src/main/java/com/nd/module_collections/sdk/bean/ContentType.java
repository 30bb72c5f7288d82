/*
 * Maps collection content kinds between integer codes, upper-case names and the enum constants.
 * getType looks a constant up by code, getTypeByString by name ignoring case, and getStringValue
 * turns a constant back into its upper-case name. isSupportedType instead checks a name, with
 * exact case, against a list that the static block fills once the constants exist. Unrecognized
 * names resolve to UNKNOWN, but unrecognized codes resolve to null.
 */
package com.nd.module_collections.sdk.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public enum ContentType {
    UNKNOWN(0),
    TEXT(1),
    LINK(2),
    IMAGE(3),
    AUDIO(4),
    VIDEO(5),
    FILE(6),
    GPS(7),
    RICHTEXT(8);

    public static final String UNKNOWN_TYPE = "UNKNOWN";
    public static final String TEXT_TYPE = "TEXT";
    public static final String LINK_TYPE = "LINK";
    public static final String IMAGE_TYPE = "IMAGE";
    public static final String AUDIO_TYPE = "AUDIO";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String FILE_TYPE = "FILE";
    public static final String GPS_TYPE = "GPS";
    public static final String RICHTEXT_TYPE = "RICHTEXT";
    /**
     * Filled by the static block below with every constant's name, in declaration order.
     * isSupportedType matches against it with exact case, so "text" is not found here even though
     * getTypeByString accepts it.
     */
    public static final ArrayList<String> sSupportedContentTypes = new ArrayList();

    private int mValue;

    private ContentType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Linear scan of values() comparing codes. It returns null, not UNKNOWN, when no constant has
     * the code: getType(9) is null while getType(0) is UNKNOWN.
     */
    public static ContentType getType(int value) {
        ContentType rt = null;
        ContentType[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            ContentType item = types[i];
            if(item.mValue == value) {
                rt = item;
                break;
            }
        }

        return rt;
    }

    /**
     * Case-insensitive name lookup, so "image" and "IMAGE" both give IMAGE. Null, empty and
     * unmatched strings, including "UNKNOWN" itself, fall through to the UNKNOWN default.
     */
    public static ContentType getTypeByString(String value) {
        ContentType rt = UNKNOWN;
        if(!TextUtils.isEmpty(value)) {
            if(value.equalsIgnoreCase("TEXT")) {
                rt = TEXT;
            } else if(value.equalsIgnoreCase("LINK")) {
                rt = LINK;
            } else if(value.equalsIgnoreCase("IMAGE")) {
                rt = IMAGE;
            } else if(value.equalsIgnoreCase("AUDIO")) {
                rt = AUDIO;
            } else if(value.equalsIgnoreCase("VIDEO")) {
                rt = VIDEO;
            } else if(value.equalsIgnoreCase("FILE")) {
                rt = FILE;
            } else if(value.equalsIgnoreCase("GPS")) {
                rt = GPS;
            } else if(value.equalsIgnoreCase("RICHTEXT")) {
                rt = RICHTEXT;
            }
        }

        return rt;
    }

    public static boolean isSupportedType(String type) {
        return type != null && sSupportedContentTypes.contains(type);
    }

    public int getValue() {
        return this.mValue;
    }

    /**
     * Each constant has a distinct code, so getType always finds this constant and the switch
     * never sees null. UNKNOWN reaches the default branch and yields "UNKNOWN".
     */
    public String getStringValue() {
        String rt = null;
        switch(getType(this.mValue)) {
            case TEXT:
                rt = "TEXT";
                break;
            case LINK:
                rt = "LINK";
                break;
            case IMAGE:
                rt = "IMAGE";
                break;
            case AUDIO:
                rt = "AUDIO";
                break;
            case VIDEO:
                rt = "VIDEO";
                break;
            case FILE:
                rt = "FILE";
                break;
            case GPS:
                rt = "GPS";
                break;
            case RICHTEXT:
                rt = "RICHTEXT";
                break;
            default:
                rt = "UNKNOWN";
        }

        return rt;
    }

    static {
        sSupportedContentTypes.add("UNKNOWN");
        sSupportedContentTypes.add("TEXT");
        sSupportedContentTypes.add("LINK");
        sSupportedContentTypes.add("IMAGE");
        sSupportedContentTypes.add("AUDIO");
        sSupportedContentTypes.add("VIDEO");
        sSupportedContentTypes.add("FILE");
        sSupportedContentTypes.add("GPS");
        sSupportedContentTypes.add("RICHTEXT");
    }
}
