/*
 * Product from the product list call; ItemLotteryProductBinding shows the name and loads the image
 * string with Glide.
 */
package com.alvinex.kuaisheg.entity;

public class LotteryProductEntity {
    public String name;
    public String image;
}
