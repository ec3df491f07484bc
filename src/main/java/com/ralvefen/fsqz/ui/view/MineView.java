package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.BasicInfo;

public interface MineView {

    /**
     * The home status code (OverDown.first_status) with OverDown.is_send.
     */
    void getStatusSuc(int attestCode, String isSend);
    void getInfoSuc(BasicInfo basicInfo);

    void requestFail();

}
