/*
 * Sends one ad action to a server as a form-encoded POST when run, for example on
 * AdThreads.executor, and hands the outcome to an AdActionCallback. run reads the whole response
 * into one string and passes it to onSuccess. Any IOException goes to onError instead, including
 * the one HttpURLConnection raises when reading the body of an error status. Only adId may be
 * null, and it is sent as an empty value; the other three fields go to URLEncoder.encode as they
 * are.
 */
package adlist;

import results.AdActionResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.simple.parser.ParseException;

public final class AdActionSender implements Runnable {
  public final String adId;
  public final String action;
  public final String itemId;
  public final String packageName;
  public final AdActionCallback callback;

  public AdActionSender(String adId, String action, String itemId, String packageName, AdActionCallback callback) {
    this.adId = adId;
    this.action = action;
    this.itemId = itemId;
    this.packageName = packageName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The endpoint comes from the adActionUrl system property and falls back to a built-in default
    // when that property is unset.
    String apiUrl = System.getProperty("adActionUrl", "https://www.service.example/api/ad-action");
    HttpURLConnection connection = null;
    try {
      URL urlConn = new URL(apiUrl);
      connection = (HttpURLConnection) urlConn.openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);

      // Prepare POST data
      String data = "ad_id=" + URLEncoder.encode(adId == null ? "" : adId, "UTF-8") +
                    "&ad_action=" + URLEncoder.encode(action, "UTF-8") +
                    "&ad_item_id=" + URLEncoder.encode(itemId, "UTF-8") +
                    "&app_package=" + URLEncoder.encode(packageName, "UTF-8");

      // Send POST data
      try (OutputStream os = connection.getOutputStream()) {
        // The body is written as UTF-8 to match the UTF-8 percent-encoding of the values, and
        // closing the stream ends the body before the response is read.
        os.write(data.getBytes("UTF-8"));
      }

      // Get Response
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(connection.getInputStream()))) {
        StringBuilder response = new StringBuilder();
        String line;
        // readLine drops line terminators, so a multi-line body reaches onSuccess joined with no
        // separators.
        while ((line = reader.readLine()) != null) {
          response.append(line);
        }
        callback.onSuccess(response.toString());
      } catch (ParseException e) {
        // A ParseException from onSuccess is rethrown unchecked, so it leaves run rather than
        // reaching onError.
        throw new RuntimeException(e);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // onError runs on the same thread as run, after the stack trace is printed.
      callback.onError(e);
    } finally {
      // Also releases the error stream of a failed request.
      if (connection != null) connection.disconnect();
    }
  }
}
