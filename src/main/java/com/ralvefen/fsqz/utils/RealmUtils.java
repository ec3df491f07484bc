/*
 * Caches access to the logged-in user stored in the default Realm. A lazily created singleton
 * hands out Realm instances, and the getters read the first stored UserInfo. Token and phone come
 * back as null when no user is stored.
 */
package com.ralvefen.fsqz.utils;

import android.content.Context;

import com.ralvefen.fsqz.model.entity.UserInfo;

import io.realm.Realm;

/**
 * 登录信息缓存
 */
public class RealmUtils {

    public final Context mContext;
    private static RealmUtils sIntance;

    private RealmUtils(Context context) {
        mContext = context;
    }

    /**
     * Double-checked lock builds one instance; only the first caller's context is kept and later
     * contexts are ignored.
     */
    public static RealmUtils getIntance(Context context) {
        if (sIntance == null) {
            synchronized (RealmUtils.class) {
                if (sIntance == null) {
                    sIntance = new RealmUtils(context);
                }
            }
        }
        return sIntance;
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public UserInfo getUserInfo() {
        // Returns the first stored UserInfo, or null when none is stored.
        return getRealm().where(UserInfo.class).findFirst();
    }

    public String getToken(){
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getToken();
    }

    public String getPhone(){
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getPhone();
    }
}
