/*
 * ItemUserLotteryBinding shows one row per entry, writing the name and the code.
 */
package com.alvinex.kuaisheg.entity;

/** 用户参与的抽奖：商品名与抽奖码 */
public class LotteryUserProductEntity {
    public String name;
    public String code;
}
