/*
 * At class load, creates the shared CoreLoggerConfig if none exists, with logging disabled and a
 * TranssionLog that writes to the console and not to a file. It then exposes that config as
 * logger.
 */
package app.logging;

import com.transsion.core.log.LogConfig;
import com.transsion.core.log.TranssionLog;

/**
 * 公共日志实例，首次访问时创建，默认关闭日志。
 */
public abstract class LoggerHolder {

  public static final CoreLoggerConfig logger;

  static {
    // Double-checked under the class lock; if CoreLoggerConfig.instance is already set, its
    // settings are kept.
    if (CoreLoggerConfig.instance == null) {
      synchronized (CoreLoggerConfig.class) {
        if (CoreLoggerConfig.instance == null) {
          CoreLoggerConfig config = new CoreLoggerConfig();
          config.enabled = false;
          LogConfig logConfig = new LogConfig();
          logConfig.consoleEnabled = true;
          logConfig.fileEnabled = false;
          config.logger = new TranssionLog(logConfig);
          CoreLoggerConfig.instance = config;
        }
      }
    }
    logger = CoreLoggerConfig.instance;
  }
}
