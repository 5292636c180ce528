/*
 * Snapshot of the signed-in token. info reads TOKEN from preferences on every call, login writes
 * it with apply, and isLogin is true only for a non-empty token.
 */
package com.alvinex.kuaisheg.entity;

import app.lib.core.util.SpUtils;

/** 登录用户，保存在 SpUtils 中 */
public class UserEntity {
    private final String token;

    private UserEntity(String token) {
        this.token = token;
    }

    public static UserEntity info() {
        return new UserEntity(SpUtils.getPreferences().getString("TOKEN", ""));
    }

    public static void login(String token) {
        SpUtils.getPreferences().edit().putString("TOKEN", token).apply();
    }

    public boolean isLogin() {
        return !token.isEmpty();
    }

    public String getToken() {
        return token;
    }
}
