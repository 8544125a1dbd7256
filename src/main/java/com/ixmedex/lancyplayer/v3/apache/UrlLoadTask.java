package com.ixmedex.lancyplayer.v3.apache;

import android.os.Message;

import com.ixmedex.lancyplayer.v3.apache.data.SourceLoader;

/**
 * Runnable task that fetches a media URL from the source loader
 * and sends the result to the player handler.
 */
class UrlLoadTask implements Runnable {

    private String url;
    final TvLivePlayerActivity activity;

    public UrlLoadTask(TvLivePlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Runs off the UI thread, and the resulting URL is played through handler case 307.
            String mediaUrl = SourceLoader.getMediaUrl(url);

            Message msg = new Message();
            msg.what = 307;
            msg.obj = mediaUrl;

            activity.uiHandler.sendMessage(msg);
        } catch (Exception e) {
            // A failed lookup is handled like a playback error: the next source is tried.
            e.printStackTrace();
            activity.uiHandler.post(activity::nextSource);
        }
    }
}
