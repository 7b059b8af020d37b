package player;

import com.aliyun.player.IPlayer;

/** Holds the video player a surface is attached to; {@code player} is null until one is created. */
public class PlayerHolder {
    public IPlayer player;
}
