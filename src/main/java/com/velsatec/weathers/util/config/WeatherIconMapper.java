/*
 * Converts a TWC weather icon number into the matching number of the other icon set with one
 * switch, where several TWC codes often share one result. There is no state, and every code not
 * listed falls back to 9.
 */
package com.velsatec.weathers.util.config;

/**
 * Maps TWC icon codes to AccuWeather icon codes.
 *
 */
public class WeatherIconMapper {
    /**
     * Pure lookup with no side effects. For example, 0, 23 and 24 all give 32; 32 gives 1 and 31
     * gives 33.
     */
    public static int parseTwcIconToAccuIcon(int twcIcon) {
        int commonIcon;
        switch (twcIcon) {
            case 0:
            case 23:
            case 24:
                commonIcon = 32;
                break;
            // Codes 1 to 4 collapse into the single result 15.
            case 1:
            case 2:
            case 3:
            case 4:
                commonIcon = 15;
                break;
            case 5:
            case 7:
                commonIcon = 29;
                break;
            case 6:
            case 17:
            case 18:
            case 35:
                commonIcon = 25;
                break;
            case 8:
                commonIcon = 26;
                break;
            case 9:
            case 10:
            case 11:
            case 39:
                commonIcon = 12;
                break;
            case 12:
            case 40:
                commonIcon = 18;
                break;
            // Code 13 has its own result, 19, which differs from 12 and 40, both of which give 18.
            case 13:
                commonIcon = 19;
                break;
            case 14:
            case 15:
            case 16:
            case 42:
            case 43:
                commonIcon = 22;
                break;
            // Codes 19 to 22 form one group, which maps to 11.
            case 19:
            case 20:
            case 21:
            case 22:
                commonIcon = 11;
                break;
            case 25:
                commonIcon = 24;
                break;
            case 26:
            case 29:
            case 30:
                commonIcon = 7;
                break;
            case 27:
                commonIcon = 38;
                break;
            case 28:
                commonIcon = 6;
                break;
            case 31:
                commonIcon = 33;
                break;
            case 32:
                commonIcon = 1;
                break;
            case 33:
                commonIcon = 34;
                break;
            case 34:
                commonIcon = 2;
                break;
            case 36:
                commonIcon = 30;
                break;
            case 37:
            case 38:
                commonIcon = 17;
                break;
            case 41:
                commonIcon = 23;
                break;
            case 45:
                commonIcon = 40;
                break;
            case 46:
                commonIcon = 44;
                break;
            case 47:
                commonIcon = 41;
                break;
            // Reached by 44, by every code of 48 or above and by negative codes; all of them
            // return 9.
            default:
                commonIcon = 9;
        }
        return commonIcon;
    }
}
