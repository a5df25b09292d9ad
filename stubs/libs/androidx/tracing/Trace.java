// Stand-in for androidx.tracing:tracing (not served here; Glide 4.16 calls it around building its registry, so
// without it every image load fails): the sections go to the platform's android.os.Trace.
package androidx.tracing;

public final class Trace {
  private Trace() {
  }

  public static void beginSection(String label) {
    android.os.Trace.beginSection(label);
  }

  public static void endSection() {
    android.os.Trace.endSection();
  }
}
