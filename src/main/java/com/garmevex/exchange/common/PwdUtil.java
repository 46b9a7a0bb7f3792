/*
 * Rates password strength, validates six-digit security passwords and masks bank accounts, ID
 * numbers and login names for display. Strength rating checks how many of three character classes
 * a password uses: letters, digits and the symbols ~!@#$%^&*. Short inputs are masked through
 * hiddenLoginName. The other masks go through hidden, which keeps a head and a tail and inserts a
 * run of asterisks built by repeat.
 */
package com.garmevex.exchange.common;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdUtil {
    public static final int PWD_LEVEL_ZERO = 0;// 无强度
    public static final int PWD_LEVEL_LOW = 1;// 低
    public static final int PWD_LEVEL_MID = 2;// 中
    public static final int PWD_LEVEL_HIGH = 3;// 高

    public static int checkPwdStrength(String pwd) {
        int level = PWD_LEVEL_ZERO;
        if (TextUtils.isEmpty(pwd)) {
            return PWD_LEVEL_ZERO;
        }
        // Outside 8 to 20 characters, the password rates zero whatever its content.
        if (pwd.length() < 8 || pwd.length() > 20) {
            return PWD_LEVEL_ZERO;
        }
        // One class gives LOW ("abcdefgh"), two give MID ("abcd1234") and all three give HIGH
        // ("abc123!@"). Any character outside the three sets, such as a space or '-', matches no
        // pattern, so level stays ZERO.
        if (pwd.matches("[A-Za-z]+") || pwd.matches("^\\d+$") || pwd.matches("[~!@#$%^&*.]+")) {
            level = PWD_LEVEL_LOW;
        } else if (pwd.matches("[a-zA-Z~!@#$%^&*.]+") || pwd.matches("[0-9A-Za-z]+") || pwd.matches("[\\d~!@#$%^&*.]*")) {
            level = PWD_LEVEL_MID;
        } else if (pwd.matches("[\\da-zA-Z~!@#$%^&*.]+")) {
            level = PWD_LEVEL_HIGH;
        }

        return level;
    }


    public static int checkPwdStrength2(String pwd) {
        int level = PWD_LEVEL_ZERO;
        if (TextUtils.isEmpty(pwd)) {
            return PWD_LEVEL_ZERO;
        }
        // Same rules as checkPwdStrength, except that the minimum length is 6.
        if (pwd.length() < 6 || pwd.length() > 20) {
            return PWD_LEVEL_ZERO;
        }
        if (pwd.matches("[A-Za-z]+") || pwd.matches("^\\d+$") || pwd.matches("[~!@#$%^&*.]+")) {
            level = PWD_LEVEL_LOW;
        } else if (pwd.matches("[a-zA-Z~!@#$%^&*.]+") || pwd.matches("[0-9A-Za-z]+") || pwd.matches("[\\d~!@#$%^&*.]*")) {
            level = PWD_LEVEL_MID;
        } else if (pwd.matches("[\\da-zA-Z~!@#$%^&*.]+")) {
            level = PWD_LEVEL_HIGH;
        }

        return level;
    }

    /**
     * 检测安全密码强度（6个数字）
     *
     * @param pwd 安全密码
     * @return 是否为6位数字
     */
    public static boolean checkSafePwdStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }

        boolean result = checkSixNumber(pwd);
        if (!result) {
            return false;
        }
        return true;
    }

    public static boolean checkSixNumber(String str) {
        // matches() requires the whole string to be exactly six digits, so "1234567" and "12a456"
        // both fail.
        Pattern p = Pattern.compile("\\d{6}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private static String hidden(String str, int startIndex, int endIndex, int hiddenCount) {
        if (startIndex < 0) {
            // Negative indexes count from the end: for an 18-character ID, an endIndex of -3
            // becomes 15.
            startIndex = (startIndex + str.length()) % str.length();
        }
        if (endIndex < 0) {
            endIndex = (endIndex + str.length()) % str.length();
        }
        if (endIndex > str.length()) {
            endIndex = str.length();
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException("The start[" + startIndex + "] of the index must be smaller than the end[" + endIndex + "]");
        }
        if (startIndex >= str.length()) {
            return str;
        }
        // The span from startIndex to endIndex is replaced by exactly hiddenCount asterisks,
        // whatever its length. For a 15-character ID, the 8 characters from 4 to 12 become 7
        // stars.
        String header = str.substring(0, startIndex);
        String tailer = str.substring(endIndex, str.length());
        String hidden = repeat("*", hiddenCount);
        return header + hidden + tailer;
    }

    public static String hiddenBankAccount(String bankAccount) {
        if (TextUtils.isEmpty(bankAccount)) {
            return bankAccount;
        }
        // Accounts under 16 characters are masked like login names. Longer ones keep the first and
        // last four characters, so "6222000011111234" becomes "6222 **** **** 1234".
        if (bankAccount.length() < 16) {
            return hiddenLoginName(bankAccount);
        }
        String header = bankAccount.substring(0, 4);
        String tailer = bankAccount.substring(bankAccount.length() - 4);
        return header + " **** **** " + tailer;
    }

    public static String hiddenIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return idCard;
        }
        if (idCard.length() >= 15) {
            // IDs of 15 or more characters keep the first 4 and last 3 with 7 stars between;
            // shorter IDs fall back to login-name masking.
            return hidden(idCard, 4, -3, 7);
        }
        return hiddenLoginName(idCard);
    }

    public static String hiddenLoginName(String loginName) {
        if (TextUtils.isEmpty(loginName)) {
            return loginName;
        }
        // All-Chinese names keep their first character. Two characters become the first plus one
        // star; three or more become the first, two stars and the last.
        if (containChinese(loginName)) {
            if (loginName.length() < 2) {
                return loginName;
            } else if (loginName.length() == 2) {
                return hidden(loginName, 1, 2, 1);
            } else {
                return hidden(loginName, 1, -1, 2);
            }
        } else {
            // Other names longer than 7 keep 3 leading and 4 trailing characters, so "13812345678"
            // becomes "138****5678". Names of 4 to 7 characters keep the first 3 plus four stars,
            // and names of 3 or fewer stay unchanged.
            if (loginName.length() > 7) {
                return hidden(loginName, 3, -4, 4);
            } else if (loginName.length() > 3) {
                return hidden(loginName, 3, loginName.length(), 4);
            } else {
                return loginName;
            }
        }
    }

    /**
     * 是否全部为中文
     *
     * @param string 待检测的文本
     * @return 非空且全部为中文时返回true
     */
    public static boolean containChinese(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Every character must be in the range U+4E00 to U+9FA5, so mixed text such as "张a"
            // returns false.
            return string.matches("[\\u4e00-\\u9fa5]+");
        } else {
            return false;
        }
    }

    private static String repeat(String str, int count) {
        if (str != null && !str.isEmpty()) {
            // A count of 0 or 1 still returns one copy; a null or empty str returns null.
            if (count <= 1) {
                return str;
            }

            final int len = str.length();
            // The product is computed as a long, so a size that overflows int is detected and
            // turned into an empty string.
            final long longSize = (long) len * (long) count;
            final int size = (int) longSize;
            // 长度溢出时返回空串
            if ((long) size != longSize) {
                return "";
            }

            final char[] array = new char[size];
            str.getChars(0, len, array, 0);
            int n;
            // Each pass doubles the filled prefix, and the final copy fills the rest. For "*" with
            // count 4, n goes from 1 to 2, and the last copy fills positions 2 and 3.
            for (n = len; n < size - n; n <<= 1) {
                System.arraycopy(array, 0, array, n, n);
            }

            System.arraycopy(array, 0, array, n, size - n);
            return new String(array);
        } else {
            return null;
        }
    }
}
