/*
 * Serializes the logged-in user to JSON with Gson and writes it under one key; logout writes an
 * empty string. After that, getUser returns a new empty User, never null. Each getUser call parses
 * the stored JSON again and returns a new object.
 */
package com.lorranix.android.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.utils.SP;

/**
 * 登录用户，重启后仍在；未登录时是一个空的 User
 */
public class UserManager {

    private static final String KEY_USER = "user";

    public static User getUser() {
        String json = SP.get().getString(KEY_USER);
        return TextUtils.isEmpty(json) ? new User() : new Gson().fromJson(json, User.class);
    }

    public static void saveUser(User user) {
        SP.get().putString(KEY_USER, new Gson().toJson(user));
    }

    public static void logout() {
        SP.get().putString(KEY_USER, "");
    }
}
