/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: the banner sizes, in dp.
 */
package com.unity3d.ironsourceads;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize banner() {
        return new AdSize(320, 50);
    }

    public static AdSize mediumRectangle() {
        return new AdSize(300, 250);
    }

    public static AdSize leaderboard() {
        return new AdSize(728, 90);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
