/*
 * Supplies Android TLS behaviour through a preference-ordered list of socket policies, filtered
 * once by isSupported(). configureTls() and getSelectedProtocol() both use the first policy whose
 * matchesSocket() accepts the socket. Chain cleaning prefers the platform trust manager
 * extensions, and cleartext checks go to NetworkSecurityPolicy.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import cert.BasicCertificateChainCleaner
import cert.CertificateChainCleaner
import app.device.DeviceHelper
import socket.Android10SocketPolicy
import socket.AndroidCertificateChainCleaner
import socket.ArenaProvider
import socket.BouncyCastleProvider
import socket.ConscryptProvider
import socket.ProviderSocketPolicy
import socket.SocketAdapterPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidSocketAdapter : SocketAdapter(0) {
    companion object{
        /**
         * Evaluated once when the companion loads: true only on a Dalvik VM at API level 29 (Q) or
         * later.
         */
        val isDalvikAndroid10Plus: Boolean = DeviceHelper.isDalvikVm() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /** Socket policies usable on this device, in order of preference. */
    val providers: List<SocketAdapterPolicy> = listOfNotNull(
        if (DeviceHelper.isDalvikVm() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Android10SocketPolicy()
        } else {
            null
        },
        ProviderSocketPolicy(ArenaProvider.factory),
        ProviderSocketPolicy(ConscryptProvider.factory),
        ProviderSocketPolicy(BouncyCastleProvider.factory),
    ).filter(SocketAdapterPolicy::isSupported)

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        val cleaner = extensions?.let { AndroidCertificateChainCleaner(trustManager, it) }
        // Either way the caller receives a non-null cleaner.
        return cleaner ?: BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>,
    ) {
        // If no policy matches, the socket is left unconfigured, and getSelectedProtocol()
        // likewise returns null.
        providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.configureTlsSocket(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        providers.firstOrNull { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

}
