/*
 * Contract for turning a settings JSON object, with an ImageHelper, into a FetchSnapshot.
 */
package settings;

import app.security.ImageHelper;

import org.json.JSONObject;

public interface SettingsParser {

    FetchSnapshot parseSettings(ImageHelper imageHelper, JSONObject jSONObject);
}
