/*
 * Holds the logged-in user response and derives from it a display gender and the login state.
 */
package com.lorranix.android.module.entity;

public class User extends BaseEntity {

    public String wt;
    public String secretKey;
    public String t;
    public UserInfoBean user_info;
    public int uid;

    public static class UserInfoBean {

        public String header;
        public int gender; // 1 女 2 男 其他 未知
        public int status;
        public String name;
        public int birthday;
        public int uid;

        public String getGender() {
            return getGender(this.gender);
        }

        /**
         * Maps 2 and 1 to their labels as the field comment describes; any other value, 0
         * included, keeps the unknown label set at the start.
         */
        public static String getGender(int gender) {
            String sex = "未知";
            switch (gender) {
                case 2:
                    sex = "男";
                    break;
                case 1:
                    sex = "女";
                    break;

            }
            return sex;
        }
    }


    /**
     * True only when uid is positive and user_info is present; a response with uid 0 or without
     * user info counts as logged out.
     */
    public boolean isLogin() {
        return uid > 0 && user_info != null;
    }
}
