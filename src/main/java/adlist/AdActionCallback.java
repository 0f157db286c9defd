/*
 * Receives an ad-action request's response body or its I/O failure.
 */
package adlist;

import java.io.IOException;

import org.json.simple.parser.ParseException;

public interface AdActionCallback {
  void onSuccess(String response) throws ParseException;
  void onError(IOException e);
}
