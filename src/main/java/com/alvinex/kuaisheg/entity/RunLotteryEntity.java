/*
 * Payload of the run call, which LuckyDrawRepository sends with the user's token. It carries the
 * draw-state and period fields plus the lists that feed the item view models; userLottery,
 * winRecords and broadcast hold the entity types the item bindings show.
 */
package com.alvinex.kuaisheg.entity;

import java.util.List;

public class RunLotteryEntity {
    public String openDateKey;
    public boolean run;
    /**
     * Boxed, so it can be null when absent, and unboxing a null value throws NullPointerException.
     */
    public Integer countDownSecond;
    public String lotteryCode;
    public List<String> userWinCode;
    public int amount;
    public List<LotteryUserProductEntity> userLottery;
    public List<LotteryWinRecordEntity> winRecords;
    public List<BroadcastEntity> broadcast;

    public String getOpenDateKey() {
        return openDateKey;
    }

    public boolean isRun() {
        return run;
    }

    public Integer getCountDownSecond() {
        return countDownSecond;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public List<String> getUserWinCode() {
        return userWinCode;
    }

    public int getAmount() {
        return amount;
    }

    public List<LotteryUserProductEntity> getUserLottery() {
        return userLottery;
    }

    public List<LotteryWinRecordEntity> getWinRecords() {
        return winRecords;
    }

    public List<BroadcastEntity> getBroadcast() {
        return broadcast;
    }
}
