/*
 * It is plain concatenation with no width check: pad("0", 12) gives "012".
 */
package util;

/**
 * Puts a padding prefix before a number, e.g. pad("0", 5) gives "05".
 */
public final class ZeroPadUtil {
    private ZeroPadUtil() {
    }

    public static String pad(String prefix, int value) {
        return prefix + value;
    }
}
