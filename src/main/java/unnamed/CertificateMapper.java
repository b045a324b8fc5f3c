/*
 * Declares one method mapping an X509 certificate to another certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateMapper {
	X509Certificate map(X509Certificate c);
}
