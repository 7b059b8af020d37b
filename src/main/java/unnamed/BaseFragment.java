package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.play.PlayManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's page fragments: inflates {@link #onBindLayout()}, then runs initView and
 * initData; registers the fragment on the EventBus when it has subscriber methods; hands the page
 * the player and the playlist; calls {@link #realShow()} each time the page really comes into view
 * (on resume inside a ViewPager2, or when it becomes the visible page of an old ViewPager), and
 * keeps {@link #mIsVisibleToUser} telling whether it is in view.
 */
public abstract class BaseFragment extends Fragment {
    /** The hosting screen, when it is one of the app's screens (all pages are hosted by one). */
    public XRadioBaseActivity mActivity;
    public Context mContext;
    public View mView;
    /** The app's play queue and current item. */
    public PlaylistManager mDataManager = PlaylistManager.getInstance();
    /** The app's player, set once the page is attached. */
    public PlayManager mPlayManager;
    /** Whether the page is the one the user sees. */
    public boolean mIsVisibleToUser;
    /** Set once the page has run its first initView and initData. */
    public boolean mIsLoadEd;
    /** The no-network view a list page shows when its request fails (when {@link #needEmptyView()}). */
    public View emptyView;
    /** For the pages' request bodies. */
    public final Gson mGson = new Gson();
    private boolean eventBusRegistered;

    public abstract int onBindLayout();

    public abstract void initView();

    public abstract void initData();

    /** Loads the page's data from the server; pages with server data override it. */
    public void loadNetData(boolean isLoadMore) {
    }

    /** True for a page inside a ViewPager2, where resume means visible. */
    public boolean useVP2() {
        return false;
    }

    /** Whether the page shows an empty view when it has nothing to show. */
    public boolean needEmptyView() {
        return true;
    }

    /** Called when the page comes into the user's view. */
    public void realShow() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        FragmentActivity host = requireActivity();
        mActivity = host instanceof XRadioBaseActivity ? (XRadioBaseActivity) host : null;
        mPlayManager = PlayManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        } catch (EventBusException noSubscriberMethods) {
            eventBusRegistered = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(onBindLayout(), container, false);
        if (needEmptyView()) {
            emptyView = inflater.inflate(com.daldalia.xradio.R.layout.no_network, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        mIsLoadEd = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (useVP2() || getUserVisibleHint()) {
            mIsVisibleToUser = true;
            realShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsVisibleToUser = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!useVP2()) {
            mIsVisibleToUser = isVisibleToUser && isResumed();
            if (mIsVisibleToUser) {
                realShow();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        super.onDestroy();
    }
}
