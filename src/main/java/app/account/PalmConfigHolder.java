/*
 * Holds one PalmConfig, created at class load with palmId set to "palmid".
 */
package app.account;

import java.util.HashMap;

/**
 * PalmConfig 单例容器。
 */
public abstract class PalmConfigHolder {

  public static final PalmConfig palmConfig;

  static {
    PalmConfig config = new PalmConfig();
    config.palmId = "palmid";
    new HashMap<>();
    palmConfig = config;
  }
}
