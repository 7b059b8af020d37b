package me;

import java.io.File;

import app.util2.SessionRecord;

/**
 * The files a native crash session left behind, and the record of how the process ended; each
 * getter gives null when the session wrote no such file.
 */
public interface GdprDialogState {
    /** The minidump file. */
    File a();

    /** The record of the process exit, or null when the session holds none. */
    SessionRecord b();

    /** The session's metadata file. */
    File c();

    /** The session file. */
    File f();

    /** The app description file. */
    File g();

    /** The device description file. */
    File h();

    /** The operating system description file. */
    File i();
}
