/*
 * Parses a string to a double, falling back to a given default.
 */
package com.nd.android.voteui.utils;

import com.nd.sdp.imapp.fix.Hack;

public class StringUtils {
    public StringUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 将字符串转换为double类型
     * @param str
     * @param dft 如果转换失败时的默认值
     * @return
     */
    public static double toDouble(String str,double dft){
        double result = dft;
        try {
            result = Double.parseDouble(str);
        }catch (Exception e){
        }
        return  result;
    }
}
