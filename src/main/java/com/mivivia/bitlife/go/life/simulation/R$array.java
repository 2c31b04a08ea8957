/*
 * Declares no array resource IDs; its private constructor blocks instantiation.
 */
package com.mivivia.bitlife.go.life.simulation;

public final class R$array {
  private R$array() {}
}
