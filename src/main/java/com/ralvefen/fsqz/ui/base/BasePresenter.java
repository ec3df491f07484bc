/*
 * Base presenter that holds the view callback and the server services. It creates MainService and
 * BookService from one shared Retrofit, whose Gson converter maps JSON bodies to model objects and
 * whose RxJava adapter returns Observables. Subclasses run a call through addSubscription, which
 * subscribes on the io scheduler and delivers results on the Android main thread.
 */
package com.ralvefen.fsqz.ui.base;

import com.ralvefen.fsqz.api.BookService;
import com.ralvefen.fsqz.api.MainService;
import com.ralvefen.fsqz.app.ApiConstant;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the view and the server's services; requests run on the io scheduler and answer on the
 * main thread.
 */
public class BasePresenter<V> {

    /**
     * One Retrofit on BASE_SERVER_URL for every presenter.
     */
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(ApiConstant.BASE_SERVER_URL)
            .client(new OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    protected V mView;
    protected MainService mMainService;
    protected BookService mBookService;

    public BasePresenter(V view) {
        mView = view;
        // Each presenter gets its own service proxies, all sharing sRetrofit and its OkHttpClient.
        mMainService = sRetrofit.create(MainService.class);
        mBookService = sRetrofit.create(BookService.class);
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        // The request starts when subscribe is called.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
