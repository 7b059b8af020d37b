/*
 * Single-method interface through which an implementer supplies its LogViewConfig.
 */
package log.config;

import app.analytics4.LogViewConfig;

/**
 * 日志曝光配置提供者接口
 */
public interface LogViewConfigProvider {
    LogViewConfig getLogViewConfig();
}
