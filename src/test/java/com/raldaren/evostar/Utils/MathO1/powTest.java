package com.raldaren.evostar.Utils.MathO1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class powTest {

	@Test
	public void tableAnswersEveryKeyUpTo7447AndClampsAbove() {
		// A key missing from the four data parts would unbox null and throw.
		for (int k = 0; k <= 7447; k++) {
			assertEquals("key " + k, 1.1, pow.p1d1(k) / pow.p1d1(k - 1), 1e-12);
		}
		assertEquals(1.7837187326219743E308, pow.p1d1(7447), 0);
		assertEquals(pow.p1d1(7447), pow.p1d1(7448), 0);
		assertEquals(pow.p1d1(7447), pow.p1d1(100000), 0);
	}
}
