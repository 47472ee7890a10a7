/*
 * Exposes an entity renderer's name-tag check and name-tag drawing for an entity at x, y, z.
 */
package me.Weltero.hyclient.culling.access;

import net.minecraft.entity.Entity;

/**
 * The access shadow casting interface
 */

public interface EntityRendererInter <T extends Entity> {
   boolean shadowShouldShowName(T entity);

   void shadowRenderNameTag(T entity, double x, double y, double z);
}
