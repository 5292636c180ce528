/*
 * Payload of the lottery config call: category strings and broadcast entries.
 */
package com.alvinex.kuaisheg.entity;

import java.util.List;

public class LotteryConfigEntity {
    public List<String> category;
    public List<BroadcastEntity> broadcast;

    public List<String> getCategory() {
        return category;
    }

    public List<BroadcastEntity> getBroadcast() {
        return broadcast;
    }
}
