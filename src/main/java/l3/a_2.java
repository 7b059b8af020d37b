package l3;

import k3.e_2;

/** Makes data sources that read straight from the network, for live playback. */
public interface a_2 extends e_2 {
}
