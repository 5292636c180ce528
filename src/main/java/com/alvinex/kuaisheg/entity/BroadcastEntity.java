/*
 * One broadcast entry from the service JSON, with a head image string and content text.
 */
package com.alvinex.kuaisheg.entity;

public class BroadcastEntity {
    public String headImg;
    public String content;

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }
}
