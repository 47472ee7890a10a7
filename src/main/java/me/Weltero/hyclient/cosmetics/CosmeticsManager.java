/*
 * Holds one static, shared list of cosmetic handlers that callers add to and read directly.
 */
package me.Weltero.hyclient.cosmetics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class CosmeticsManager {
	public static List<CosmeticsHandler> cosmetics = new ArrayList<CosmeticsHandler>();
	public static void registerCosmetics(CosmeticsHandler...cosmetics) {
		System.out.println("adding "+cosmetics.length+" cosmetics");
		// Appends in argument order and keeps duplicates; the parameter shadows the field, hence
		// the class-qualified name.
		CosmeticsManager.cosmetics.addAll(Arrays.asList(cosmetics));
	}
	public static ResourceLocation getWingTexture(){
		return null;
	}
}
