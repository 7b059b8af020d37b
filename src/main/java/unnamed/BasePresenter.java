package unnamed;

import android.content.Context;

/** Base of the screens' presenters: holds the context they work in. */
public class BasePresenter {
    protected final Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }
}
