/*
 * Connects SSLSocket handling to the SocketPlatform contract through Android's SSLSockets API.
 * Before the handshake, configureTls turns on session tickets and sets the ALPN protocol names.
 * Afterwards, getSelectedProtocol reads back the negotiated protocol. Support depends on a
 * ProtocolUtils flag and API level 29.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketPlatform {
  override fun isSupported(sslSocket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(
      sslSocket)
  }

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val protocol = sslSocket.applicationProtocol
    // An empty or null protocol means none was negotiated, and both cases become null for callers.
    return if (protocol == null || protocol == "") null else protocol
  }

  override val isAndroidSupported: Boolean
    get() = PlatformCheck.isAvailable

  @SuppressLint("NewApi")
  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SSLSockets.setUseSessionTickets(
        sslSocket, true)

      val sslParameters = sslSocket.sslParameters

      val names = ProtocolUtils.protocolNames(protocols)
      sslParameters.applicationProtocols = names.toTypedArray<String>()

      // The edited parameters must be assigned back to the socket for the new protocol list to
      // apply.
      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // Rejected settings raise IllegalArgumentException, which is rethrown as IOException so
      // callers handle one failure type.
      throw IOException("Android internal error", iae)
    }
  }

  object PlatformCheck {
    val isAvailable: Boolean
      get() = ProtocolUtils.isApplicationProtocolSupported &&
          Build.VERSION.SDK_INT >= 29
  }
}
