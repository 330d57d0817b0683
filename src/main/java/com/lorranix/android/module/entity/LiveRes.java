/*
 * Describes one live broadcast response: a nested LiveVideoBean with the broadcast details, plus a
 * cover image, a share link, several share titles and a share description. The whole tree is made
 * Parcelable. Each class here writes its fields in a fixed order and reads them back in that order
 * in its Parcel constructor. That order differs from the declaration order, so edits must follow
 * the writeToParcel sequence, not the field list. Nested objects are written with writeParcelable
 * and read with their own class loader, and the related items list reuses F1Res.ItemsBean.CREATOR.
 */
package com.lorranix.android.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveRes extends BaseEntity implements Parcelable {

    /**
     * wbShareTitle : 直播测试
     * wxShareDesc : 直播测试
     * qqShareTitle : 直播测试
     * wxShareTitle : 直播测试
     */

    public LiveVideoBean liveVideo;
    /**
     * The cover image address and share link are parcelled as plain strings ahead of liveVideo.
     */
    public String imgUrl;
    public String wbShareTitle;
    public String wxShareDesc;
    public String qqShareTitle;
    public String shareUrl;
    public String wxShareTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // liveVideo is declared first but written last, after the six strings, and the Parcel
        // constructor keeps that same order. The inherited code and message are not parcelled and
        // come back as 0 and null.
        dest.writeString(this.imgUrl);
        dest.writeString(this.wbShareTitle);
        dest.writeString(this.wxShareDesc);
        dest.writeString(this.qqShareTitle);
        dest.writeString(this.shareUrl);
        dest.writeString(this.wxShareTitle);
        dest.writeParcelable(this.liveVideo, flags);
    }

    public LiveRes() {
    }

    protected LiveRes(Parcel in) {
        this.imgUrl = in.readString();
        this.wbShareTitle = in.readString();
        this.wxShareDesc = in.readString();
        this.qqShareTitle = in.readString();
        this.shareUrl = in.readString();
        this.wxShareTitle = in.readString();
        // Passing LiveVideoBean's class loader lets readParcelable find the class named in the
        // parcel, and a null liveVideo that was written reads back as null.
        this.liveVideo = in.readParcelable(LiveVideoBean.class.getClassLoader());
    }

    /**
     * Static CREATOR that Android uses to rebuild LiveRes instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<LiveRes> CREATOR = new Parcelable.Creator<LiveRes>() {
        @Override
        public LiveRes createFromParcel(Parcel source) {
            return new LiveRes(source);
        }

        @Override
        public LiveRes[] newArray(int size) {
            return new LiveRes[size];
        }
    };

    /**
     * Holds the details of one broadcast: titles, author, cover images, the wait cover, wait top
     * image and wait top video fields, three sets of video addresses, subscription and attention
     * flags, counts, related items and an author label.
     */
    public static class LiveVideoBean implements Parcelable {
        /**
         * showStartTimeStr : 白天 5月28日 12:00
         * status : 0
         * isAttention : false
         * title : 天津直播
         * canSubscribe : false
         * publishTimeStr :
         * duration : 0
         * liveData :
         * subscribed : false
         * adminId : 4
         * viewCount : {"num":0}
         * reviewCount : 0
         */
        public int liveId;
        public String title;
        public String author;
        public String showStartTimeStr;
        public int status;
        public String waitTopImgUrl;
        public boolean isAttention;
        public String waitCoverUrl;
        public int waitTopType;
        public String recordCoverUrl;
        /**
         * recordUrl, liveUrl and waitTopVideoUrl each hold three address strings, in separate
         * classes with identical layouts.
         */
        public RecordUrlBean recordUrl;
        public String pushUrl;
        public String coverUrl;
        public boolean canSubscribe;
        public String liveWebUrl;//h5播放地址
        public String publishTimeStr;
        public int duration;
        public String liveData;
        public boolean subscribed;
        public int adminId;
        /**
         * viewCount is a nested object that holds the count in num, while reviewCount is a plain
         * long.
         */
        public ViewCountBean viewCount;
        public long reviewCount;
        public LiveUrlBean liveUrl;//ts视频分片播放地址
        public List<F1Res.ItemsBean> relatedRecommendList;
        public String waitArticle;
        public F1Res.AuthorLabel authorLabel;
        public WaitTopVideoUrl waitTopVideoUrl;
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 27 fields in an order unrelated to the declarations. For example, coverUrl
         * goes fourth, right after author, and reviewCount goes last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.liveId);
            dest.writeString(this.title);
            dest.writeString(this.author);
            dest.writeString(this.coverUrl);
            dest.writeString(this.waitCoverUrl);
            dest.writeInt(this.waitTopType);
            dest.writeString(this.waitTopImgUrl);
            dest.writeString(this.recordCoverUrl);
            // The subscription flags, like isAttention further down, are written as single bytes,
            // 1 for true and 0 for false, and read back with any nonzero byte meaning true.
            dest.writeByte(this.canSubscribe ? (byte) 1 : (byte) 0);
            dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
            dest.writeString(this.liveData);
            dest.writeString(this.waitArticle);
            dest.writeString(this.pushUrl);
            // liveUrl, recordUrl, viewCount, authorLabel and waitTopVideoUrl are each written with
            // writeParcelable, which stores the class name first and also accepts null.
            dest.writeParcelable(this.liveUrl, flags);
            dest.writeString(this.liveWebUrl);
            dest.writeInt(this.duration);
            dest.writeParcelable(this.recordUrl, flags);
            dest.writeInt(this.status);
            dest.writeString(this.showStartTimeStr);
            dest.writeInt(this.adminId);
            dest.writeString(this.publishTimeStr);
            dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.viewCount, flags);
            // relatedRecommendList goes out as a typed list of F1Res.ItemsBean, and a null list is
            // written as absent and read back as null.
            dest.writeTypedList(this.relatedRecommendList);
            dest.writeParcelable(this.authorLabel, flags);
            dest.writeParcelable(this.waitTopVideoUrl, flags);
            // reviewCount is a long, so it is written with writeLong and must be read with
            // readLong, because reading it as an int would consume only half its bytes.
            dest.writeLong(this.reviewCount);
        }

        public LiveVideoBean() {
        }

        /**
         * Reads the 27 values in exactly the write order. A missed or extra read shifts every
         * later field, and values of the same type swap without any error.
         */
        protected LiveVideoBean(Parcel in) {
            this.liveId = in.readInt();
            this.title = in.readString();
            this.author = in.readString();
            this.coverUrl = in.readString();
            this.waitCoverUrl = in.readString();
            this.waitTopType = in.readInt();
            this.waitTopImgUrl = in.readString();
            this.recordCoverUrl = in.readString();
            this.canSubscribe = in.readByte() != 0;
            this.subscribed = in.readByte() != 0;
            this.liveData = in.readString();
            this.waitArticle = in.readString();
            this.pushUrl = in.readString();
            this.liveUrl = in.readParcelable(LiveUrlBean.class.getClassLoader());
            this.liveWebUrl = in.readString();
            this.duration = in.readInt();
            this.recordUrl = in.readParcelable(RecordUrlBean.class.getClassLoader());
            this.status = in.readInt();
            this.showStartTimeStr = in.readString();
            this.adminId = in.readInt();
            this.publishTimeStr = in.readString();
            this.isAttention = in.readByte() != 0;
            this.viewCount = in.readParcelable(ViewCountBean.class.getClassLoader());
            // The list is rebuilt with F1Res.ItemsBean.CREATOR, so its element format is whatever
            // F1Res.ItemsBean writes.
            this.relatedRecommendList = in.createTypedArrayList(F1Res.ItemsBean.CREATOR);
            // authorLabel reuses F1Res.AuthorLabel, so its class loader is taken from that class.
            this.authorLabel = in.readParcelable(F1Res.AuthorLabel.class.getClassLoader());
            this.waitTopVideoUrl = in.readParcelable(WaitTopVideoUrl.class.getClassLoader());
            this.reviewCount = in.readLong();
        }

        public static final Creator<LiveVideoBean> CREATOR = new Creator<LiveVideoBean>() {
            @Override
            public LiveVideoBean createFromParcel(Parcel source) {
                return new LiveVideoBean(source);
            }

            @Override
            public LiveVideoBean[] newArray(int size) {
                return new LiveVideoBean[size];
            }
        };

        /**
         * Wraps the view count as a single int num, which is parcelled as one int.
         */
        public static class ViewCountBean implements Parcelable {
            /**
             * num : 0
             */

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

        /**
         * Holds three video addresses, lhdUrl, lsdUrl and lldUrl, parcelled as three strings in
         * that order.
         */
        public static class RecordUrlBean implements Parcelable {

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

            public RecordUrlBean() {
            }

            protected RecordUrlBean(Parcel in) {
                this.lhdUrl = in.readString();
                this.lsdUrl = in.readString();
                this.lldUrl = in.readString();
            }

            public static final Creator<RecordUrlBean> CREATOR = new Creator<RecordUrlBean>() {
                @Override
                public RecordUrlBean createFromParcel(Parcel source) {
                    return new RecordUrlBean(source);
                }

                @Override
                public RecordUrlBean[] newArray(int size) {
                    return new RecordUrlBean[size];
                }
            };
        }

        /**
         * Has the same three-address layout and parcel order as RecordUrlBean, kept as its own
         * class for waitTopVideoUrl.
         */
        public static class WaitTopVideoUrl implements Parcelable {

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

            public WaitTopVideoUrl() {
            }

            protected WaitTopVideoUrl(Parcel in) {
                this.lhdUrl = in.readString();
                this.lsdUrl = in.readString();
                this.lldUrl = in.readString();
            }

            public static final Creator<WaitTopVideoUrl> CREATOR = new Creator<WaitTopVideoUrl>() {
                @Override
                public WaitTopVideoUrl createFromParcel(Parcel source) {
                    return new WaitTopVideoUrl(source);
                }

                @Override
                public WaitTopVideoUrl[] newArray(int size) {
                    return new WaitTopVideoUrl[size];
                }
            };
        }

        /**
         * Has the same three-address layout and parcel order again, and is used for liveUrl.
         */
        public static class LiveUrlBean implements Parcelable {

            public String lhdUrl;
            public String lsdUrl;
            public String lldUrl;

            public LiveUrlBean() {
            }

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

            protected LiveUrlBean(Parcel in) {
                this.lhdUrl = in.readString();
                this.lsdUrl = in.readString();
                this.lldUrl = in.readString();
            }

            public static final Creator<LiveUrlBean> CREATOR = new Creator<LiveUrlBean>() {
                @Override
                public LiveUrlBean createFromParcel(Parcel source) {
                    return new LiveUrlBean(source);
                }

                @Override
                public LiveUrlBean[] newArray(int size) {
                    return new LiveUrlBean[size];
                }
            };
        }

        /**
         * Four named int constants with the consecutive values 0 through 3.
         */
        public static final int LIVE_BEFORE = 0;
        public static final int LIVE_ING = 1;
        public static final int LIVE_TRANS_CODING = 2;
        public static final int LIVE_AFTER = 3;
    }
}
