/*
 * Declares no font resource IDs; its private constructor blocks instantiation.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$font {
  private R$font() {}
}
