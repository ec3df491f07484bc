/*
 * Account record returned by register and login, persisted through Realm as a RealmObject keyed by
 * uid. Lombok generates a getter and setter for each private field, token included.
 */
package com.ralvefen.fsqz.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserInfo extends RealmObject {

    @PrimaryKey
    private int uid;
    private String username;
    private String password;
    private String phone;
    private String reg_ip;
    private String last_login_ip;
    private int status;
    private int login_count;
    private String last_login_time;
    private String reg_time;
    private String pay_password;
    private String token;

}
