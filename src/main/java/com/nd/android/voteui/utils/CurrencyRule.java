/*
 * Compares, adds and subtracts money amounts held as strings, and trims trailing zeros for
 * display. Comparisons parse with Double and turn any parse failure into false, including null or
 * empty input that their own checks let through. Sums and differences use BigDecimal and return
 * the first argument unchanged when they cannot compute a result.
 */
package com.nd.android.voteui.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

/**
 * 金额计算工具类
 */
public class CurrencyRule {
    public CurrencyRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取金额的显示值（去掉多余的0和小数点）
     * @param money 原值
     * @return
     */
    public static String getDisplayMoney(String money){
        // Delegates to subZeroAndDot, so "12.50" is shown as "12.5".
        return subZeroAndDot(money);
    }
    /**
     * 比较两个金额大小是否相等
     * @param src1
     * @param src2
     * @return
     */
    public static boolean isEqualTo(String src1, String src2) {
        // Two empty values count as equal; one empty and one non-empty value reaches parseDouble,
        // which throws, so the result is false.
        if (TextUtils.isEmpty(src1) && TextUtils.isEmpty(src2)) {
            return true;
        }

        try {
            double money1 = Double.parseDouble(src1);
            double money2 = Double.parseDouble(src2);
            return (money1 == money2);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 比较第一个金额是否小于第二个金额
     * @param src1
     * @param src2
     * @return 如果src1小于src2，则返回true，否则返回false
     */
    public static boolean isLessThan(String src1, String src2) {
        // An empty first amount is less than any non-empty second one, even a non-numeric one. If
        // both are empty, parsing fails and the result is false.
        if (TextUtils.isEmpty(src1) && !TextUtils.isEmpty(src2)) {
            return true;
        }

        try {
            double money1 = Double.parseDouble(src1);
            double money2 = Double.parseDouble(src2);
            return (money1 < money2);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 比较第一个金额是否大于第二个金额
     * @param src1
     * @param src2
     * @return 如果src1大于src2，则返回true，否则返回false
     */
    public static boolean isGraterThan(String src1, String src2) {
        // A non-empty first amount beats an empty second one without parsing. An empty first
        // amount with a non-empty second one fails to parse and gives false.
        if (TextUtils.isEmpty(src1) && TextUtils.isEmpty(src2)) {
            return false;
        }
        else if (!TextUtils.isEmpty(src1) && TextUtils.isEmpty(src2)) {
            return true;
        }

        try {
            double money1 = Double.parseDouble(src1);
            double money2 = Double.parseDouble(src2);
            return (money1 > money2);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断给定的大数是否为整数
     * @param bd
     * @return
     */
    public static boolean isIntegerValue(BigDecimal bd) {
        // Zero, or a non-positive scale, counts as integral at once. Otherwise trailing zeros are
        // stripped: 3.00 becomes 3 with scale 0 (true), while 2.50 becomes 2.5 with scale 1
        // (false).
        return bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0;
    }

    /**
     * 做加运算
     * @param src1
     * @param src2
     * @return
     */
    public static String doSum(String src1, String src2) {
        // If either side is empty, the first argument is returned as is: doSum("5", "") gives "5"
        // and doSum("", "5") gives "".
        if (TextUtils.isEmpty(src1) || TextUtils.isEmpty(src2)) {
            return src1;
        }

        try {
            BigDecimal bigDecimal1 = new BigDecimal(src1);
            BigDecimal bigDecimal2 = new BigDecimal(src2);
            BigDecimal sum = bigDecimal1.add(bigDecimal2);
            // Because src1 is reassigned only after add succeeds, unparsable input leaves the
            // first argument as the result.
            src1 = sum.toString();
        }
        catch (Exception e) {
            //ignore;
        }

        return src1;
    }

    /**
     * 做减运算
     * @param src1
     * @param src2
     * @return
     */
    public static String doDiff(String src1, String src2) {
        // Follows the same empty and failure rules as doSum; "10.5" minus "0.25" gives "10.25".
        if (TextUtils.isEmpty(src1) || TextUtils.isEmpty(src2)) {
            return src1;
        }

        try {
            BigDecimal bigDecimal1 = new BigDecimal(src1);
            BigDecimal bigDecimal2 = new BigDecimal(src2);
            BigDecimal sum = bigDecimal1.subtract(bigDecimal2);
            src1 = sum.toString();
        }
        catch (Exception e) {
            //ignore;
        }

        return src1;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s){
        try {
            // Only strings with a dot after the first character are trimmed, so "100" keeps its
            // zeros. "12.00" loses its zeros, then its dot, giving "12". A null input throws
            // inside the try and is returned as null.
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");// 去掉多余的0
                s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
            }
        }catch (Exception e){

        }
        return s;
    }
}
