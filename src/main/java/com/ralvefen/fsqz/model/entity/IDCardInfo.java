package com.ralvefen.fsqz.model.entity;

import java.io.Serializable;

import lombok.Getter;

/**
 * The fields read from one side of an ID card.
 */
@Getter
public class IDCardInfo implements Serializable {
    private String name;
    private String id_card;
    private String race;
    private String sex;
    private String birthday;
    private String idcard_address;
    private String id_card_img1;
    private String id_card_img2;
    private String issued_by;
    private String valid_date;
}
