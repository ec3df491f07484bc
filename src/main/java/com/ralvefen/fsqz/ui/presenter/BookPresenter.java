/*
 * Runs a book search through mBookService with the given query, tag and paging values. The
 * response's books go to a BookView, and any error goes to the view's onError.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.model.BookResponse;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.BookView;

import rx.Subscriber;

/**
 * Description:
 * 搜索
 */

public class BookPresenter extends BasePresenter<BookView> {

    public BookPresenter(BookView view) {
        super(view);
    }


    public void getSearchBookList(String query, String tag, int start, int count) {
        addSubscription(mBookService.getSearchBookList(query, tag, start, count),
                new Subscriber<BookResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(BookResponse response) {
                        // The response has no code to check, so every delivered response counts as
                        // success and its books list goes straight to the view.
                        mView.onGetBookListSuccess(response.books);
                    }
                });
    }

}
