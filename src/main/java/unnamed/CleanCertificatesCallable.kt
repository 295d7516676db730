/*
 * Produces a host's certificate list as X509Certificate on each invoke. It uses the trust holder's
 * chain cleaner when one is present, and otherwise passes the given certificates through
 * unchanged.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CleanCertificatesCallable(
  private val trustHolder: TrustHolder,
  private val certificates: List<Certificate>,
  private val hostname: String,
) : () -> List<X509Certificate> {
  private val list: List<X509Certificate>
    get() {
      val certificateList = trustHolder.certificateChainCleaner?.let {
            it.clean(certificates, hostname)
          } ?: certificates

      return certificateList.map { it as X509Certificate }
    }

  override fun invoke(): List<X509Certificate> = list
}
