/*
 * Payload of getHomeData with two string fields and two int fields. The constants below name int
 * status codes 0 through 6 and 9; no constant is defined for 7 or 8.
 */
package com.ralvefen.fsqz.model.entity;

public class OverDown {
    public String is_send;
    public String unit;
    public int time_days;
    public int first_status;

    public static final int OVER_STATUS_FAIL = 0;
    public static final int OVER_STATUS_IN_REVIEW = 1;
    public static final int OVER_STATUS_OVER_DUE = 2;
    public static final int OVER_STATUS_UNDUE = 3;
    public static final int OVER_STATUS_HAS_MAIL = 4;
    public static final int NOT_STATUS = 5;
    public static final int ALREADY_SIGNED = 6;
    public static final int ALREADY_RETURN = 9;
}
