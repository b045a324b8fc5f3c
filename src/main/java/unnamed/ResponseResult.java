/*
 * Immutable holder for one response's status code, body bytes, header list and any error, each set
 * once in the constructor.
 */
package unnamed;

import java.util.List;

public final class ResponseResult
{
  public final int statusCode;
  public final byte[] body;
  public final List headers;
  public final Exception error;

  public ResponseResult(int statusCode, byte[] body, List headers, Exception error)
  {
    this.statusCode = statusCode;
    this.body = body;
    this.headers = headers;
    this.error = error;
  }
}
