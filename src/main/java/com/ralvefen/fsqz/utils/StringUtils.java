/*
 * String and device helpers: app version name, phone number checking and masking, clickable
 * highlighted keywords, and a memory size label built from /proc/meminfo and ActivityManager.
 */
package com.ralvefen.fsqz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.weight.listener.OnSpanClickListener;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class StringUtils {
    /**
     * 获取本地的版本号
     */
    public static String getLocalVersion(Context ctx) {
        // Stays empty when the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 校验手机号
     */
    public static boolean checkPhonePattern(String number) {
        // Accepts exactly 11 digits starting with 1 and then 3–9, such as 13812345678; number must
        // be non-null because matches is called on it.
        String pattern = "^1[3-9]\\d{9}$";
        return number.matches(pattern);
    }

    /**
     * 手机号中间四位替换为****
     */
    public static String getHidePhone(String phone) {
        // Only 11-character input is masked, e.g. 13812345678 becomes 138****5678; anything else,
        // including null, is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * 生成SpannableString
     */
    public static SpannableString generateSp(Context context, String text, String key, int color, final OnSpanClickListener listener) {
        SpannableString sp = new SpannableString(text);
        int start = 0;
        int indexOf;
        // The search resumes at the end of each match, so matches never overlap; key "aa" in
        // "aaaa" gets spans at 0–2 and 2–4.
        while ((indexOf = text.indexOf(key, start)) > -1) {
            int end = indexOf + key.length();
            // The same color is passed twice, and the white and D7D7D7 color resources fill the
            // other two color arguments.
            sp.setSpan(new QMUITouchableSpan(color, color, ContextCompat.getColor(context, R.color.white),
                    ContextCompat.getColor(context, R.color.color_D7D7D7)) {
                @Override
                public void onSpanClick(View widget) {
                    // With a null listener the key is still styled but tapping it does nothing.
                    if(listener != null){
                        listener.onSpanClick(widget);
                    }
                }
            }, indexOf, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
        return sp;
    }

    public static String getPercent(Context ctx) {
        try {
            // Reads only the first line and expects it to contain MemTotal; the digits left after
            // stripping non-digits are taken as kB.
            BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            String memoryLine = br.readLine();
            String substring = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            long totalSize = Integer.parseInt(substring.replaceAll("\\D+", ""));
            // availMem is in bytes, so dividing by 1024 puts it in kB to match MemTotal.
            long availContent = getAvailableMemory(ctx) / 1024;
            int percent = (int) ((totalSize - availContent) / (float) totalSize * 100);
            // Rounds the used-memory percentage up to 16, 32, 64, 128 or 256. For example, total
            // 4000000 kB and 976562 kB free gives 75, which becomes 128; exactly 128 falls through
            // to 256.
            if(percent <= 16){
                percent = 16;
            } else if(percent > 16 && percent <= 32){
                percent = 32;
            } else if (percent > 32 && percent <= 64){
                percent = 64;
            } else if(percent > 64 && percent < 128){
                percent = 128;
            } else {
                percent = 256;
            }
            return percent + "G";
        } catch (IOException e) {
            e.printStackTrace();
            // Returned when /proc/meminfo cannot be opened or read.
            return "无结果";
        }
    }

    /**
     * Queries ActivityManager for the system's currently available memory, in bytes.
     */
    private static long getAvailableMemory(Context ctx) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }
}
