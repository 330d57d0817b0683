/* Stand-in for the Sina video SDK (com.sina.sinavideo.sdk, not served): one video, with its resolutions. */
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {

    public String mTitle;
    public String mPlayUrl;
    public VDResolutionData resolutionData;
}
