/* Stand-in for the Sina video SDK (com.sina.sinavideo.sdk, not served): the playlist listener. */
package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

public class VDVideoExtListeners {

    public interface OnVDVideoPlaylistListener {
        void onPlaylistClick(VDVideoInfo info, int index);
    }
}
