/*
 * Holds a video detail response that can pass between Android components as a Parcelable. The
 * outer object parcels only its video, and the video parcels every one of its fields: the URL and
 * view count beans as nested Parcelables, related items through F1Res.ItemsBean.CREATOR, and the
 * author label through Java serialization. A Parcel stores no field names, so each writeToParcel
 * and its Parcel constructor must handle the same fields in the same order and with the same
 * types; a new field must go at the same position in both.
 */
package com.lorranix.android.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideoDetaiRes extends BaseEntity implements Parcelable {

    /**
     * May be null; writeParcelable then writes a null marker and readParcelable returns null for
     * it.
     */
    public VideoBean video;

    public static class VideoBean implements Parcelable {

        public int videoId;
        public String title;
        public AuthorLabel authorLabel;
        public String description;
        public String coverUrl;
        public VideoUrlBean videoUrl;
        public long reviewCount;
        public ViewCountBean viewCount;
        public int duration;
        public int status;
        public int adminId;
        public String publishTimeStr;
        public boolean isAttention;
        public String shareUrl;
        public String shareDigest;
        public String shareTitle;
        public String shareCover;
        public String author;
        public List<String> tagList;
        public List<F1Res.ItemsBean> relatedRecommendList;

        /**
         * Joins the tags with single spaces and trims the trailing one, so ["news", "sport"] gives
         * "news sport"; a null list or an empty list both give an empty string.
         */
        public String getTag() {
            if (tagList == null) return "";
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : tagList) {
                stringBuilder.append(tag).append(" ");
            }
            return stringBuilder.toString().trim();
        }

        public static class ViewCountBean implements Parcelable {

            public int num;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.num);
            }

            public ViewCountBean() {
            }

            /**
             * Reads back the single int that writeToParcel wrote.
             */
            protected ViewCountBean(Parcel in) {
                this.num = in.readInt();
            }

            public static final Creator<ViewCountBean> CREATOR = new Creator<ViewCountBean>() {
                @Override
                public ViewCountBean createFromParcel(Parcel source) {
                    return new ViewCountBean(source);
                }

                @Override
                public ViewCountBean[] newArray(int size) {
                    return new ViewCountBean[size];
                }
            };
        }

        public static class VideoUrlBean implements Parcelable {

            public String lhdUrl;
            public String lsdUrl;
            public String lldUrl;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.lhdUrl);
                dest.writeString(this.lsdUrl);
                dest.writeString(this.lldUrl);
            }

            public VideoUrlBean() {
            }

            /**
             * Reads the URLs in the order lhd, lsd, lld, the same order writeToParcel uses; the
             * order of the field declarations plays no part.
             */
            protected VideoUrlBean(Parcel in) {
                this.lhdUrl = in.readString();
                this.lsdUrl = in.readString();
                this.lldUrl = in.readString();
            }

            public static final Creator<VideoUrlBean> CREATOR = new Creator<VideoUrlBean>() {
                @Override
                public VideoUrlBean createFromParcel(Parcel source) {
                    return new VideoUrlBean(source);
                }

                @Override
                public VideoUrlBean[] newArray(int size) {
                    return new VideoUrlBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is videoId, title, author, description, coverUrl, duration, then the nested
            // beans, lists and share strings; the Parcel constructor reads in exactly this order,
            // so reorder both or neither.
            dest.writeInt(this.videoId);
            dest.writeString(this.title);
            dest.writeString(this.author);
            dest.writeString(this.description);
            dest.writeString(this.coverUrl);
            dest.writeInt(this.duration);
            // The flags are passed on to the nested bean; on reading, readParcelable needs that
            // class's loader to find its CREATOR.
            dest.writeParcelable(this.videoUrl, flags);
            dest.writeInt(this.status);
            dest.writeInt(this.adminId);
            dest.writeString(this.publishTimeStr);
            // The flag travels as one byte, 1 for true and 0 for false, and the reader takes any
            // nonzero byte as true.
            dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.viewCount, flags);
            // Null lists survive the round trip: the list writers record a null length, and
            // createStringArrayList and createTypedArrayList return null for it.
            dest.writeStringList(this.tagList);
            dest.writeTypedList(this.relatedRecommendList);
            dest.writeLong(this.reviewCount);
            // AuthorLabel is Serializable rather than Parcelable, so it goes through Java
            // serialization here and is cast back to AuthorLabel when read.
            dest.writeSerializable(this.authorLabel);
            dest.writeString(this.shareUrl);
            dest.writeString(this.shareDigest);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareCover);
        }

        public VideoBean() {
        }

        /**
         * Mirror of writeToParcel; each read must match the write at the same position, or every
         * later field comes back shifted and wrong.
         */
        protected VideoBean(Parcel in) {
            this.videoId = in.readInt();
            this.title = in.readString();
            this.author = in.readString();
            this.description = in.readString();
            this.coverUrl = in.readString();
            this.duration = in.readInt();
            this.videoUrl = in.readParcelable(VideoUrlBean.class.getClassLoader());
            this.status = in.readInt();
            this.adminId = in.readInt();
            this.publishTimeStr = in.readString();
            this.isAttention = in.readByte() != 0;
            this.viewCount = in.readParcelable(ViewCountBean.class.getClassLoader());
            this.tagList = in.createStringArrayList();
            // Requires F1Res.ItemsBean to supply a CREATOR, so the related items must be
            // Parcelable as well.
            this.relatedRecommendList = in.createTypedArrayList(F1Res.ItemsBean.CREATOR);
            this.reviewCount = in.readLong();
            this.authorLabel = (AuthorLabel) in.readSerializable();
            this.shareUrl = in.readString();
            this.shareDigest = in.readString();
            this.shareTitle = in.readString();
            this.shareCover = in.readString();
        }

        /**
         * Parcel uses this to rebuild a VideoBean, whether it is read nested inside VideoDetaiRes
         * or on its own.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.video, flags);
    }

    public VideoDetaiRes() {
    }

    protected VideoDetaiRes(Parcel in) {
        this.video = in.readParcelable(VideoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoDetaiRes> CREATOR = new Parcelable.Creator<VideoDetaiRes>() {
        @Override
        public VideoDetaiRes createFromParcel(Parcel source) {
            return new VideoDetaiRes(source);
        }

        @Override
        public VideoDetaiRes[] newArray(int size) {
            return new VideoDetaiRes[size];
        }
    };

    /**
     * Author details kept in three private fields behind getters and setters; those fields make up
     * its serialized form when VideoBean parcels it.
     */
    public static class AuthorLabel implements Serializable {
        private String name;
        private String sourceName;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
