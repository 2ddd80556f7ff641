/*
 * Two calls for checking whether a video reward is ready and showing a video ad.
 */
package com.sytarex.penguinlife.game;

public interface AdHandler {
    public boolean hasVideoReward();
    public void showVideoAd();
}
