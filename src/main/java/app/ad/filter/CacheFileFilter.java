package app.ad.filter;

import java.io.File;

/**
 * Filter for cache files.
 */
public interface CacheFileFilter {

    /**
     * @param file the file to check
     * @return Whether to match
     */
    boolean accept2(File file);
}
