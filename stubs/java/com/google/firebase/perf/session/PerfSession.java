// Stand-in for Firebase Performance's session (firebase-perf is not served by the registry here):
// a session id, whether the session is verbose, and when it began; it travels in parcels.
package com.google.firebase.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.util.Timer;

import java.util.UUID;

public class PerfSession implements Parcelable {
    private final String sessionId;
    private final Timer creationTime;
    private final boolean verbose;

    public PerfSession(String sessionId, Timer creationTime) {
        this.sessionId = sessionId;
        this.creationTime = creationTime;
        this.verbose = false;
    }

    private PerfSession(Parcel in) {
        sessionId = in.readString();
        verbose = in.readByte() != 0;
        creationTime = in.readParcelable(Timer.class.getClassLoader());
    }

    /** A new session with a fresh random id, begun now. */
    public static PerfSession create() {
        return new PerfSession(UUID.randomUUID().toString().replace("-", ""), new Timer());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeByte((byte) (verbose ? 1 : 0));
        dest.writeParcelable(creationTime, 0);
    }

    public static final Creator<PerfSession> CREATOR = new Creator<PerfSession>() {
        @Override
        public PerfSession createFromParcel(Parcel source) {
            return new PerfSession(source);
        }

        @Override
        public PerfSession[] newArray(int size) {
            return new PerfSession[size];
        }
    };
}
