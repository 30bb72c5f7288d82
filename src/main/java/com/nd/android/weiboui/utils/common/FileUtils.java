/*
 * Derives a file's extension or MIME type from its name or URL.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class FileUtils {

	/** 本地文件地址前缀 */
	public static final String LOCAL_FILE_PREFIX = "file://";

    public static String getFileExtensionName(String sFileName)
    {
        if (TextUtils.isEmpty(sFileName))
        {
            return "";
        }
        // lastIndexOf finds the final dot, so "a.tar.gz" yields "gz" and "photo." yields "".
        int iIndex = sFileName.lastIndexOf('.');
        if (iIndex < 0)
        {
            return "";
        }
        return sFileName.substring(iIndex + 1);
    }
    
    /**
     * <p>Description: 获取文件MIME类型</p>
     * @param url 文件地址
     * @return MIME类型
     */
    public static String getFileMime(String url) {
    	String type = "image/*";
    	String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        if (!TextUtils.isEmpty(extension)) {
        	type = mime.getMimeTypeFromExtension(extension);
        }
    	return type;
    }
}
