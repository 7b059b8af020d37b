/*
 * Maps each Priority to a ConfigValue and computes the next retry delay from it, with the Clock
 * supplying the current time.
 */
package app.dispatch2;

import com.google.android.datatransport.Priority;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;

public final class SchedulerConfig {

  public final Clock clock;

  public final HashMap values;

  public SchedulerConfig(Clock clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  /**
   * The result is clamped to at least time minus now and at most maxAllowedDelay. With delta 1000,
   * attempt 1 takes log of 0, so tries falls to 1 and the base is 1000. Attempt 2 gives tries of
   * log(10000)/log(1000), about 1.33, and a base near 4000.
   */
  public final long nextDelay(Priority priority, long time, int attempt) {
    long dif = time - clock.getTime();
    // A priority with no entry makes this null, and the next line then throws.
    ConfigValue configValue = (ConfigValue) values.get(priority);
    long configDelta = configValue.delta;

    long delta = configDelta;
    if (configDelta <= 1)
      delta = 2;

    double tries = Math.max(1, Math.log(10000) / Math.log(delta*(attempt - 1)));

    return Math.min(Math.max((long) (Math.pow(3.0d, attempt - 1)* configDelta * tries), dif), configValue.maxAllowedDelay);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig other = (SchedulerConfig) o;
      return clock.equals(other.clock) && values.equals(other.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
