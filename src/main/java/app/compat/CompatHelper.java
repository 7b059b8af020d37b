/*
 * Static wrappers over newer Android text and package-manager APIs, so callers reach them through
 * one class. They cover default package-info flags, a line-break config builder, boring-layout
 * metrics and construction, and a package lookup that rethrows its checked exception unchecked.
 */
package app.compat;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class CompatHelper {

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics createBoringMetrics(final CharSequence charSequence, final TextPaint textPaint, final TextDirectionHeuristic textDirectionHeuristic) {
        // Returns null when the text cannot be laid out as one boring line. The null last argument
        // asks for a fresh Metrics object rather than filling an existing one.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(final CharSequence charSequence, final TextPaint textPaint, final int outerWidth, final Layout.Alignment alignment, final float spacingMult, final float spacingAdd, final BoringLayout.Metrics metrics, final boolean includePad, final boolean useFallbackLineSpacing, final TextUtils.TruncateAt truncateAt, final int ellipsizedWidth) {
        // The framework constructor takes the fallback-spacing flag last, after the ellipsizing
        // arguments, so the order differs from this method's parameters.
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    /**
     * The returned info is discarded, so the call only succeeds or throws; NameNotFoundException
     * for an unknown package escapes unchecked.
     */
    public static void queryPackageInfo(PackageManager manager, String pkg, PackageManager.PackageInfoFlags flags) {
        try {
            manager.getPackageInfo(pkg, flags);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword lets this branch end without a return
            // path.
            throw sneakyThrow(throwable);
        }
    }

    public static void applyLineBreakConfig(final StaticLayout.Builder builder, final LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
