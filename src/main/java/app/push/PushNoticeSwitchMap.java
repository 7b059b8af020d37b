package app.push;

import com.transsion.fm.push.api.NoticePermissionFrom;

/** Maps {@link NoticePermissionFrom} ordinals to switch case numbers. */
public abstract class PushNoticeSwitchMap {
  public static final int[] $SwitchMap$com$transsion$fm$push$api$NoticePermissionFrom;

  static {
    // Sized from the enum loaded at runtime, so every ordinal present fits.
    int[] caseByOrdinal = new int[NoticePermissionFrom.values().length];
    // A missing constant leaves its slot 0, the default case, instead of failing class
    // initialization.
    try {
      caseByOrdinal[NoticePermissionFrom.APP_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // The constant is absent in this version of the enum.
    }
    $SwitchMap$com$transsion$fm$push$api$NoticePermissionFrom = caseByOrdinal;
  }
}
