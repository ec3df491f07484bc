package com.ralvefen.fsqz.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.ui.weight.StateView;

/**
 * Base of every page: builds the presenter, inflates the layout, binds the views, then calls
 * initView, initListener and loadData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Activity mActivity;
    protected P mPresenter;
    protected StateView mStateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        ButterKnife.bind(this, rootView);
        View view = rootView;
        if (hasStateView()) {
            mStateView = StateView.inject(getStateViewRoot());
            // When the state view wraps the whole page, it is the page's view.
            if (getStateViewRoot() == rootView) {
                view = mStateView;
            }
        }
        initView(rootView);
        initListener();
        loadData();
        return view;
    }

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    protected abstract void loadData();

    public void initView(View rootView) {
    }

    public void initListener() {
    }

    /**
     * A page that answers true gets mStateView over getStateViewRoot().
     */
    public boolean hasStateView() {
        return false;
    }

    public View getStateViewRoot() {
        return null;
    }
}
