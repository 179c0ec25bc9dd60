package util;

import app.ui.flow.StringUtils;

public class NumberUtils {

    /** Parses a price text; bad or empty input gives 0. */
    public static float parsePrice(String price) {
        try {
            return Float.parseFloat(price.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Renders a price without trailing zeros, e.g. 45.5 and 50. */
    public static String formatPrice(double price) {
        return StringUtils.formatPrice(String.valueOf(price));
    }

    /** Parses an int; bad or empty input gives 0. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
