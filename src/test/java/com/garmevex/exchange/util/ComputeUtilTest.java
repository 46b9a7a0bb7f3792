/*
 * Checks ComputeUtil's add, subtract, multiply and divide against exact decimal results, and its
 * two rounding modes.
 */
package com.garmevex.exchange.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The decimal arithmetic that amounts and prices on the screens go through. */
public class ComputeUtilTest {

    @Test
    public void sumsProductsAndQuotientsCarryNoBinaryError() {
        // A delta of 0 demands exact equality; with plain doubles, 0.1 + 0.2 gives
        // 0.30000000000000004 and would fail.
        assertEquals(0.3, ComputeUtil.add(0.1, 0.2), 0);
        assertEquals(0.2, ComputeUtil.sub(0.3, 0.1), 0);
        assertEquals(3.3, ComputeUtil.mul(1.1, 3), 0);
        assertEquals(0.69, ComputeUtil.mulForString("2.3", "0.3"), 0);
        assertEquals(3.33, ComputeUtil.div(10, 3, 2), 0);
        // Without a scale, division is expected to keep ten decimal places.
        assertEquals(0.3333333333, ComputeUtil.div(1, 3), 0);
    }

    @Test
    public void roundHalvesUpWhileRoundDownCuts() {
        assertEquals(2.35, ComputeUtil.round(2.345, 2), 0);
        assertEquals(2.34, ComputeUtil.round(2.3449, 2), 0);
        assertEquals(1.23, ComputeUtil.roundDown(1.239, 2), 0);
        // Cutting to one place turns 39175.36 into 39175.3, where rounding half up would give
        // 39175.4.
        assertEquals(39175.3, ComputeUtil.roundDown(39175.36, 1), 0);
    }
}
