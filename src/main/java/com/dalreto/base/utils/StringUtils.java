/*
 * Static string and list helpers. They shorten numeric strings to units of ten thousand with the 万
 * suffix, parse to int with 0 on failure, pad to two digits and cut lists into fixed-size pages.
 * No state is shared between them. The main method only prints a fixed multi-line text on one
 * line.
 */
package com.dalreto.base.utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Uses one decimal place, so "123456" becomes 12.3456 and is formatted as "12.3万".
     */
    public static String getCountByWan(String num) {

        return getCountByWan(num, "0.0");
    }

    public static String getCountByWan(String num, String pattern) {
        try {
            // A null, non-numeric or out-of-int-range string throws NumberFormatException, which
            // is printed, and the input is then returned as-is; values up to 9999 are also
            // returned unchanged.
            int number = Integer.valueOf(num);
            if (number > 9999) {
                // Multiplying by 1d forces floating-point division, so the fraction survives.
                return new DecimalFormat(pattern).format(number * 1d / 10000) + "万";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Null or unparsable input yields 0, so a failure cannot be told apart from a real "0".
     */
    public static int stringToInt(String num) {
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Values below 10 get one leading zero, e.g. 5 becomes "05" while 12 stays "12".
     */
    public static String addZero(int timePart) {
        return (timePart < 10 ? "0" : "") + timePart;
    }

    public static <T> List<List<T>> splitList(List<T> list, int pageSize) {
        // Null or empty input, or a page size under 1, yields null rather than an empty list.
        if (null == list || list.size() == 0 || pageSize < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int size = list.size();
        // Ceiling division: size 7 with pageSize 3 gives 3 pages.
        int pages = (size + pageSize - 1) / pageSize;

        for (int i = 0; i < pages; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;

            if (toIndex > size) {
                // Only the last page is clamped, so the example yields [0,3), [3,6) and [6,7).
                toIndex = size;
            }
            // subList returns views backed by the original list, so structurally changing that
            // list afterwards invalidates every page.
            result.add(list.subList(fromIndex, toIndex));
        }
        return result;
    }

    public static void main(String[] args) {
        String sss = "5310023\n" +
                "充了会员还要钱\n" +
                "待确认\n" +
                "5095631\n" +
                "13800000001\n" +
                "我会员账号找不到了\n" +
                "会员丢失\n" +
                "5051479\n" +
                "13800000002\n" +
                "刚扣了钱显示我会员到期 ?没法儿看了 ?\n" +
                "会员异常\n" +
                "5051659 \n" +
                "13800000003\n" +
                "什么意思11号刚刚开的会员现在就看不了了?\n" +
                "会员异常\n" +
                "5460205\n" +
                "13800000004\n" +
                "开通会员之后没反应啊\n" +
                "会员异常\n" +
                "5477265\n" +
                "13800000005\n" +
                "我下午花39.9购买了二个月会员.现在跟我说居然看不了\n" +
                "会员异常\n" +
                "5536109\n" +
                "13800000006\n" +
                "为什么包月付费了没有充上书币钱也不退回\n" +
                "会员异常\n" +
                "4142217\n" +
                "13800000007\n" +
                "怎么取消自动续费?\n" +
                "取消自动续费\n" +
                ". 552125\n" +
                "章节怎收费的啊完全没说\n" +
                "章节收费不清晰\n" +
                "5525857\n" +
                "你们特么打广告倒是给个小说名字，SB\n" +
                "找不到小说\n" +
                "5402887\n" +
                "1380000008\n" +
                "你们在抖音上打广告，又不写小说名字软件下载了也找不到 :活该你们亏死\n" +
                "找不到小说\n" +
                "5515515\n" +
                "在抖音上看见广告为什么。找不见那本书呢。\n" +
                "找不到小说\n" +
                "5530135\n" +
                "皮，抖音过来不直接跳到小说,还不能搜主角名字，怎么找到小说难道要一 个个找工\n" +
                "找不到小说";
        // Replaces each line break with three spaces.
        System.out.println(sss.replace("\n", "   "));
    }
}
