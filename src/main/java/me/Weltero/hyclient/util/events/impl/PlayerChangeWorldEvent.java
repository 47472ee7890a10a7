/*
 * Carries no data; TemporaryWaypoints clears all stored waypoints when it is dispatched.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

public class PlayerChangeWorldEvent extends Eventt {
}
