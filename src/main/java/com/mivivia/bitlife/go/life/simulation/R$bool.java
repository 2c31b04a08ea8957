/*
 * Declares no boolean resource IDs; its private constructor blocks instantiation.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$bool {
  private R$bool() {}
}
