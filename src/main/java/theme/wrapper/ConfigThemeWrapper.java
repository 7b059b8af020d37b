/*
 * Theme wrapper that forces a stored Configuration. Whatever applyOverrideConfiguration receives
 * is overwritten in place with that configuration before reaching the superclass, so the caller's
 * values do not take effect.
 */
package theme.wrapper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

public final class ConfigThemeWrapper extends ContextThemeWrapper {

  public final Configuration overrideConfiguration;

  public ConfigThemeWrapper(Context base, int themeres, Configuration c) {
    super(base, themeres);
    overrideConfiguration = c;
  }

  @Override
  public final void applyOverrideConfiguration(Configuration overrideConfig) {
    overrideConfig.setTo(overrideConfiguration);
    super.applyOverrideConfiguration(overrideConfig);
  }
}
