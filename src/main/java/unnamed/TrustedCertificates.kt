/*
 * Finds the CA certificate that issued a given certificate: CAs are grouped by subject name at
 * construction, and a lookup takes the group matching the certificate's issuer name and returns
 * the first whose public key verifies its signature.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * CA certificates indexed by their subject, used to find the certificate that issued
 * and signed a given certificate.
 */
class TrustedCertificates(vararg caCerts: X509Certificate) : IssuerLookup {

    @JvmField
    val certificatesByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Several CAs can share a subject name, so each name maps to an insertion-ordered set.
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        certificatesByIssuer = map
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        return certificatesByIssuer[cert.issuerX500Principal]
                ?.find {
                    // Any verification failure counts as no match; null is returned when no name
                    // matches or no key verifies.
                    try {
                        cert.verify(it.publicKey)
                        return@find true
                    } catch (e: Exception) {
                        return@find false
                    }
                }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is TrustedCertificates && other.certificatesByIssuer == this.certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }

}
