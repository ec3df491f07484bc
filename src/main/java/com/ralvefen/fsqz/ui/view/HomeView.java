package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.Banner;
import com.ralvefen.fsqz.model.entity.OverDown;

import java.util.List;

public interface HomeView {
    void getDataSuccess(OverDown data);
    /**
     * The flag separates network failures from other errors so the screen can react differently.
     */
    void onError(boolean isNetworkException);
    void getBannerImg(List<Banner> bannerList);


}
