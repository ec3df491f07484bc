/*
 * One entry of the getBanner list: image, integer sort value, link.
 */
package com.ralvefen.fsqz.model.entity;

public class Banner {
    public String img;
    public int sort;
    public String links;

}
