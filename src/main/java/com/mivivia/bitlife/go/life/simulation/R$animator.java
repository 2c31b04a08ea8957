/*
 * Declares no animator resource IDs, only a private constructor blocking instantiation.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$animator {
  private R$animator() {}
}
