/*
 * Carries no data; listeners learn only that it was dispatched.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

public class TickEvent extends Eventt {
}
