/*
 * Profile returned by getMineInfo, with part, integrity, max_money and applyStatus held as ints
 * and every other field, age and mon_income included, held as a string, among them three ID card
 * image fields.
 */
package com.ralvefen.fsqz.model.entity;

public class BasicInfo {

    public int part;
    public int integrity;
    public int max_money;
    public int applyStatus;
    public String applyInfo;
    public String zhima;
    public String zmf;
    public String phone;
    public String negative_img;
    public String name;
    public String id_card;
    public String id_card_img1;
    public String id_card_img2;
    public String id_card_img3;
    public String address;
    public String company;
    public String payday;
    public String wechat_id;
    public String age;
    public String bank_card_number;
    public String job;
    public String mon_income;
}
