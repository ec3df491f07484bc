package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.AppConfig;

/**
 * Version check callbacks; a failure carries nothing.
 */
public interface CheckVersionView {

    void checkVersionSuccess(AppConfig appConfig);
    void checkVersionFailed();
}
