/*
 * Holds a coroutine scope built on the IO dispatcher and a lazily created helper, and runs a
 * CancelDownloadTask in that scope when cancel is called.
 */
package com.transsion.fm.player.download;

import app.player.ui.PlayerUiState;
import runtime.LazyValue;
import com.transsion.fm.player.IndexedProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

public final class PlayerUiDownloadExecutor {
   public final kotlin.Lazy lazyHelper;
   public final CoroutineScope scope;
   public PlayerUiDownloadExecutor() {
      this.scope = CoroutineCalls.a(Dispatchers.getIO());
      this.lazyHelper = kotlin.LazyKt.lazy(new IndexedProvider(19));
   }
   public final void cancel(String subId, PlayerUiState state) {
      String mediaId = state.getMediaId();
      // An empty media id skips the cancel entirely; getMediaId must not return null, because
      // length is called on its result.
      if(mediaId.length()!=0) {
         CoroutineCalls.x(this.scope, null, null, (scope, continuation) -> new CancelDownloadTask(this, mediaId, subId).execute(continuation), 3);
      }
   }
}
