/*
 * Thin subclass that hands context, service component and callback straight to
 * FrameworkMediaBrowserImpl and adds no behaviour.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import com.transsion.palmsdk.PalmSdkBase;

public class MediaBrowserBaseImpl extends FrameworkMediaBrowserImpl {

  public MediaBrowserBaseImpl(Context context, ComponentName serviceComponent, PalmSdkBase callback) {
    super(context, serviceComponent, callback);
  }

}
