/*
 * Draws a crafting-grid screen for an item, showing either the recipe that makes it or, in usages
 * mode, one page per item whose recipe lists it. The constructor turns recipe tags into "ID:count"
 * strings or gathers the IDs of items that use the result. drawScreen lays out the 3x3 grid, the
 * result slot, a row of shortcut slots for craftable ingredients and the paging bar from that
 * list. mouseClicked recomputes the same geometry to hit-test those areas. Stacks come from the
 * shared ItemData.sbItemsByID map, and drawing rewrites their stackSize.
 */
package me.Weltero.hyclient.gui;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

public class GuiRecipe extends GuiScreen {

    private NBTTagList list;
    /**
     * In recipe mode this holds "ID:count" entries in grid order; in usages mode it holds bare IDs
     * of items whose recipe contains the result, one per page.
     */
    private ArrayList<String> items = new ArrayList<>();
    private ItemStack result;
    private boolean usages;
    /**
     * Zero-based index into items, used only in usages mode; mouseClicked wraps it at both ends.
     */
    private int page = 0;

    public GuiRecipe(NBTTagList list, ItemStack result, boolean usages) {
        this.list = list;
        // Quote marks are stripped from each tag's string form so the entry can later be split on
        // ':' into ID and count.
        for(NBTBase nbt : this.list.tagList) {
            this.items.add(nbt.toString().replace("\"", ""));
        }
        this.result = result;
        this.usages = usages;
        // In usages mode the ingredient list is discarded and rebuilt by scanning every known
        // item's recipe for the result's ID.
        if(this.usages) {
            String resultID = result.getTagCompound().getCompoundTag("ExtraAttributes").getString("id");
            this.items.clear();
            for(ItemStack stack : ItemData.skyblockItems) {
                String ID = stack.getTagCompound().getCompoundTag("ExtraAttributes").getString("id");
                if(stack.getTagCompound().hasKey("recipe")) {
                    // Tag type 8 is the NBT string type, so only string entries of the recipe list
                    // are read.
                    for (NBTBase nbt : stack.getTagCompound().getTagList("recipe", 8).tagList) {
                        String[] args = nbt.toString().replace("\"", "").split(":");
                        String itemID = args[0];
                        // Only the part before ':' is compared. The contains check lists an item
                        // once even when its recipe names the result in several slots.
                        if(itemID.equals(resultID) && !this.items.contains(ID)) {
                            this.items.add(ID);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initGui() {
        super.initGui();

    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
        // A translucent black rectangle dims everything behind the panel.
        Gui.drawRect(0, 0, this.width, this.height, new Color(0, 0, 0, 100).getRGB());
        ResourceLocation loc = new ResourceLocation("textures/gui/container/crafting_table.png");
        GlStateManager.color(1F, 1F, 1F, 1F);
        int xSize = 176;
        int ySize = 166;
        this.mc.getTextureManager().bindTexture(loc);
        int left = (this.width - xSize) / 2;
        int top = (this.height - ySize) / 2 + 40;
        // The 176x166 crafting-table texture is drawn in two strips: its first 81 rows, then its
        // bottom 5 rows (from v=161) at top+80. This gives an 85-row panel without the inventory
        // section.
        this.drawTexturedModalRect(left, top, 0, 0, xSize, ySize - 85);
        this.drawTexturedModalRect(left, top + 80, 0, ySize - 5, xSize, 5);

        // The Exit box is 50x10 at left+121, top+65; mouseClicked tests exactly this box.
        Utils.drawFrameBG(left + xSize - 55, top + 65, 50, 10);
        fontRendererObj.drawCenteredString("Exit", left + xSize - 30, top + 67);
        int index = 0;

        // added keeps each craftable ingredient to one shortcut slot, and upIndex counts those
        // slots to place each one 24px further right.
        ArrayList<ItemStack> added = new ArrayList<>();
        ItemStack selected = null;
        int selectedIndex = 0;
        int upIndex = 0;

        if(!this.usages) {
            fontRendererObj.drawString("Recipe for " + result.getDisplayName(), left + 5, top + 5, Color.WHITE.getRGB());
            for (String item : items) {
                // The column is index%3 and the row is index/3, with a 19px pitch. For example,
                // index 5 gives column 2, row 1, so x=left+67 and y=top+35.
                int x = left + 29 + (index % 3 * 19);
                int y = top + 16 + (index / 3 * 19);
                String[] itemsArgs = item.split(":");
                // An ID missing from the map leaves its cell empty but still advances index, so
                // later ingredients keep their grid positions.
                ItemStack stack = ItemData.sbItemsByID.containsKey(itemsArgs[0]) ? ItemData.sbItemsByID.get(itemsArgs[0]) : null;
                if (stack != null) {
                    // The count is written onto the shared map stack and stays there until
                    // overwritten; mouseClicked sets it back to 1 before opening that stack's
                    // recipe.
                    stack.stackSize = Integer.parseInt(itemsArgs[1]);
                    itemRender.renderItemAndEffectIntoGUI(stack, x, y);
                    itemRender.renderItemOverlays(fontRendererObj, stack, x, y);
                    // The bounds are strict, so only the 15x15 interior of a 16px slot counts as
                    // hovered.
                    if (x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
                        // Lighting, blend and depth are turned off so the highlight rectangle
                        // covers the rendered item, then turned back on in reverse order.
                        GlStateManager.disableLighting();
                        GlStateManager.disableBlend();
                        GlStateManager.disableDepth();
                        this.drawRect(x, y, x + 16, y + 16, -2130706433);
                        GlStateManager.enableDepth();
                        GlStateManager.enableBlend();
                        GlStateManager.enableLighting();
                        // If several slots match, the last one drawn wins. The tooltip is rendered
                        // after all slots so it sits on top.
                        selected = stack;
                        selectedIndex = index;
                    }
                    // ingredients that have their own recipe get a shortcut slot above the grid
                    if (stack.getTagCompound().hasKey("recipe")) {
                        if (!added.contains(stack)) {
                            added.add(stack);
                            // Shortcut slots form a row of 24px slot textures directly above the
                            // panel, starting at its left edge.
                            x = left + (upIndex * 24);
                            y = top - 24;
                            GlStateManager.color(1, 1, 1);
                            Utils.drawTexture(x, y, 24, 24, new ResourceLocation("hyclient/slot.png"));
                            itemRender.renderItemAndEffectIntoGUI(stack, x + 4, y + 4);
                            upIndex++;
                        }
                    }
                }
                index++;
            }

            // The result slot lands at left+124, top+35, level with the middle grid row.
            int x = left + ySize - 42;
            int y = top + 35;
            itemRender.renderItemAndEffectIntoGUI(result, x, y);
            itemRender.renderItemOverlays(fontRendererObj, result, x, y);
            if (x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
                GlStateManager.disableLighting();
                GlStateManager.disableBlend();
                GlStateManager.disableDepth();
                this.drawRect(x, y, x + 16, y + 16, -2130706433);
                GlStateManager.enableDepth();
                GlStateManager.enableBlend();
                GlStateManager.enableLighting();
                selected = result;
                // 10 marks the result slot, outside the grid's indices 0 to 8.
                selectedIndex = 10;
            }

            // crafting table icon toggles between the recipe and usages views
            ItemStack stack = new ItemStack(Blocks.crafting_table);
            this.itemRender.renderItemAndEffectIntoGUI(stack, left + 5, top + 65);
        }else {
            // With no usages only this message is drawn, with no paging bar or grid; mouseClicked
            // likewise skips paging when the list is empty.
            if(this.items.size() == 0) {
                fontRendererObj.drawString("No usages for " + result.getDisplayName(), left + 5, top + 5, Color.WHITE.getRGB());
            }else {
                fontRendererObj.drawString("Recipe using " + result.getDisplayName(), left + 5, top + 5, Color.WHITE.getRGB());

                // The paging bar sits above the panel with arrow glyphs on 16px slot textures at
                // each end. The page number is shown 1-based against the total item count.
                Utils.drawFrameBG(left + 20, top - 40, xSize - 40, 10);
                Utils.drawTexture(left, top - 42, 16, 16, new ResourceLocation("hyclient/slot.png"));
                Utils.drawTexture(left + xSize - 16, top - 42, 16, 16, new ResourceLocation("hyclient/slot.png"));
                fontRendererObj.drawCenteredString("Page " + (page + 1) + "/" + this.items.size(), left + xSize / 2, top - 38);
                fontRendererObj.drawString("<", left + 5, top - 38, Color.WHITE.getRGB());
                fontRendererObj.drawString(">", left + xSize - 10, top - 38, Color.WHITE.getRGB());

                // The current page's item is looked up by ID. Its own recipe fills the grid
                // exactly as in recipe mode, and the item itself takes the result slot.
                ItemStack stack = ItemData.sbItemsByID.containsKey(items.get(page)) ? ItemData.sbItemsByID.get(items.get(page)) : null;
                if(stack != null) {
                    for (NBTBase nbt : stack.getTagCompound().getTagList("recipe", 8).tagList) {
                        int x = left + 29 + (index % 3 * 19);
                        int y = top + 16 + (index / 3 * 19);
                        String item = nbt.toString().replaceAll("\"", "");
                        String[] itemsArgs = item.split(":");
                        ItemStack stack2 = ItemData.sbItemsByID.containsKey(itemsArgs[0]) ? ItemData.sbItemsByID.get(itemsArgs[0]) : null;
                        if (stack2 != null) {
                            stack2.stackSize = Integer.parseInt(itemsArgs[1]);
                            itemRender.renderItemAndEffectIntoGUI(stack2, x, y);
                            itemRender.renderItemOverlays(fontRendererObj, stack2, x, y);
                            if (x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
                                GlStateManager.disableLighting();
                                GlStateManager.disableBlend();
                                GlStateManager.disableDepth();
                                this.drawRect(x, y, x + 16, y + 16, -2130706433);
                                GlStateManager.enableDepth();
                                GlStateManager.enableBlend();
                                GlStateManager.enableLighting();
                                selected = stack2;
                                selectedIndex = index;
                            }
                            if (stack2.getTagCompound().hasKey("recipe")) {
                                if (!added.contains(stack2)) {
                                    added.add(stack2);
                                    x = left + (upIndex * 24);
                                    y = top - 24;
                                    GlStateManager.color(1, 1, 1);
                                    Utils.drawTexture(x, y, 24, 24, new ResourceLocation("hyclient/slot.png"));
                                    itemRender.renderItemAndEffectIntoGUI(stack2, x + 4, y + 4);
                                    upIndex++;
                                }
                            }
                        }
                        index++;
                    }

                    int x = left + ySize - 42;
                    int y = top + 35;
                    itemRender.renderItemAndEffectIntoGUI(stack, x, y);
                    itemRender.renderItemOverlays(fontRendererObj, stack, x, y);
                    if (x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
                        GlStateManager.disableLighting();
                        GlStateManager.disableBlend();
                        GlStateManager.disableDepth();
                        this.drawRect(x, y, x + 16, y + 16, -2130706433);
                        GlStateManager.enableDepth();
                        GlStateManager.enableBlend();
                        GlStateManager.enableLighting();
                        selected = stack;
                        selectedIndex = 10;
                    }
                }

                ItemStack craftingTable = new ItemStack(Blocks.crafting_table);
                this.itemRender.renderItemAndEffectIntoGUI(craftingTable, left + 5, top + 65);
            }
        }

        // selected is non-null only when the cursor was inside a drawn slot during this frame.
        if(selected != null) {
            this.tooltip(selected, mouseX, mouseY, selectedIndex);
        }
    }

    /**
     * The hovered stack's tooltip; index is the hovered grid slot, 10 for the result.
     */
    private void tooltip(ItemStack stack, int mouseX, int mouseY, int index) {
        // The tooltip lines follow the player's advanced-tooltip setting.
        renderTooltip(stack.getTooltip(mc.thePlayer, mc.gameSettings.advancedItemTooltips), mouseX, mouseY);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        // These dimensions and offsets must match drawScreen, or clicks will miss the drawn
        // buttons and slots.
        int xSize = 176;
        int ySize = 166;
        int left = (this.width - xSize) / 2;
        int top = (this.height - ySize) / 2 + 40;

        int x = left + xSize - 55;
        int y = top + 65;
        // Clicking Exit replaces this screen with the player's inventory.
        if(x < mouseX && x + 50 > mouseX && y < mouseY && y + 10 > mouseY) {
            this.mc.displayGuiScreen(new GuiInventory(this.mc.thePlayer));
        }

        if(!this.usages) {
            int upIndex = 0;
            ArrayList<ItemStack> added = new ArrayList<>();
            // Items are walked in the same order and with the same de-duplication as in
            // drawScreen, so upIndex reaches the same value, and the same slot position, for each
            // craftable ingredient.
            for (String item : items) {
                    x = left + (upIndex * 24);
                    y = top - 24;
                String[] itemsArgs = item.split(":");
                ItemStack stack = ItemData.sbItemsByID.containsKey(itemsArgs[0]) ? ItemData.sbItemsByID.get(itemsArgs[0]) : null;
                if (stack != null) {
                    if (stack.getTagCompound().hasKey("recipe")) {
                        if (!added.contains(stack)) {
                            added.add(stack);
                            if (x < mouseX && x + 24 > mouseX && y < mouseY && y + 24 > mouseY) {
                                // The count drawScreen copied from the recipe is reset before the
                                // stack becomes the next screen's result.
                                stack.stackSize = 1;
                                this.mc.displayGuiScreen(new GuiRecipe(stack.getTagCompound().getTagList("recipe", 8), stack, false));
                            }
                            upIndex++;
                        }
                    }
                }
            }
        }else {
            if(this.items.size() > 0) {
                x = left;
                y = top - 42;
                // Each arrow's hit box is 24x24 from its slot's top-left, larger than the 16px
                // texture. Paging wraps: with 3 items, going left from page 0 gives -1, which
                // becomes 2.
                if(x < mouseX && x + 24 > mouseX && y < mouseY && y + 24 > mouseY) {
                    this.page--;
                    if(this.page == -1) {
                        this.page = this.items.size() - 1;
                    }
                }
                x = left + xSize - 16;
                // Going right past the last page returns to page 0; for example, with 3 items,
                // page 2 plus one gives 3, which becomes 0.
                if(x < mouseX && x + 24 > mouseX && y < mouseY && y + 24 > mouseY) {
                    this.page++;
                    if(this.page == this.items.size()) {
                        this.page = 0;
                    }
                }

                int upIndex = 0;
                ArrayList<ItemStack> added = new ArrayList<>();
                // This uses page after any arrow change made by this same click, so the shortcut
                // slots tested are those of the page now shown.
                ItemStack stack = ItemData.sbItemsByID.containsKey(items.get(page)) ? ItemData.sbItemsByID.get(items.get(page)) : null;
                if(stack != null) {
                    for (NBTBase nbt : stack.getTagCompound().getTagList("recipe", 8).tagList) {
                        String item = nbt.toString().replaceAll("\"", "");
                        String[] itemsArgs = item.split(":");
                        ItemStack stack2 = ItemData.sbItemsByID.containsKey(itemsArgs[0]) ? ItemData.sbItemsByID.get(itemsArgs[0]) : null;
                        if (stack2 != null) {
                            x = left + (upIndex * 24);
                            y = top - 24;
                            if (stack2.getTagCompound().hasKey("recipe")) {
                                if (!added.contains(stack2)) {
                                    added.add(stack2);
                                    if (x < mouseX && x + 24 > mouseX && y < mouseY && y + 24 > mouseY) {
                                        stack2.stackSize = 1;
                                        this.mc.displayGuiScreen(new GuiRecipe(stack2.getTagCompound().getTagList("recipe", 8), stack2, false));
                                    }
                                    upIndex++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The crafting-table icon opens a fresh screen for the same result with the mode flipped,
        // rebuilt from the result's own recipe tag, so paging restarts at 0.
        x = left + 5;
        y = top + 65;
        if(x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
            this.mc.displayGuiScreen(new GuiRecipe(result.getTagCompound().getTagList("recipe", 8), result, !this.usages));
        }

        // The superclass handler still runs after this screen's own hit tests.
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }
}
