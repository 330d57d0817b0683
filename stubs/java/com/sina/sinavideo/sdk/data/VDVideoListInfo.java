/* Stand-in for the Sina video SDK (com.sina.sinavideo.sdk, not served): the list of videos to play. */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDVideoListInfo {

    private final List<VDVideoInfo> mVideoList = new ArrayList<VDVideoInfo>();

    public void addVideoInfo(VDVideoInfo info) {
        mVideoList.add(info);
    }

    public int getVideoListSize() {
        return mVideoList.size();
    }

    public VDVideoInfo getVideoInfo(int index) {
        return mVideoList.get(index);
    }
}
