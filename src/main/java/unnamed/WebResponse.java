package unnamed;

/** A reply as the web layer delivers it, before it is converted to an HttpResponse. */
public final class WebResponse {
}
