package com.calderen.lishuamaker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on money and shares, without the rounding errors of double.
 */
public class CalcUtils {

    /** Decimal places a quotient keeps. */
    private static final int DIVIDE_SCALE = 10;

    public static Double add(Double a, Double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double sub(Double a, Double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double multiply(Double a, Double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double multiply(Double a, Double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, mode).doubleValue();
    }

    public static Double divide(Double a, Double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
