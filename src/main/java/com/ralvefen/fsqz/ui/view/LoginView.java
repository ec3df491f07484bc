/*
 * Login result callbacks: success, or failure with a message to show.
 */
package com.ralvefen.fsqz.ui.view;

public interface LoginView {

    void onLoginSuccess();
    void onLoginFail(String msg);

}
