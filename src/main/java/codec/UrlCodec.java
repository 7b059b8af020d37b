package codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding of a URL component (the rules of an HTTP URL's query parts): control
 * characters, DEL, non-ASCII (unless allowed), the characters of encodeSet and a bare '%' (unless
 * the text is already encoded) become %XX of their bytes in the charset (UTF-8 when null); with
 * plusIsSpace a '+' becomes %2B. mask marks the arguments left at their defaults, Kotlin style:
 * bit 0 pos (0), bit 1 limit (the text's end), bit 3 alreadyEncoded, bit 4 strict, bit 6
 * unicodeAllowed (all false), bit 7 charset (UTF-8).
 */
public final class UrlCodec {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlCodec() {
    }

    public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
                                      boolean strict, boolean plusIsSpace, boolean unicodeAllowed, Charset charset,
                                      int mask) {
        if ((mask & 1) != 0) pos = 0;
        if ((mask & 2) != 0) limit = input.length();
        if ((mask & 8) != 0) alreadyEncoded = false;
        if ((mask & 16) != 0) strict = false;
        if ((mask & 64) != 0) unicodeAllowed = false;
        if ((mask & 128) != 0 || charset == null) charset = StandardCharsets.UTF_8;
        StringBuilder out = new StringBuilder(limit - pos);
        int i = pos;
        while (i < limit) {
            int c = input.codePointAt(i);
            int next = i + Character.charCount(c);
            if (c == '+' && plusIsSpace) {
                out.append("%2B");
            } else if (c < 0x20 || c == 0x7f || (c >= 0x80 && !unicodeAllowed)
                    || encodeSet.indexOf(c) != -1
                    || (c == '%' && (!alreadyEncoded || (strict && !isPercentEncoded(input, i, limit))))) {
                for (byte b : input.substring(i, next).getBytes(charset)) {
                    out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                }
            } else {
                out.appendCodePoint(c);
            }
            i = next;
        }
        return out.toString();
    }

    private static boolean isPercentEncoded(String s, int pos, int limit) {
        return pos + 2 < limit && s.charAt(pos) == '%'
                && Character.digit(s.charAt(pos + 1), 16) != -1 && Character.digit(s.charAt(pos + 2), 16) != -1;
    }
}
