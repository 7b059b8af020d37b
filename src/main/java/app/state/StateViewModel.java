package app.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.AppLiveData;

/**
 * Three final fields, each its own AppLiveData instance, for success, loading and error.
 */
public final class StateViewModel extends ViewModel {
    public final AppLiveData errorState;
    public final AppLiveData loadingState;
    public final AppLiveData successState;

    public StateViewModel() {
        new AppLiveData();
        new AppLiveData();
        this.successState = new AppLiveData();
        this.loadingState = new AppLiveData();
        this.errorState = new AppLiveData();
    }

}
