package com.transsion.syvanix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a short-video channel (from the server's JSON): its key, its title, and either its
 * options or, for a range filter, its span.
 */
public class Item implements Serializable {
    private String filterType;
    private String title;
    private List<FilterVal> filterValsV2;
    private RangeValue rangeVals;

    public String getFilterType() {
        return filterType;
    }

    public String getTitle() {
        return title;
    }

    /** The options; empty for a range filter. */
    public List<FilterVal> getFilterValsV2() {
        return filterValsV2 == null ? new ArrayList<>() : filterValsV2;
    }

    /** The span of a range filter; null for an option filter. */
    public RangeValue getRangeVals() {
        return rangeVals;
    }
}
