package unnamed;

/** An http or https URL as HttpUrlBuilder parsed and normalized it; its text is its identity. */
public final class HttpUrl {
    public final String url;

    public HttpUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
