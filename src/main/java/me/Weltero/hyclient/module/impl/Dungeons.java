/*
 * Declares an empty class with no fields or methods.
 */
package me.Weltero.hyclient.module.impl;

public class Dungeons {

}
