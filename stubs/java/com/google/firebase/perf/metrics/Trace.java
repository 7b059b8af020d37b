// Stand-in for Firebase Performance's custom trace (firebase-perf is not served by the registry
// here): a named span with its counters and sub-traces, which travels in parcels. Nothing is sent.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Trace implements Parcelable {
    private final String name;
    private final Map<String, Counter> counters = new LinkedHashMap<>();
    private final List<Trace> subtraces = new ArrayList<>();
    private final Timer startTime;
    private final Timer endTime;

    /** Reads a trace written by writeToParcel; dataOnly marks a copy that only carries data. */
    public Trace(Parcel in, boolean dataOnly) {
        name = in.readString();
        in.readList(subtraces, Trace.class.getClassLoader());
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Counter counter = in.readParcelable(Counter.class.getClassLoader());
            counters.put(counter.getName(), counter);
        }
        startTime = in.readParcelable(Timer.class.getClassLoader());
        endTime = in.readParcelable(Timer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(subtraces);
        dest.writeInt(counters.size());
        for (Counter counter : counters.values()) {
            dest.writeParcelable(counter, 0);
        }
        dest.writeParcelable(startTime, 0);
        dest.writeParcelable(endTime, 0);
    }

    public static final Creator<Trace> CREATOR = new Creator<Trace>() {
        @Override
        public Trace createFromParcel(Parcel source) {
            return new Trace(source, false);
        }

        @Override
        public Trace[] newArray(int size) {
            return new Trace[size];
        }
    };
}
