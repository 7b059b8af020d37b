/*
 * Looks up cities through HTTPS JSON web services and turns the replies into CityInfo objects. A
 * name search runs getSearchCites, then getThinkPageWeather, which percent-encodes the query, then
 * getContent, which builds the URL and reads the whole reply through getSoapInputStream;
 * parseCityJson then builds the list. accuGetCityGeo fetches a location record by key, rounds its
 * coordinates and hands them to getLocationCity, which makes a point lookup through the same
 * getContent path. The constructor's cityName is the fallback query whenever a call receives an
 * empty value, and getContent may rewrite that field with its spaces encoded.
 */
package com.velsatec.weathers.util.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velsatec.weathers.bean.CityInfo;
import com.velsatec.weathers.util.search.twc.TwcWeatherUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearchWeatherUtils {
    public static final String ACCU_APIKEY = "YOUR_ACCU_API_KEY";
    private static final String API_KEY = "YOUR_TWC_API_KEY";
    private static final String TAG = CitySearchWeatherUtils.class.getSimpleName();
    private String cityName;
    // get citycode;
    private static final String CITYINFO_GET_BY_NAME_URL1 = "https://" + "api.weather.com/v3/location/search?query=";
    /**
     * The search text goes between URL1 and this suffix, so the query value comes first and the
     * fixed parameters follow it.
     */
    private static final String CITYINFO_GET_BY_NAME_URL2 = "&locationType=locale&language=en-US&format=json&apiKey=" + API_KEY;
    // get city by geoposition;
    private static final String CITYINFO_GET_BY_LAT_URL1 = "https://" + "api.weather.com/v3/location/point?geocode=";
    /**
     * Used with the "lat,lon" text built in accuGetCityGeo to ask for the place at that point.
     */
    private static final String CITYINFO_GET_BY_LAT_URL2 = "&language=en-US&format=json&apiKey=" + API_KEY;
    // ACCU
    private static final String ACCU_GETCITY_GEOPOS_URL1 = "https://" +"api.accuweather.com/locations/v1/";
    /**
     * The location key sits between the path base and this suffix, which forms the path key
     * followed by the key query parameter.
     */
    private static final String ACCU_GETCITY_GEOPOS_URL2 = "?apikey=" + ACCU_APIKEY;

    /**
     * Both limits are in milliseconds, 10 seconds each, and apply to connecting and to reading.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    /**
     * Stores the fallback query that is used whenever a search or lookup receives an empty value.
     */
    public CitySearchWeatherUtils(String cityName) {
        this.cityName = cityName;
        Log.v(TAG, "cityName==" + this.cityName);
    }

    /**
     * Requests url1 + value + url2. The value is str when non-empty, otherwise the cityName field;
     * if both are empty, url1 is requested alone. Here only spaces are encoded, as "%20"; search
     * text arrives already percent-encoded from getThinkPageWeather. Returns null when no stream
     * could be opened. A read failure returns whatever was read so far, possibly "".
     */
    private String getContent(String url1, String url2, String str, String extra) {
        String url = url1;
        StringBuilder content = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(str)) {
                if (str.contains(" ")) {
                    str = str.replaceAll(" ", "%20");
                }
                url = url + str + url2;
            } else if (!TextUtils.isEmpty(cityName)) {
                if (cityName.contains(" ")) {
                    // The encoded name is written back to the field, so later calls reuse the
                    // already encoded value.
                    cityName = cityName.replaceAll(" ", "%20");
                }
                url += cityName + url2;
            }
            Log.i(TAG, "url====" + url);
            InputStream cityStream = getSoapInputStream(url);
            // null marks a connection or setup failure, which callers can tell apart from an empty
            // reply.
            if (cityStream == null) {
                return null;
            }
            try {
                InputStreamReader isr = new InputStreamReader(cityStream);
                BufferedReader mBufferedReader = new BufferedReader(isr);
                String mReadLine;
                // Lines are joined without their line breaks; JSON allows raw line breaks only
                // between tokens, so parsing is unaffected.
                while ((mReadLine = mBufferedReader.readLine()) != null) {
                    content.append(mReadLine);
                }
            } finally {
                // The close runs in finally, so the stream is released even when a read throws;
                // the outer catch then returns the partial content.
                cityStream.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "e.print===" + e.toString());
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Only the first argument shapes the request; it becomes the geocode value between the
     * point-lookup base and suffix.
     */
    private String getLocationCitys(String cityCode, String str, String otLanguage) {
        return  getContent(CITYINFO_GET_BY_LAT_URL1, CITYINFO_GET_BY_LAT_URL2, cityCode, str);
    }
    /**
     * Opens an HTTPS GET with the 10-second limits and the socket factory from TwcWeatherUtils,
     * and returns the response body stream. Any I/O or key-store error is logged and yields null;
     * an error status of 400 or above makes getInputStream throw an IOException, so it also yields
     * null.
     */
    private InputStream getSoapInputStream(String url) {
        try {
            URL urls = null;
            urls = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) urls
                    .openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setSSLSocketFactory(TwcWeatherUtils.getSSLSocketFactory());
            // The check is passed to the platform default verifier, so the host name must still
            // match the certificate.
            conn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            conn.connect();
            return conn.getInputStream();
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException
                | CertificateException | KeyStoreException e) {
            e.printStackTrace();
            Log.e(TAG, "getSoapInputStream e=" + e);
        }
        return null;
    }

    /**
     * A non-empty argument overrides the constructor's name, and the chosen text is
     * percent-encoded before getContent appends it.
     */
    private String getThinkPageWeather(String cityName, String str) {
        String query = TextUtils.isEmpty(cityName) ? this.cityName : cityName;
        return getContent(CITYINFO_GET_BY_NAME_URL1, CITYINFO_GET_BY_NAME_URL2, encodeQuery(query), str);
    }

    /**
     * Encodes the text as UTF-8 form data, then swaps the '+' used for spaces to "%20"; for
     * example, "New York" becomes "New%20York". Null or empty text passes through unchanged.
     */
    private static String encodeQuery(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Expects a "location" object whose displayName, country, countryCode and placeId are parallel
     * arrays, one entry per match, and builds one CityInfo per index of displayName. Returns null
     * when any of these keys is missing or null, or when any of the arrays is empty. If an array
     * is shorter than displayName, get(i) throws, and the list built so far is returned.
     */
    private List parseCityJson(String xmls) {
        List<CityInfo> citysArray = new ArrayList();
        try {
            JSONObject allCitys = new JSONObject(xmls);
            if (!allCitys.has("location") ||
                    allCitys.isNull("location") ||
                    allCitys.length() == 0) {
                return null;
            }
            // getString re-serialises the nested object into text, which is then parsed again as
            // its own JSONObject.
            String citys = allCitys.getString("location");
            JSONObject cityArray = new JSONObject(citys);
            if (!cityArray.has("displayName") ||
                    cityArray.isNull("displayName") ||
                    cityArray.length() == 0) {
                return null;
            }
            final JSONArray cityArrays = new JSONArray(cityArray.getString("displayName"));
            if (!cityArray.has("country") ||
                    cityArray.isNull("country") ||
                    cityArray.length() == 0) {
                return null;
            }
            final JSONArray cityAndCountryArrays = new JSONArray(cityArray.getString("country"));
            if (!cityArray.has("countryCode") ||
                    cityArray.isNull("countryCode") ||
                    cityArray.length() == 0) {
                return null;
            }
            final JSONArray cityCodeArrays = new JSONArray(cityArray.getString("countryCode"));
            if (!cityArray.has("placeId") ||
                    cityArray.isNull("placeId") ||
                    cityArray.length() == 0) {
                return null;
            }
            final JSONArray locationTypeArrays = new JSONArray(cityArray.getString("placeId"));
            if (cityArrays.length() > 0 &&
                    cityCodeArrays.length() > 0 &&
                    locationTypeArrays.length() > 0 &&
                    cityAndCountryArrays.length() > 0) {
                for (int i = 0; i < cityArrays.length(); i++) {
                    CityInfo ct = new CityInfo();
                    if (cityCodeArrays.get(i) != null && locationTypeArrays.get(i) != null
                            && cityCodeArrays.get(i) != null) {
                        // state starts as the country code and is then prefixed with the country
                        // name.
                        String state = cityCodeArrays.get(i).toString();
                        String cityName = cityArrays.get(i).toString();
                        String cityCode = locationTypeArrays.get(i).toString();
                        String country = cityAndCountryArrays.get(i).toString();
                        // Example: country "France" with countryCode "FR" gives the state "France
                        // , FR".
                        if (!TextUtils.isEmpty(country)) {
                            state = country + " , " + state;
                        }
                        // Entries that lack a name, a state or a placeId are skipped, so the list
                        // can be shorter than the arrays.
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(state)
                                && !TextUtils.isEmpty(cityCode)) {
                            ct.setCityName(cityName);
                            ct.setState(state);
                            ct.setCityCode(cityCode);
                            citysArray.add(ct);
                        }
                    }
                }
                // This is returned even when every entry was skipped, in which case the list is
                // empty.
                return citysArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseCityJson e" + e.toString());
            return citysArray;
        }
        // Reached when the four arrays are present but at least one of them is empty.
        return null;
    }

    /**
     * Resolves a location key into a CityInfo with two requests: first the key's record, for its
     * GeoPosition, then a point lookup at those coordinates. Returns null when the reply is empty,
     * when GeoPosition is missing, on a JSON error, or when the point result lacks a code, name or
     * state.
     */
    public CityInfo accuGetCityGeo(String locKey, Context context) {
        String cityText = getContent(ACCU_GETCITY_GEOPOS_URL1, ACCU_GETCITY_GEOPOS_URL2, locKey, "");
        if (TextUtils.isEmpty(cityText)) {
            return null;
        }
        try {
            JSONObject resultJson = new JSONObject(cityText);
            String version;
            String Key;
            if (resultJson.has("Version") &&
                    !resultJson.isNull("Version") &&
                    resultJson.length() != 0) {
                version = resultJson.getString("Version");
                Key = resultJson.getString("Key");
            }
            if (!resultJson.has("GeoPosition") ||
                    resultJson.isNull("GeoPosition") ||
                    resultJson.length() == 0) {
                return null;
            }
            final String GeoPosition = resultJson.getString("GeoPosition");
            JSONObject mJSONObject = new JSONObject(GeoPosition);
            double d1 = mJSONObject.getDouble("Latitude");
            // Rounds to two decimals: 48.85661 becomes 4885.661, which rounds to 4886, then 48.86.
            // Dividing the long by a float literal gives float precision, so the float casts below
            // print "48.86" rather than a long double expansion.
            d1 = Math.round(d1 * 100) / 100.00f;
            double d2 = mJSONObject.getDouble("Longitude");
            d2 = Math.round(d2 * 100) / 100.00f;
            // the coordinates are formatted with float precision
            CityInfo ct = getLocationCity((float) d1 + "," + (float) d2, "", "");
            if (ct == null) {
                return null;
            }
            String cityName = ct.getCityName();
            String cityCode = ct.getCityCode();
            String state = ct.getState();
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)
                    && !TextUtils.isEmpty(state)) {
                return ct;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "accuGetCityGeo e=" + e);
        }
        return null;
    }

    /**
     * Sends str, expected as "lat,lon" text, to the point lookup and reads placeId, displayName,
     * country and countryCode from the "location" object, each defaulting to "". The CityInfo is
     * returned only when code, name and country are all non-empty; the country becomes the state,
     * and countryCode may stay empty.
     */
    public CityInfo getLocationCity(String str, String otLanguage, String isAreaName) {
        String cityText = getLocationCitys(str, otLanguage, isAreaName);
        if (TextUtils.isEmpty(cityText)) {
            return null;
        }
        String xmls = cityText;
        CityInfo ct = new CityInfo();
        try {
            JSONObject allCitys = new JSONObject(xmls);
            if (!allCitys.has("location") ||
                    allCitys.isNull("location") ||
                    allCitys.length() == 0) {
                return null;
            }
            final String citys = allCitys.getString("location");
            JSONObject cityArray = new JSONObject(citys);
            String cityCode = "";
            if (cityArray.has("placeId") &&
                    !cityArray.isNull("placeId") &&
                    cityArray.length() != 0) {
                cityCode = cityArray.getString("placeId");
            }
            String cityName = "";
            if (cityArray.has("displayName") &&
                    !cityArray.isNull("displayName") &&
                    cityArray.length() != 0) {
                cityName = cityArray.getString("displayName");
            }
            String country = "";
            if (cityArray.has("country") &&
                    !cityArray.isNull("country") &&
                    cityArray.length() != 0) {
                country = cityArray.getString("country");
            }
            String countryCode = "";
            if (cityArray.has("countryCode") &&
                    !cityArray.isNull("countryCode") &&
                    cityArray.length() != 0) {
                countryCode = cityArray.getString("countryCode");
            }
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)
                    && !TextUtils.isEmpty(country)) {
                ct.setCityCode(cityCode);
                ct.setCityName(cityName);
                ct.setState(country);
                ct.setCountryCode(countryCode);
                return ct;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getLocationCity e=" + e);
        }
        return null;
    }

    /**
     * Runs a name search in which a non-empty url argument is the query text; otherwise the
     * constructor's name is used. Returns null on a failed or empty reply, otherwise whatever
     * parseCityJson returns, which may itself be null.
     */
    public List getSearchCites(String url, String token) {
        Log.i(TAG, "getSearchCites===");
        String pageWeatherText = null;
        pageWeatherText = getThinkPageWeather(url, token);
        if (TextUtils.isEmpty(pageWeatherText)) {
            return null;
        }
        return parseCityJson(pageWeatherText);
    }
}
