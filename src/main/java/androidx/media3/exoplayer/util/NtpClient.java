package androidx.media3.exoplayer.util;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The player's clock offset from an NTP server (media3's SntpClient under the short names its
 * callers use): a guards the loading, b the values, c is set once d, the offset of the server's
 * time from {@link SystemClock#elapsedRealtime()} in ms, is known. a() asks the server.
 */
public final class NtpClient {

    /** The NTP server asked. */
    public static final String NTP_HOST = "time.android.com";

    public static final Object a = new Object();

    public static final Object b = new Object();

    public static boolean c;

    public static long d;

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 10_000;
    private static final int PACKET_SIZE = 48;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_VERSION = 3;
    private static final int NTP_LEAP_NOSYNC = 3;
    private static final int NTP_STRATUM_DEATH = 0;
    private static final int NTP_STRATUM_MAX = 15;
    /** Seconds from 1 January 1900 (NTP's epoch) to 1 January 1970. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private NtpClient() {}

    /** Asks the NTP server for the time; gives the server's time minus elapsedRealtime, in ms. */
    public static long a() throws IOException {
        InetAddress address = InetAddress.getByName(NTP_HOST);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
            if (leap == NTP_LEAP_NOSYNC) {
                throw new IOException("SNTP: Unsynchronized server");
            }
            if (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) {
                throw new IOException("SNTP: Untrusted mode: " + mode);
            }
            if (stratum == NTP_STRATUM_DEATH || stratum > NTP_STRATUM_MAX) {
                throw new IOException("SNTP: Untrusted stratum: " + stratum);
            }
            if (transmitTime == 0) {
                throw new IOException("SNTP: Zero transmitTime");
            }

            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            long ntpTime = responseTime + clockOffset;
            return ntpTime - responseTicks;
        }
    }

    private static long read32(byte[] buffer, int offset) {
        long result = 0;
        for (int i = 0; i < 4; i++) {
            result = (result << 8) | (buffer[offset + i] & 0xffL);
        }
        return result;
    }

    /** An NTP timestamp (seconds and fraction since 1900) in ms since 1970; 0 stays 0. */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            java.util.Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // Low bits random, as NTP clients do, so a reply can be matched to its request.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
