/*
 * Immutable value holding a per-priority base delay, an upper bound on that delay and a set of
 * flags. Equality, hashing and text form cover exactly these three fields.
 */
package app.dispatch2;

import java.util.Set;

public final class ConfigValue {

  public final long delta;

  public final long maxAllowedDelay;

  public final Set flags;

  public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigValue) {
      ConfigValue other = (ConfigValue) o;
      // flags must be non-null here and in hashCode, or a NullPointerException is thrown.
      return delta == other.delta && maxAllowedDelay == other.maxAllowedDelay && flags.equals(other.flags);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (((int) (delta ^ delta >>> 32) ^ 1000003) * 1000003 ^ (int) (maxAllowedDelay >>> 32 ^ maxAllowedDelay)) * 1000003 ^ flags.hashCode();
  }

  @Override
  public final String toString() {
    return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
  }
}
