/*
 * WinRecordItemViewModel spans the code against the drawn code, and ItemWinRecordBinding prints
 * the amount after "金币+".
 */
package com.alvinex.kuaisheg.entity;

/** 本期中奖记录：用户、中奖码、金币 */
public class LotteryWinRecordEntity {
    public String name;
    public String code;
    public int amount;
}
