/*
 * Describes a video, from a local path or a remote uri, with playback options; hardware decoding
 * starts on and loop play starts off.
 */
package com.lorranix.android.module.entity;

/**
 * video info
 */
public class Video {

    public long videoId;
    public String uri;
    public String name;
    public String format;
    public String definition;
    public int size;//视频大小
    public int druration;//时长
    public String pic;
    public boolean isLocation;//是否是本地路径
    public boolean useHwDecoder = true;
    public boolean inLoopPlay = false;
}
