/*
 * Writes a decimal number string in Chinese numerals. It walks the digits from the highest place,
 * gives each nonzero digit its place unit, and writes a single 零 for each run of zeros that comes
 * before a nonzero digit.
 */
package com.garvavia.network.myworkheze.mine;

/**
 * 数字转中文 (等级显示): "12" → "十二"
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Place units cover up to five digits, from ones to 万.
     */
    private static final String[] UNITS = {"", "十", "百", "千", "万"};

    public static String changeUnit(String number) {
        int n = Integer.parseInt(number);
        // Zero alone gives "零". Parsing first also drops leading zeros, so "007" is handled as 7.
        if (n == 0) {
            return DIGITS[0];
        }
        String s = String.valueOf(n);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            // For example, "105": the 1 at unit 2 gives 一百, the 0 sets zero, and the 5 adds 零五,
            // for 一百零五. Trailing zeros add nothing, so "110" gives 一百一十.
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 10-19 read "十..." rather than "一十..."
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
