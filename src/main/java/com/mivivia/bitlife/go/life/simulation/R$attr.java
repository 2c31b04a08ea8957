/*
 * Declares six attribute resource IDs as uninstantiable int constants, running from 0x7f04034d to
 * 0x7f040352 and rising by one per constant.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$attr {
  public static final int mbridge_click = 0x7f04034d;

  public static final int mbridge_data = 0x7f04034e;

  public static final int mbridge_effect = 0x7f04034f;

  public static final int mbridge_effect_strategy = 0x7f040350;

  public static final int mbridge_report = 0x7f040351;

  public static final int mbridge_strategy = 0x7f040352;

  private R$attr() {}
}
