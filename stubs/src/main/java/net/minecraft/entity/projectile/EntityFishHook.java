// Stand-in for Minecraft 1.8.9's fishing bobber.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;

public class EntityFishHook extends Entity {
}
