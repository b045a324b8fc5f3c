/*
 * Decides, as an SSL HostnameVerifier, whether a host name matches a Subject Alternative Name in
 * the peer certificate. verify rejects non-ASCII hosts and passes the first peer certificate to
 * matchesCertificate. A host that matches Durations.IPV6_PATTERN is compared, after normalizing,
 * with IP address entries (SAN type 7). Any other host is matched, with wildcard rules, against
 * DNS name entries (SAN type 2). An SSLException while reading the peer certificates, or a
 * certificate that cannot be parsed, gives no match.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies that a hostname matches a Subject Alternative Name (SAN) of the peer's SSL certificate.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    /** The singleton instance of this class. */
    public static final CertificateHostnameVerifier DEFAULT = new CertificateHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        // getClass on each argument throws NullPointerException for a null host or session before
        // any work is done.
        host.getClass();
        session.getClass();
        try {
            // Only the first certificate in the peer chain is checked, and a non-ASCII host fails
            // before the certificate is read.
            return isAscii(host) && matchesCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static boolean matchesCertificate(String host, X509Certificate x509Certificate) {
        host.getClass();
        ValueHolder3 pattern = Durations.IPV6_PATTERN;
    
        pattern.getClass();
        // A host matching the pattern is compared only with IP address entries, and any other host
        // only with DNS name entries.
        return ((Pattern) pattern.value).matcher(host).matches()
                ? CertificateHostnameVerifier.matchesNumericCertificate(host, x509Certificate)
                : matchesDnsCertificate(host, x509Certificate);
    }

    private static boolean matchesNumericCertificate(String host, X509Certificate x509Certificate) {
        // Both sides go through StringUtil.normalize, so normalized forms are compared rather than
        // raw text.
        String normalizeRequestUrl = StringUtil.normalize(host);
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
      
        for (String str2 : subjectAltNames) {
            if (AnnotationMapBuilder.objectsEqual(normalizeRequestUrl,
                    StringUtil.normalize(str2))) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesDnsCertificate(String host, X509Certificate x509Certificate) {
        // ASCII hosts are lowercased with Locale.US, so matching ignores case and the default
        // locale's rules.
        String lowerCase = isAscii(host)
                ? host.toLowerCase(Locale.US)
                : host;
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
 
        for (String str2 : subjectAltNames) {
            if (verifyHostname(lowerCase, str2)) {
                return true;
            }
        }

        return false;
    }

    // Matches the host (first argument) against a certificate name that may hold a leading "*." wildcard.
    private static boolean verifyHostname(String pattern, String hostname) {
        // On either side, an empty name, a name starting with a dot or a name ending in ".." never
        // matches.
        if (pattern.length() != 0
                && !pattern.startsWith(".")
                && !pattern.endsWith("..")
                && hostname != null
                && hostname.length() != 0
                && !hostname.startsWith(".")
                && !hostname.endsWith("..")) {
            // Both names get a trailing dot, so "a.com" and "a.com." compare equal as "a.com.".
            if (!pattern.endsWith(".")) {
                pattern =
                        pattern
                                + '.';
            }

            if (!hostname.endsWith(".")) {
                StringBuilder sb = new StringBuilder();
                sb.append(hostname);
                sb.append('.');
              hostname = sb.toString();
            }

            String lowerCase = hostname;
            if (isAscii(hostname)) {
                Locale locale = Locale.US;
                lowerCase = hostname.toLowerCase(locale);
                lowerCase.getClass();
            }

            hostname = lowerCase;
            // Without a "*", the certificate name must equal the host exactly once both are
            // lowercased.
            if (!lowerCase.contains("*")) {
                return pattern.equals(lowerCase);
            } else if (!hostname.startsWith("*.")
                    || hostname.indexOf('*', 1) != -1
                    || pattern.length() < hostname.length()
                    || "*.".equals(hostname)) {
                // A wildcard is only accepted as a leading "*." with no other "*". A bare "*." is
                // refused, as is a certificate name longer than the host.
                return false;
            } else {
                // Dropping the "*" keeps the dot, e.g. "*.example.com." becomes ".example.com.".
                hostname = hostname.substring(1);
                if (!pattern.endsWith(hostname)) {
                    return false;
                } else {
                    int wildcardIndex = pattern.length() - hostname.length();
                    return wildcardIndex <= 0
                            || pattern.lastIndexOf('.', wildcardIndex - 1) == -1;
                }
            }
        }

        return false;
    }

    /**
     * Collects the string value of each SAN entry whose type code equals type, skipping entries
     * that are null, shorter than two or have a null value. A certificate with no SANs, or one
     * that cannot be parsed, gives EMPTY_LIST.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result;
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return EmptyValues.EMPTY_LIST;
            } else {
                result = new ArrayList<>();

                for (List entry : subjectAltNames) {
                    if (entry != null && entry.size() >= 2 && AnnotationMapBuilder.objectsEqual(entry.get(0), type)) {
                        Object altName = entry.get(1);
                        if (altName == null) {
                            continue;
                        }

                        result.add((String) altName);
                    }
                }
            }
        } catch (CertificateParsingException e) {
            result = EmptyValues.EMPTY_LIST;
        }

        return result;
    }

    // True when the UTF-8 encoding of the text is as long as the text itself.
    public static boolean isAscii(String text) {
        String value = text;
        int byteCount = 0;
        int index = 0;
        int endIndex = text.length();
        if (endIndex >= 0) {
            if (!(endIndex <= value.length())) {
                ErrorReporter.reportRangeError("endIndex > string.length: ", endIndex, " > ", value.length());
                return false;
            }
        } else {
            ErrorReporter.reportError(PaintFactory.concatAround(endIndex, "endIndex < beginIndex: ", " < 0"));
            return false;
        }

        // Counts UTF-8 bytes for each char: 1 below 128, 2 below 2048, 3 for other non-surrogates,
        // 4 for a surrogate pair (which uses two chars) and 1 for a lone surrogate. The result is
        // true when this total equals the char count, e.g. "é" gives 2 bytes for 1 char and
        // returns false.
        while (index < endIndex) {
            char current = value.charAt(index);
            int total;
            short step;
            if (current < 128) {
                total = byteCount + 1;
                step = 1;
            } else if (current < 2048) {
                total = byteCount + 2;
                step = 1;
            } else {
                if (current < '\ud800' || current > '\udfff') {
                    total = byteCount + 3;
                    step = 1;
                    byteCount = total;
                    index += step;
                    continue;
                }

                // A low surrogate with no high surrogate before it counts as one byte.
                if (current > '\udbff') {
                    total = byteCount + 1;
                    ++index;
                    byteCount = total;
                    continue;
                }

                char next;
                if (index + 1 < endIndex) {
                    next = value.charAt(index + 1);
                } else {
                    // At the end of the text, next is 0, which fails the pair check below.
                    next = 0;
                }

                if (next >= '\udc00' && next <= '\udfff') {
                    total = byteCount + 4;
                    step = 2;
                } else {
                    total = byteCount + 1;
                    ++index;
                    byteCount = total;
                    continue;
                }
            }

            byteCount = total;
            index += step;
        }

        return endIndex == byteCount;
    }
}
