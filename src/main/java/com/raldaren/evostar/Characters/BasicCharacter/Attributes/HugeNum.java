package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import java.text.DecimalFormat;

public class HugeNum {
	
	public static String TAG = "HugeNum";
	
	public static DecimalFormat numFormat = new DecimalFormat("#,###");
	
	public static String toString(Float num) {
		return HugeNum.toString(Double.valueOf(num));
	}
	
	/**
	 * A null Integer gives an empty string, while the Double overload returns a single space.
	 */
	public static String toString(Integer num) {
		return num != null ? HugeNum.toString(Double.valueOf(num)) : "";
	}
	
	/**
	 * Converts a very large number into a shorter string made of a grouped integer part
	 * and a thousands prefix (K, M, B, ...). The value is rounded to
	 * HugeNumPrefixes.MOST_SIGNIFICANT_DIGITS decimal places before formatting.
	 * 
	 * @param num the number to format
	 * @return the formatted number, or " " for null or NaN
	 */
	public static String toString(Double num) {
		
		String toReturn = " ";
		
		if(num == null || num.isNaN()){
			return toReturn;
		}
		
		// Double.toString switches to E notation from 10^7 up and below 10^-3, so the two plain
		// branches only see values under 10^7.
		String Unformatted = num.toString();
		
		// First deal with a zero
		if (num == 0) {
			toReturn = numFormat.format(0); // Force number formatting
		}
		// Next deal with cases where the number is already in a 'normal' presentable format
		else if (!Unformatted.contains ("E") && num < 10000)
		{
			toReturn = numFormat.format(num);
		}
		// Next deal with cases where the number has just some digits beyond the normal presentation threshold
		else if (!Unformatted.contains ("E") && num >= 10000)
		{
			short initialPower = 0;
			double Original = Double.valueOf (num);
			
			// Scales down until the value is at most 10000, counting the powers removed. For
			// example, 1,234,567 becomes 1234.567 with power 3 and is shown as "1,235K".
			while (Original > 10000) 
			{
				Original = Original / 10;
				initialPower++;
			}
			
			// Rounds the power down to a multiple of 3 so the prefix map has a key for it.
			short powerToUse = (short)((short)(initialPower / 3) * 3);
			double showValue = (Math.round (Original * Math.pow (10, initialPower - powerToUse) * Math.pow (10, 
					HugeNumPrefixes.MOST_SIGNIFICANT_DIGITS))) / 
						Math.pow (10, HugeNumPrefixes.MOST_SIGNIFICANT_DIGITS);
			
			if (Math.abs(showValue) < 100 && powerToUse >= 3) {
				// Edge case, where the remaining digits are too low, like 0.152 or 1.23 or 20 or 80.5
				// If we showed it like that, it would look foolish. Hence we have to show "152" and a lesser prefix letter
				// Multiply the number by 1000, and use a prefix which is one before the calculated one.
				toReturn = numFormat.format(showValue*1000) + HugeNumPrefixes.get ((short)(powerToUse - 3));
			}
			else 
				toReturn = numFormat.format(showValue) + HugeNumPrefixes.get (powerToUse);
		}
		// Deal with the case where the number is in an Exponent format, even if number is large.
		// The appearance of the letter E signifies that
		else
		{
			if (Unformatted.indexOf ("E") == - 1)
				toReturn = " ";
			else
				// Working on two parts of the number, 1st the E instance, and 2nd the E's power
			{
				// The mantissa from Double.toString lies between 1 and 10. For example, 1.5E10
				// gives 1.5 and power 10, so showValue is 15 and the fallback below prints
				// "15,000M".
				String startStr = Unformatted.substring (0, Unformatted.indexOf ("E"));
				String endStr = Unformatted.substring (Unformatted.indexOf ("E") + 1);
				short initialPower = Short.valueOf (endStr);
				
				double Original= Double.valueOf (startStr);
				
				if (initialPower < 0)
				{
					// Negative powers are folded into the value, which is then shown without a prefix
					Original /= Math.pow (10, Math.abs (initialPower));
					// Tiny values such as 5.0E-4 then print as "0", since numFormat shows no
					// decimal places.
					initialPower = 0;
				}
				
				short powerToUse = (short)((short)(initialPower / 3) * 3);
				double showValue = (Math.round (Original * Math.pow (10, initialPower - powerToUse) * Math.pow (10, 
						HugeNumPrefixes.MOST_SIGNIFICANT_DIGITS))) / 
							Math.pow (10, HugeNumPrefixes.MOST_SIGNIFICANT_DIGITS);
		
				if (Math.abs(showValue) < 100 && powerToUse >= 3) {
					// Edge case, where the remaining digits are too low, like 0.152 or 1.23 or 20 or 80.5
					// If we showed it like that, it would look foolish. Hence we have to show "152" and a lesser prefix letter
					// Multiply the number by 1000, and use a prefix which is one before the calculated one.
					toReturn = numFormat.format(showValue*1000) + HugeNumPrefixes.get ((short)(powerToUse - 3));
				}
				else 
					toReturn = numFormat.format(showValue) + HugeNumPrefixes.get (powerToUse);
			}
		}

		return toReturn;
				
	}
		
}
