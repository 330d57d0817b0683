/*
 * Holds one organization record with its name, short name, description, icon, background, status
 * and publish time. It also carries attention, like, connect and popularity counts and flags, plus
 * a list of recommendation entries.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class OrganizationDetailRes extends BaseEntity {

    public OrganizationBean organization;

    public static class OrganizationBean {
        /**
         * publishTimeStr : 2017-05-03 16:40
         * status : 1
         * isAttention : false
         * connectCount : 165
         * attentionCount : 7
         * popCount : 172
         * isLike : false
         * likeCount : 0
         * organizationId : 1
         */

        public String publishTimeStr;
        public int status;
        public String name;
        public boolean isAttention;
        public String icon;
        public String desc;
        public int connectCount;
        public String background;
        public int attentionCount;
        public int popCount;
        public boolean isLike;
        public String shortName;
        public int likeCount;
        /**
         * organizationId is an int here, while F1Res items use a long itemId.
         */
        public int organizationId;
        /**
         * Each orgRecommends entry carries a name, a link, an orgId, its own orgRecommendId and a
         * status.
         */
        public List<OrgRecommendsBean> orgRecommends;

        public static class OrgRecommendsBean {
            /**
             * name : 网易
             * orgId : 1
             * orgRecommendId : 2
             * status : 1
             */

            public String name;
            public String url;
            public int orgId;
            public int orgRecommendId;
            public int status;
        }
    }
}
