package com.google.android.exoplayer2.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The write side of an atomic file: writes go to the target file, and closing flushes and syncs
 * them to the device before the file is closed, so a later reader sees all of it or the backup.
 */
public final class AtomicFileOutputStream extends OutputStream {
    private final FileOutputStream out;
    private boolean closed;

    /** mode 0 opens the file for writing from its start; any other mode appends. */
    public AtomicFileOutputStream(File file, int mode) throws FileNotFoundException {
        this.out = new FileOutputStream(file, mode != 0);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        flush();
        try {
            out.getFD().sync();
        } catch (IOException e) {
            PlayerHelpers.Q("AtomicFile", "Failed to sync file descriptor:" + e);
        }
        out.close();
    }
}
