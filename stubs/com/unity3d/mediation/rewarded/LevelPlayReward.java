/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: the reward of a watched rewarded ad, named after the placement it was shown in.
 */
package com.unity3d.mediation.rewarded;

public final class LevelPlayReward {

    private final String name;
    private final int amount;

    public LevelPlayReward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "LevelPlayReward(name=" + name + ", amount=" + amount + ")";
    }
}
