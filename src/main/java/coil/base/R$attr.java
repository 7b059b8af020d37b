package coil.base;

/**
 * These attribute ID fields are non-final, so callers read them at runtime rather than inlining
 * them, and they cannot be switch case labels.
 */
public final class R$attr {
        public static int alpha = 2130968656;
        public static int font = 2130969448;
        public static int fontProviderAuthority = 2130969451;
        public static int fontProviderCerts = 2130969452;
        public static int fontProviderFetchStrategy = 2130969454;
        public static int fontProviderFetchTimeout = 2130969455;
        public static int fontProviderPackage = 2130969456;
        public static int fontProviderQuery = 2130969457;
        public static int fontProviderSystemFontFamily = 2130969458;
        public static int fontStyle = 2130969459;
        public static int fontVariationSettings = 2130969460;
        public static int fontWeight = 2130969461;
        public static int lStar = 2130969586;
        public static int nestedScrollViewStyle = 2130969873;
        /**
         * This and shortcutMatchRequired are the entries of R$styleable.Capability, at indices 0
         * and 1.
         */
        public static int queryPatterns = 2130970060;
        public static int shortcutMatchRequired = 2130970167;
        public static int ttcIndex = 2130970477;

        private R$attr() {
        }
    }
