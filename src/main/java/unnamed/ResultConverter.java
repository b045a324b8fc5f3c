/*
 * Single-method interface that maps a WebResponse to an HttpResponse.
 */
package unnamed;

public interface ResultConverter {
    HttpResponse convert(WebResponse httpWebResponse);
}
