/*
 * One side of an ID card reading: image URL, parsed info, channel.
 */
package com.ralvefen.fsqz.model.entity;

import java.io.Serializable;

public class IDCard implements Serializable {
    public String url;
    public IDCardInfo info;
    public String channel;
}
