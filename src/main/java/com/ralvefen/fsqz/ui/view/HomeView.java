package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.Banner;
import com.ralvefen.fsqz.model.entity.OverDown;

import java.util.List;

public interface HomeView {
    void getDataSuccess(OverDown data);
    /**
     * The flag is true when the server reports an invalid token, so the stored user is dropped.
     */
    void onError(boolean isReLogin);
    void getBannerImg(List<Banner> bannerList);


}
