package com.google.firebase.perf.v1;

/** The app's process state while a trace ran: here a trace that saw both foreground and background. */
public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
