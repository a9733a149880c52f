package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HugeNumTest {

	@Test
	public void shortensLargeNumbersWithThousandsPrefixes() {
		assertEquals("9,999", HugeNum.toString(9999d));
		assertEquals("1,235K", HugeNum.toString(1234567d));
		// Double.toString gives 1.5E10: the exponent branch falls back one prefix
		assertEquals("15,000M", HugeNum.toString(1.5e10));
		// powers 273 to 285 have no prefix of their own
		assertEquals("150~", HugeNum.toString(1.5e275));
		assertEquals("", HugeNum.toString((Integer) null));
		assertEquals(" ", HugeNum.toString(Double.NaN));
	}
}
