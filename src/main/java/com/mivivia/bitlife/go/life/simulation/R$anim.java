/*
 * Declares two animation resource IDs as int constants; the class cannot be instantiated.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f010039;

  public static final int mbridge_reward_activity_stay = 0x7f01003a;

  private R$anim() {}
}
