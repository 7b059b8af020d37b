package account3;

import app.analytics.AppStateHolder;

// Holds the shared AppStateHolder instance
public abstract class SdkHolder {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final AppStateHolder service = new AppStateHolder();
}
