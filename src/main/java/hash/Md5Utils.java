/*
 * Computes the upper-case hex MD5 of a string's UTF-8 bytes, using one shared digest.
 */
package hash;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Utils {

    /**
     * Null when the platform lacks MD5, in which case md5Hex returns an empty string.
     */
    public static final MessageDigest digest;
    public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    static {
        MessageDigest temp = null;
        try {
            temp = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        digest = temp;
    }

    /**
     * md5 转换
     * @param input  转换字符串
     * @return      转换后的结果
     */
    public static String md5Hex(String input) {
        if (digest != null && !TextUtils.isEmpty(input)) {
            byte[] result = input.getBytes(Charset.forName("UTF-8"));
            byte[] output;
            // The shared MessageDigest keeps state between calls, so digesting is serialized on
            // the class lock.
            synchronized (Md5Utils.class) {
                output = digest.digest(result);
            }
            if (output != null && output.length != 0) {
                char[] chars = new char[output.length << 1];
                int index = 0;
                byte[] data = output;
                for (byte item : data) {
                    int next = index + 1;
                    // Each byte gives two chars, high nibble first. For example, byte 0x3C becomes
                    // '3','C', and -1 masks to 0xFF, giving 'F','F'.
                    chars[index] = hexDigits[(item & 240) >> 4];
                    index = next + 1;
                    chars[next] = hexDigits[item & 15];
                }
                input = new String(chars);
            } else {
                input = null;
            }
            return input;
        } else {
            // Also reached for null or empty input.
            return "";
        }
    }
}
