/*
 * Deferred surface action on a PlayerHolder's player, run through the Kotlin Function0 interface.
 * Depending on kind, invoke either clears the player's surface or tells it the surface changed,
 * and does nothing when no player is set.
 */
package player;

import com.aliyun.player.IPlayer;

import common.UnitValue;

public final class SurfaceTask implements kotlin.jvm.functions.Function0 {
    // 0 及其他值：清除 surface；1、2：通知 surface 已变化
    public final int kind;
    public final PlayerHolder holder;

    public SurfaceTask(PlayerHolder playerHolder, int kind) {
        this.kind = kind;
        this.holder = playerHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The player is read from the holder when invoke runs, not at construction, so a
                // player replaced or cleared in between is the one acted on.
                IPlayer player = holder.player;
                if (player != null) {
                    player.setSurface(null);
                }
                // UnitValue.INSTANCE is returned on every path.
                return UnitValue.INSTANCE;
            }
            case 1: {
                IPlayer player = holder.player;
                if (player != null) {
                    player.surfaceChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                IPlayer player = holder.player;
                if (player != null) {
                    player.surfaceChanged();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                IPlayer player = holder.player;
                if (player != null) {
                    player.setSurface(null);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
