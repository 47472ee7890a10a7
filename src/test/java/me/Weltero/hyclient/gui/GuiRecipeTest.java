/*
 * Walks the recipe screen using positions read from the drawn frame. It shows the Test Sword's
 * recipe, and clicking an ingredient opens that item's recipe. A second click lists the recipes
 * that use the ingredient across two pages, and a last click leaves for the player inventory.
 */
package me.Weltero.hyclient.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.data.ItemData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

class GuiRecipeTest {

    @Test
    void showsARecipeOpensAnIngredientsRecipePagesItsUsagesAndExits() throws Exception {
        Minecraft mc = Host.start();
        ItemStack sword = ItemData.sbItemsByID.get("TEST_SWORD");
        try {
            // the panel's left is 125 and its top 77 on the 427x240 screen
            mc.displayGuiScreen(new GuiRecipe(sword.getTagCompound().getTagList("recipe", 8), sword, false));
            String frame = Host.line("tick 1");
            assertTrue(frame.contains("text \"Recipe for §9Test Sword\" at 130,82"));
            assertTrue(frame.contains("item §aTest Ingot at 173,93\ncount 4 at 173,93"));
            assertTrue(frame.contains("item §aTest Ingot at 173,112"));
            assertTrue(frame.contains("item §aTest Ingot at 129,57"));
            assertTrue(frame.contains("item §9Test Sword at 249,112"));
            // 130,60 lands on the ingredient drawn at 129,57, which opens its own recipe.
            mc.currentScreen.hostMouseClicked(130, 60, 0);
            assertTrue(Host.line("tick 1").contains("text \"Recipe for §aTest Ingot\""));
            mc.currentScreen.hostMouseClicked(135, 147, 0);
            frame = Host.line("tick 1");
            assertTrue(frame.contains("text \"Recipe using §aTest Ingot\""));
            assertTrue(frame.contains("text \"Page 1/2\""));
            // The order of the usages is not fixed, so the test notes which item page 1 put in the
            // output slot and then checks that page 2 shows a different one.
            String first = frame.contains("item §9Test Sword at 249,112") ? "§9Test Sword" : "§7[Lvl 1] §6Tiger";
            mc.currentScreen.hostMouseClicked(290, 40, 0);
            frame = Host.line("tick 1");
            assertTrue(frame.contains("text \"Page 2/2\""));
            assertTrue(!frame.contains("item " + first + " at 249,112") && frame.contains(" at 249,112"));
            mc.currentScreen.hostMouseClicked(250, 145, 0);
            assertTrue(mc.currentScreen instanceof GuiInventory);
        } finally {
            mc.displayGuiScreen(null);
            // Every shared item stack is set back to a count of 1, because the recipe view draws
            // them with other counts.
            ItemData.sbItemsByID.values().forEach(s -> s.stackSize = 1);
        }
    }
}
