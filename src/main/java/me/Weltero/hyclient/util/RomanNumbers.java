/*
 * Converts Roman numerals to integers with the usual subtraction rule, ignoring case; an empty
 * string gives 0.
 */
package me.Weltero.hyclient.util;

public class RomanNumbers {

	/**
	 * Reads a Roman numeral such as "IV" or "XII"; a smaller numeral before a larger one is
	 * subtracted. Characters that are not numerals count as 0.
	 */
	public static int romanToArabic(String roman) {
		String digits = "IVXLCDM";
		int[] values = {1, 5, 10, 50, 100, 500, 1000};
		int total = 0;
		for(int i = 0; i < roman.length(); i++) {
			int index = digits.indexOf(Character.toUpperCase(roman.charAt(i)));
			int v = index < 0 ? 0 : values[index];
			int next = i + 1 < roman.length() ? digits.indexOf(Character.toUpperCase(roman.charAt(i + 1))) : -1;
			// A value smaller than the next numeral is subtracted: "XIV" is +10, then -1 because V
			// follows I, then +5, giving 14. When the next character is not a numeral its index is
			// -1, so the current value is added.
			if(next >= 0 && values[next] > v) total -= v;
			else total += v;
		}
		return total;
	}
	
}
