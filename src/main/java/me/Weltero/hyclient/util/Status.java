/*
 * Popup phases, set on each Info.draw. DELETE marks a finished popup.
 */
package me.Weltero.hyclient.util;

public enum Status {
	SHOWING(), VISIBLE(), HIDING(), DELETE();
}
