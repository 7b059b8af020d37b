package android.support.v4.media;

/**
 * Abstract base that combines the subscribe contract with browser callbacks and adds no members of
 * its own.
 */
public abstract class AbstractMediaSubscriber implements MediaSubscriber, MediaBrowserCallback {

}
