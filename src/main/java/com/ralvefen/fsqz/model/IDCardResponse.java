/*
 * Payload of uploadIDCard, holding front and back readings and server identifiers; Serializable,
 * like its IDCard fields.
 */
package com.ralvefen.fsqz.model;

import com.ralvefen.fsqz.model.entity.IDCard;

import java.io.Serializable;

public class IDCardResponse implements Serializable {

    public String mongores;

    public String userid;

    public String outuniqueid;

    public IDCard back;

    public IDCard front;
}
