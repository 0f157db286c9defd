/*
 * Holds process-wide threading helpers: a single-thread executor that runs submitted tasks one at
 * a time in submission order, and a Handler bound to the main Looper.
 */
package adlist;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdThreads {
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
