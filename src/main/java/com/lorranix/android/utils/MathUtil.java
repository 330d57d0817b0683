/*
 * Draws a uniform random int from a fresh Random; n must be positive, or nextInt throws
 * IllegalArgumentException.
 */
package com.lorranix.android.utils;

import java.util.Random;

public class MathUtil {

    /**
     * [0, n) 之间的随机数
     */
    public static int getIntRadom(int n) {
        return new Random().nextInt(n);
    }
}
