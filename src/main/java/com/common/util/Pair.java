/*
 * Holds two values in final fields set once by the constructor; neither is checked for null.
 */
package com.common.util;

/**
 * Two values kept together.
 */
public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }
}
