/*
 * Holds a serializable tree of listing data: a country name and code, a list of HzBean entries,
 * each with a list of WeekBean days, each with a list of ProgramListBean shows. Every level is a
 * plain holder with getters and setters, and nothing here fills, checks or sorts the data. Setters
 * keep the list reference they are given rather than a copy. Any field never set reads back as
 * null, including the lists.
 */
package com.daldalia.xradio.notification;

import java.io.Serializable;
import java.util.List;

public class LocalFmBean implements Serializable {
    /**
     * Fixing this value lets Java serialization read back instances written by builds that share
     * it; changing it makes previously stored instances fail to deserialize.
     */
    private static final long serialVersionUID = 8350717566398097662L;
    private String country;
    private String countryCode;
    /**
     * Null until setHz is called; the setter stores the caller's list itself, so later changes to
     * that list are seen here.
     */
    private List<HzBean> hz;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<HzBean> getHz() {
        return hz;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHz(List<HzBean> hz) {
        this.hz = hz;
    }

    @Override
    public String toString() {
        // The hz list prints through List.toString, which calls each element's toString, so the
        // whole nested tree appears in one string.
        return "LocalFmBean{" +
                "country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", hz=" + hz +
                '}';
    }

    /**
     * One entry under a country, holding two strings and its own day list; nested static, so it
     * needs no outer LocalFmBean instance.
     */
    public static class HzBean implements Serializable {
        private static final long serialVersionUID = -8455663466032534692L;
        private String fmName;
        private String hz;
        private List<WeekBean> week;

        public String getFmName() {
            return fmName;
        }

        public String getHz() {
            return hz;
        }

        public List<WeekBean> getWeek() {
            return week;
        }

        public void setFmName(String fmName) {
            this.fmName = fmName;
        }

        public void setHz(String hz) {
            this.hz = hz;
        }

        public void setWeek(List<WeekBean> week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // Prints hz before fmName, the reverse of the field order.
            return "HzBean{" +
                    "hz='" + hz + '\'' +
                    ", fmName='" + fmName + '\'' +
                    ", week=" + week +
                    '}';
        }

        /**
         * Groups a day string with the shows listed for it; programList may be null if never set.
         */
        public static class WeekBean implements Serializable {
            private static final long serialVersionUID = 4409414858152449014L;
            private String day;
            private List<ProgramListBean> programList;

            public String getDay() {
                return day;
            }

            public List<ProgramListBean> getProgramList() {
                return programList;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setProgramList(List<ProgramListBean> programList) {
                this.programList = programList;
            }

            @Override
            public String toString() {
                return "WeekBean{" +
                        "day='" + day + '\'' +
                        ", programList=" + programList +
                        '}';
            }

            /**
             * Leaf of the tree: show time and zone are kept as raw strings with no parsing or
             * format check.
             */
            public static class ProgramListBean implements Serializable {
                private static final long serialVersionUID = -600556150514003867L;
                private String showName;
                private String showTime;
                private String showZone;

                public String getShowName() {
                    return showName;
                }

                public String getShowTime() {
                    return showTime;
                }

                public String getShowZone() {
                    return showZone;
                }

                public void setShowName(String showName) {
                    this.showName = showName;
                }

                public void setShowTime(String showTime) {
                    this.showTime = showTime;
                }

                public void setShowZone(String showZone) {
                    this.showZone = showZone;
                }

                @Override
                public String toString() {
                    return "ProgramListBean{" +
                            "showName='" + showName + '\'' +
                            ", showTime='" + showTime + '\'' +
                            ", showZone='" + showZone + '\'' +
                            '}';
                }
            }
        }
    }
}
