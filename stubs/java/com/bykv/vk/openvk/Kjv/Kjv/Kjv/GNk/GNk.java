// Stand-in for the Pangle SDK's internal ad-request model (an outside ad network, not served
// here). The app's request listeners only pass it through; the stand-in network makes none.
package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/** One ad media request of the Pangle SDK, handed back in the request listeners' callbacks. */
public class GNk {
}
