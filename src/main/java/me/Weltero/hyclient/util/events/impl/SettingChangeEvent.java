/*
 * Hands listeners the one setting that changed; it is fixed at construction and has no setter.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Eventt;

public class SettingChangeEvent extends Eventt {
    private Settings.Setting setting;
    public SettingChangeEvent(Settings.Setting setting) {this.setting = setting;}

    public Settings.Setting getSetting() {
        return setting;
    }
}
