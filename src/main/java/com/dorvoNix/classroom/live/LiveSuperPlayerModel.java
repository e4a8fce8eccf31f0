/*
 * Carries a live player's data: a duration, a dynamic watermark setting that stays null until
 * assigned, and a nested quality-label-and-URL pair.
 */
package com.dorvoNix.classroom.live;

import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig;

public class LiveSuperPlayerModel {

    public int duration;

    /**
     * 高级功能 - 动态水印
     */
    public DynamicWaterConfig dynamicWaterConfig = null;


    /**
     * 清晰度Model
     */
    public static class SuperPlayerURL {
        public String qualityName;
        public String url;

        /**
         * Takes the url first and the quality label second, the reverse of the field order.
         */
        public SuperPlayerURL(String url, String qualityName) {
            this.qualityName = qualityName;
            this.url = url;
        }

        /**
         * The default entry has the 原画 label and an empty url.
         */
        public SuperPlayerURL() {
            qualityName = "原画";
            url = "";
        }
    }
}
