/*
 * Decides whether the online feature may be shown for the running app. Packages on the built-in
 * list pass at once. Otherwise the app's package name must appear in a comma-separated list read
 * from a remote-config content provider, and its signing certificate's public key text must then
 * match an entry in a second list. Any failure while reading a list is logged and counts as no
 * match, and queries run only on API 26 or newer, so older devices pass only through the built-in
 * list.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;


public abstract class RemoteConfigHelper {

    /**
     * Package names that skip both remote checks entirely.
     */
    public static final String[] allowedPackages = {"com.transsion.fmradio", "com.daldalia.xradio"};

    public static boolean shouldShowOnline(Context context) {
        for (String pkg : allowedPackages) {
            if (pkg.equals(context.getPackageName())) {
                return true;
            }
        }

        // Stays null if reading the signature fails, which later skips the signature check and
        // makes the method return false.
        String publicKey = null;
        try {
            // 64 = PackageManager.GET_SIGNATURES
            Signature sig = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0];
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            // Only the first signature is used; its certificate bytes are parsed as X.509, and the
            // public key's toString text is what gets compared against the config list.
            X509Certificate x509cert = (X509Certificate) certificatefactory.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
            publicKey = x509cert.getPublicKey().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor cursor = null;
        boolean isPkgnameMatch = false;
        try {
            Uri uri = Uri.parse("content://com.obdaza.cloudControl.RemoteConfigProvider/config/os_com_dorverix_fmradio_crossprocess_request_fmradio_pkgname");
            // Below API 26 the query is skipped and the cursor stays null, so no package can
            // match.
            if (Build.VERSION.SDK_INT >= 26) {
                cursor = context.getContentResolver().query(uri, null, null, null);
            }
            // Only the first row of the result is read.
            if (cursor != null && cursor.moveToNext()) {
                String pkgnames = cursor.getString(cursor.getColumnIndex("os_com_dorverix_fmradio_crossprocess_request_fmradio_pkgname"));

                if (!TextUtils.isEmpty(pkgnames)) {
                    // Entries are compared exactly, with no trimming, so a list "a.b, c.d" does
                    // not match the package "c.d" because of the leading space.
                    String[] arr_pkgname = pkgnames.split(",");
                    for (String p : arr_pkgname) {
                        if (context.getPackageName().equals(p)) {
                            isPkgnameMatch = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RemoteConfigHelper", "checkShowOnLineIfNeed os_com_dorverix_fmradio_crossprocess_request_fmradio_pkgname Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (isPkgnameMatch) { //如果通过包名校验或在配置的内
            boolean isoverseaIp_sigmatch = false;
            if (!TextUtils.isEmpty(publicKey)) {
                try {
                    Uri uri2 = Uri.parse("content://com.obdaza.cloudControl.RemoteConfigProvider/config/os_com_dorverix_fmradio_crossprocess_request_fmradio_signature");

                    if (Build.VERSION.SDK_INT >= 26) {
                        // The cursor variable is reused here; the first cursor was already closed
                        // in the earlier finally block.
                        cursor = context.getContentResolver().query(uri2, null, null, null);
                    }
                    // A null cursor or an empty result accepts any key, as does an empty column
                    // value below; a row whose list has no matching entry rejects.
                    if (cursor != null && cursor.getCount() != 0) {
                        if (cursor.moveToNext()) {
                            String sigs = cursor.getString(cursor.getColumnIndex("os_com_dorverix_fmradio_crossprocess_request_fmradio_signature"));

                            if (!TextUtils.isEmpty(sigs)) {
                                String[] arr_sig = sigs.split(",");
                                for (String s : arr_sig) {
                                    if (publicKey.equals(s)) {
                                        isoverseaIp_sigmatch = true;
                                        break;
                                    }
                                }
                            } else {
                                // an empty signature list accepts any signature
                                isoverseaIp_sigmatch = true;
                            }
                        }
                    } else {
                        // no signature config available: accept
                        isoverseaIp_sigmatch = true;
                    }
                } catch (Exception e) {
                    // An exception here leaves the match false, so the method returns false.
                    e.printStackTrace();
                    Log.e("RemoteConfigHelper", "checkShowOnLineIfNeed os_com_dorverix_fmradio_crossprocess_request_fmradio_signature Exception " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            if (isoverseaIp_sigmatch) {
                return true;
            }
        }
        return false;
    }
}
