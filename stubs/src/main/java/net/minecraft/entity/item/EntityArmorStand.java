// Stand-in for Minecraft 1.8.9's armor stand (Skyblock shows names and health on them).
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;

public class EntityArmorStand extends EntityLivingBase {
}
