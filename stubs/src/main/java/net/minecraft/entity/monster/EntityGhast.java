// Stand-in for Minecraft 1.8.9's ghast.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;

public class EntityGhast extends EntityLivingBase {
}
