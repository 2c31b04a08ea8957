/*
 * Declares no constants, and its private constructor blocks instantiation.
 */
package com.elvefen.advertising.id;

public final class R$id {
    private R$id() {}
}
