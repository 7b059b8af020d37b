/*
 * Click handler for a demo player screen that runs one of two actions, chosen by an integer fixed
 * at construction. Kind 0 seeks the activity's player ten seconds past its current position. Any
 * other kind raises the activity's speed field by 0.25, logs it and applies it to the player. Both
 * actions read the activity's player field at click time and leave the player untouched when it is
 * null.
 */
package app.player5;

import android.util.Log;
import android.view.View;

import app.player.ExoPlayerManager;

import com.transsion.player.DashDemoActivity;

public final class PlayerClickListener implements View.OnClickListener {
    // Selects which button action onClick() runs
    public final int kind;
    public final DashDemoActivity activity;

    public PlayerClickListener(DashDemoActivity dashDemoActivity, int i) {
        this.kind = i;
        this.activity = dashDemoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is special; every other value, negative ones included, takes the speed branch.
        switch (this.kind) {
            case 0: {
                DashDemoActivity dashDemoActivity = this.activity;
                ExoPlayerManager player = dashDemoActivity.player;
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    // The field is read again instead of reusing player, so if it became null
                    // between the two reads the seek is skipped.
                    ExoPlayerManager player2 = dashDemoActivity.player;
                    if (player2 != null) {
                        // Skip forward ten seconds
                        player2.seekTo(currentPosition + 10000);
                    }
                }
                return;
            }
            default: {
                DashDemoActivity dashDemoActivity = this.activity;
                // Raise the playback speed by a quarter step
                String message = "speed:" + (dashDemoActivity.speed += 0.25F);
                Log.e(dashDemoActivity.tag, message);
                ExoPlayerManager player = dashDemoActivity.player;
                if (player != null) {
                    player.setSpeed(dashDemoActivity.speed);
                }
                return;
            }
        }
    }
}
