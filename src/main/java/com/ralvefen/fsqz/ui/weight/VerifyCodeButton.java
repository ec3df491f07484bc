/*
 * Button that counts down after a verification-code request. requestSendVerifyNumber disables it
 * and posts countDown at once. countDown shows the remaining seconds and reposts itself every
 * second until mCount reaches zero. resetCounter then re-enables the button with resend text and
 * notifies the listener. removeRunable stops the chain without resetting the count or the enabled
 * state.
 */
package com.ralvefen.fsqz.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ralvefen.fsqz.R;

/**
 * Description:获取验证码的button,自带倒计时
 */

public class VerifyCodeButton extends AppCompatTextView {


    private static final int MAX_TIME = 60;
    private Handler mHandler;
    /**
     * Seconds shown by the next countDown run; it starts at MAX_TIME and resetCounter restores it.
     */
    private int mCount;
    private OnStateChangedListener mOnStateChangedListener;


    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setText(R.string.string_get_ver_code);
        // The Handler binds to the looper of the thread creating the view, so countDown runs on
        // that thread.
        mHandler = new Handler();
        mCount = MAX_TIME;
    }

    private Runnable countDown = new Runnable() {

        @Override
        public void run() {
            setText(getContext().getString(R.string.string_time_resend, mCount));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            setEnabled(false);
            // Starting from 60, the runs show 60, 59 and so on down to 0, one second apart, so the
            // run showing 0 calls resetCounter about 60 seconds after the request.
            if (mCount > 0) {
                mHandler.postDelayed(this, 1000);
                mCount--;
            } else {
                resetCounter();
            }
        }
    };

    public void requestSendVerifyNumber() {
        setEnabled(false);
        mHandler.postDelayed(countDown, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Text color follows the enabled state; countDown and resetCounter still set the color
        // themselves.
        setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.colorPrimary : R.color.color_999999));
        super.setEnabled(enabled);
    }

    public void resetCounter() {
        setEnabled(true);
        setText(R.string.string_resend);
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mCount = MAX_TIME;
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onReEnabled();
        }
    }

    /**
     * Cancels any pending countDown run; a later request resumes from the current mCount, because
     * nothing resets it here.
     */
    public void removeRunable(){
        mHandler.removeCallbacks(countDown);
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;
    }

    public interface OnStateChangedListener {
        void onReEnabled();
    }
}
