/*
 * Payload of checkVersion: download URL, version, update log and two score bounds.
 */
package com.ralvefen.fsqz.model.entity;

public class AppConfig {

    public String APP_DOWNLOAD_URL;

    public String APP_VERSION;

    public String APP_UPDATE_LOG;

    public String MAX_ZHIMA_SORC;

    public String MIN_ZHIMA_SORC;
}
