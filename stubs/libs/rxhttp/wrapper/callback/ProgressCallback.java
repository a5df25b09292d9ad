// Stand-in for the rxhttp library (not served in a matching version): receives upload progress (percent, bytes sent, total bytes).
package rxhttp.wrapper.callback;

public interface ProgressCallback {
    void onProgress(int progress, long currentSize, long totalSize);
}
