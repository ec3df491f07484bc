/*
 * Payload of verifyLive: photo URL, channel and face result strings.
 */
package com.ralvefen.fsqz.model;

public class IDCardLiveRes {

    public String living_photo_url;

    public String mongores;

    public String channel;

    public String face_reult;
}
