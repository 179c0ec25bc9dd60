package util;

/**
 * Process-wide flags and sizes.
 */
public class AppConfig {

    /** Turns logging on; set by the application at start. */
    public static boolean enabled;

    /** Set when the debug cancel dialog was opened. */
    public static boolean debugCancelled;

    /** The tab to open once a cinema has been chosen. */
    public static int pendingTab;

    /** Thumbnail sizes in pixels, as text. */
    public static final Sizes sizes = new Sizes();

    public static class Sizes {
        public String thumbWidth;
        public String thumbHeight;
    }
}
