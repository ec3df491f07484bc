package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.BasicInfo;

public interface MineView {

    /**
     * Status is delivered as a numeric code with its accompanying message.
     */
    void getStatusSuc(int returnStatus, String returnMsg);
    void getInfoSuc(BasicInfo basicInfo);

    void requestFail();

}
