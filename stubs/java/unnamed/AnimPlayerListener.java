// Stand-in for the VAP animation player's listener, under the name the app's code imports it by:
// start, each rendered frame, completion, failure and teardown of a played video.
package unnamed;

public interface AnimPlayerListener {
    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
