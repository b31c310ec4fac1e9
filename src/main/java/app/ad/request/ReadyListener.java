/*
 * Flags ready once the video finishes; volatile for cross-thread reads, never cleared here, and
 * final onVideoFinished cannot be overridden.
 */
package app.ad.request;

public class ReadyListener extends AdRequester.AdRequesterListener{
    public volatile boolean ready;
    public boolean isReady()
    {
        return ready;
    }

    @Override
    public void onClosed(AdRequester slot) {
        super.onClosed(slot);

    }



    @Override
    public final void onVideoFinished(AdRequester slot) {
        super.onVideoFinished(slot);
        ready=true;
    }
}
