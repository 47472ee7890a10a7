/*
 * Base for a named cosmetic tied to one slot kind, hat or body, fixed at construction.
 */
package me.Weltero.hyclient.cosmetics;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public abstract class CosmeticsHandler {
	private final String name;
	private final CosmeticsType type;
	public enum CosmeticsType {HAT, BODY};
	public CosmeticsHandler(String name, CosmeticsType type) {
		this.name = name;
		this.type = type;
	}
	/**
	 * Subclasses draw the cosmetic for this entity against the given model part.
	 */
	public abstract void render(Entity player, ModelRenderer model);
	public String getName() {
		return name;
	}
	public CosmeticsType getType() {
		return type;
	}
}
