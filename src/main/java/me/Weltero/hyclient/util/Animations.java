/*
 * Quadratic ease-in-out: moves from startValue by change over duration, truncated to int.
 */
package me.Weltero.hyclient.util;

public class Animations {

	public static int easeInOut(float time, float startValue, float change, float duration) 
	{
		if (((time/= duration/2) < 1))
		{
			return (int) (change / 2 * time * time + startValue);
		}
		time--;
		return (int) (- change / 2 * (time * (time - 2) - 1) + startValue);
	}
	
}
