// Stand-in for Minecraft 1.8.9's entity selectors.
package net.minecraft.util;

import com.google.common.base.Predicate;

import net.minecraft.entity.Entity;

public class EntitySelectors {
    public static final Predicate<Entity> selectAnything = e -> !e.isDead;
}
