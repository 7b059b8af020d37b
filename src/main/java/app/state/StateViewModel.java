package app.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.i0_2;

/**
 * Three final fields, each its own i0_2 instance, for success, loading and error.
 */
public final class StateViewModel extends ViewModel {
    public final i0_2 errorState;
    public final i0_2 loadingState;
    public final i0_2 successState;

    public StateViewModel() {
        new i0_2();
        new i0_2();
        this.successState = new i0_2();
        this.loadingState = new i0_2();
        this.errorState = new i0_2();
    }

}
