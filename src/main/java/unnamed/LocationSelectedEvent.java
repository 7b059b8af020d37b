package unnamed;

import com.daldalia.xradio.ugc.bean.LocationBean;

/**
 * Posted when the location picker closes: the chosen place, or null when none was chosen.
 */
public class LocationSelectedEvent {
    public final LocationBean location;

    public LocationSelectedEvent(LocationBean location) {
        this.location = location;
    }
}
