package functions;

import com.transsion.fm.deeplink.api.InstallReferrerBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Receives the install referrer's utm parts once the referrer check has them. */
public interface ReferrerCallback extends Function1<InstallReferrerBean, Unit> {
}
