/*
 * FrameLayout that wraps a content view with a spinner and a retry text, stacked in that order,
 * and shows one of them at a time. inject puts the wrapper in the content's place. show makes the
 * chosen view VISIBLE; the content otherwise turns INVISIBLE, so it keeps its layout, while the
 * other two turn GONE. Taps on the retry view reach the listener set with setOnRetryClickListener.
 */
package com.ralvefen.fsqz.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvefen.fsqz.R;

/**
 * Takes the place of a content view and shows it, a loading view or a retry view over it.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final View mContent;
    private final View mLoadingView;
    private final View mRetryView;
    /**
     * May stay null, in which case a retry tap does nothing.
     */
    private OnRetryClickListener mOnRetryClickListener;

    private StateView(Context context, View content) {
        super(context);
        mContent = content;
        mLoadingView = new ProgressBar(context);
        TextView retryView = new TextView(context);
        retryView.setText(R.string.base_state_retry);
        retryView.setGravity(Gravity.CENTER);
        retryView.setBackgroundColor(Color.WHITE);
        retryView.setOnClickListener(v -> {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onRetryClick();
            }
        });
        mRetryView = retryView;
    }

    /**
     * Puts a StateView where content is (or around it, when content has no parent yet) and shows
     * the content.
     */
    public static StateView inject(View content) {
        StateView stateView = new StateView(content.getContext(), content);
        // Params and index are read before removal so the wrapper takes the same place and size in
        // the parent.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeViewAt(index);
            parent.addView(stateView, index, params);
        } else if (params != null) {
            stateView.setLayoutParams(params);
        }
        // Adding order sets drawing order: the spinner over the content, the retry view on top.
        stateView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView.addView(stateView.mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        stateView.addView(stateView.mRetryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView.showContent();
        return stateView;
    }

    public void showContent() {
        show(mContent);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    /**
     * E.g. showRetry leaves the content INVISIBLE, the spinner GONE and the retry view VISIBLE.
     */
    private void show(View view) {
        mContent.setVisibility(view == mContent ? VISIBLE : INVISIBLE);
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mRetryView.setVisibility(view == mRetryView ? VISIBLE : GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }
}
