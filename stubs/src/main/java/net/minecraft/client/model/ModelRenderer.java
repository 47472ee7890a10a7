// Stand-in for Minecraft 1.8.9's model part, handed to cosmetics.
package net.minecraft.client.model;

/**
 * Holds nothing, unlike the game's model part.
 */
public class ModelRenderer {
}
