package com.ralvefen.fsqz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralvefen.fsqz.app.App;

/**
 * Context, strings, toasts and tasks on the main thread.
 */
public class UIUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int id) {
        showToast(getString(id));
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted.
     */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
