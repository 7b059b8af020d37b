package app.screen;

import androidx.core.os.OptionsHolder;

public final class ScreenConfig {

    public static final ScreenConfig DEFAULT = new ScreenConfig(new OptionsHolder());

    public final boolean hasFold;
    public final boolean isLarge;
    public final ScreenModeProvider modeResolver;

    public ScreenConfig(final OptionsHolder screenConfigBuilder) {
        this.hasFold = screenConfigBuilder.b;
        this.isLarge = screenConfigBuilder.c;
        // This is an unchecked cast: d must be null or a ScreenModeProvider, or it throws
        // ClassCastException.
        this.modeResolver = (ScreenModeProvider) screenConfigBuilder.d;
    }

    /**
     * Whether the options' first flag is on, under the name the episode list reads it by to show
     * its auto-unlock switch (off in the app's own set-up).
     */
    public boolean getEnabled() {
        return hasFold;
    }
}
