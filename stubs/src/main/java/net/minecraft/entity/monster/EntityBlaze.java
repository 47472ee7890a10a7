// Stand-in for Minecraft 1.8.9's blaze.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;

public class EntityBlaze extends EntityLivingBase {
}
