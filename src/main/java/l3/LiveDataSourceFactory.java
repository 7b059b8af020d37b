package l3;

import k3.PlayerDataSourceFactory;

/** Makes data sources that read straight from the network, for live playback. */
public interface LiveDataSourceFactory extends PlayerDataSourceFactory {
}
