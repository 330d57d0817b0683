/* Stand-in for the Sina video SDK (com.sina.sinavideo.sdk, not served): the resolutions of a video (kept by reference). */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDResolutionData {

    private final List<VDResolution> mResolutionList = new ArrayList<VDResolution>();

    public void addResolution(VDResolution resolution) {
        mResolutionList.add(resolution);
    }

    public List<VDResolution> getResolutionList() {
        return mResolutionList;
    }

    public static class VDResolution {
        private String mTag;
        private String mUrl;

        public void setTag(String tag) {
            mTag = tag;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
