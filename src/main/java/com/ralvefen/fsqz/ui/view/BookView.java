/*
 * Callbacks for a book search: the found books as maps, or an error.
 */
package com.ralvefen.fsqz.ui.view;

import java.util.List;
import java.util.Map;

/**
 * Book search callbacks.
 */
public interface BookView {

    void onGetBookListSuccess(List<Map<String, Object>> books);
    void onError();
}
