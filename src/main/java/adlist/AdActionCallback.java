package adlist;

import java.io.IOException;

import errors.AdFetchException;

/**
 * Both methods are called from AdActionSender.run, on whatever thread runs it, not on the main
 * thread.
 */
public interface AdActionCallback {
  void onSuccess(String response) throws AdFetchException;
  void onError(IOException e);
}
