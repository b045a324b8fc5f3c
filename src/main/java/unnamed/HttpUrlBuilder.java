/*
 * parse checks and normalizes a URL and keeps it in uri, and build turns it into an HttpUrl, so
 * parse must succeed before build is called.
 */
package unnamed;

import java.net.URI;

/**
 * Parses an http or https URL, against a base URL if given, into an HttpUrl.
 */
public final class HttpUrlBuilder {
    public URI uri;

    public final HttpUrlBuilder parse(HttpUrl base, String input) {
        // URI.create throws IllegalArgumentException on bad syntax.
        URI parsed = URI.create(input.trim());
        // A relative input is resolved against base; with no base it then fails the scheme check.
        if (base != null && !parsed.isAbsolute()) {
            parsed = URI.create(base.toString()).resolve(parsed);
        }
        String scheme = parsed.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        if (parsed.getHost() == null) {
            throw new IllegalArgumentException("Invalid URL host: " + input);
        }
        // normalize drops "." and ".." segments, so "/a/./b/../c" becomes "/a/c".
        this.uri = parsed.normalize();
        return this;
    }

    public final HttpUrl build() {
        // build without a successful parse throws.
        if (uri == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpUrl(uri.toString());
    }
}
