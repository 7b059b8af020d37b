package hyperion.interstore.impl;

import androidx.databinding.l;
import androidx.databinding.m_2;

import kotlinx.coroutines.CoroutineCalls;

/**
 * Forwards list insertions and removals to owner by launching one coroutine per change. Other
 * kinds of change are not overridden here.
 */
public final class PrefsListChangeCallback extends l {
    public final PreferenceStore owner;

    public PrefsListChangeCallback(PreferenceStore owner) {
        this.owner = owner;
    }

    // Items were inserted into the observed list.
    @Override
    public void a(m_2 sender) {
        CoroutineCalls.D(new TranStorePrefs$2$onItemRangeInserted$1(sender, this.owner, null));
    }

    // Items were removed from the observed list.
    @Override
    public void b(m_2 sender) {
        CoroutineCalls.D(new TranStorePrefs$2$onItemRangeRemoved$1(sender, this.owner, null));
    }
}
