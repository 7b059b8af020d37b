/*
 * Handles clicks on the image-clipping screen, choosing the behaviour by the action code given at
 * construction. Action 0 closes the activity. Any other code shows the loading view and builds an
 * Observable whose source is a CallbackAdapter on the activity. That Observable is subscribed on
 * the IO scheduler and observed on the Android main thread, with a ForwardingObserver receiving
 * its result. Many listeners can share this class, each with its own code.
 */
package app.callbacks2;

import android.view.View;

import app.binding3.ActivityClipImageBinding;
import app.callbacks.CallbackAdapter;
import app.schedulers.SchedulerSuppliers;
import app.utils.AppUtils;

import com.transsion.base.deps.selector.image.ClippingImageActivity;
import com.transsion.base.deps.selector.image.clip.ClipImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

public final class ClipImageClickListener implements View.OnClickListener {

  public final ClippingImageActivity activity;
  /**
   * Selects the branch in onClick. Only 0 is singled out; every other value starts the clipping
   * work.
   */
  public final int action;

  public ClipImageClickListener(ClippingImageActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    ClippingImageActivity t = activity;
    switch (action) {
      case 0:
        t.finish();
        break;
      default:
        // The loading view is shown before the Observable is built, so it is already visible while
        // the work runs.
        AppUtils.setVisible(((ActivityClipImageBinding) t.getBinding()).loadingView);
        ClipImageView view = ((ActivityClipImageBinding) t.getBinding()).clipImageView;
        CallbackAdapter ca = new CallbackAdapter(t, 6);
        Observable observable = Observable.create(ca);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // Throws before anything is subscribed if no main-thread scheduler is available, so the
        // chain is never started without one.
        if (mainScheduler == null) {
          throw new NullPointerException("scheduler == null");
        }
        // The clipping work runs asynchronously; the result goes to the clip screen's observer.
        observable.observeOn(mainScheduler).subscribeOn(SchedulerSuppliers.ioScheduler).subscribe(new ForwardingObserver(t, 0));
        break;
    }
  }
}
