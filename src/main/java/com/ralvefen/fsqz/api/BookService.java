/*
 * Retrofit interface for the book search: a GET on book/search with q, tag, start and count as
 * query parameters, returned as an Observable of BookResponse.
 */
package com.ralvefen.fsqz.api;

import com.ralvefen.fsqz.model.BookResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BookService {

    //搜索图书
    @GET("book/search")
    Observable<BookResponse> getSearchBookList(@Query("q") String query,
                                               @Query("tag") String tag,
                                               @Query("start") int start,
                                               @Query("count") int count);
}
