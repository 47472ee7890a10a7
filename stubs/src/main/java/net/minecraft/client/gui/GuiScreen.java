// Stand-in for Minecraft 1.8.9's GuiScreen as this code patches it: static width and height, and
// the widgets list with the host's dispatch (each widget drawn, a click calls widgetClicked, a
// drag clickMoved and widgetClickMove, a release relased). The host* methods are the host's input
// calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.Weltero.hyclient.gui.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

public class GuiScreen extends Gui {
    public static int width;
    public static int height;
    public Minecraft mc;
    public FontRenderer fontRendererObj;
    protected RenderItem itemRender;
    public List<Widget> widgets = new ArrayList<>();
    private Widget pressed;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRendererObj;
        this.itemRender = mc.getRenderItem();
        GuiScreen.width = width;
        GuiScreen.height = height;
        widgets.clear();
        initGui();
    }

    public void initGui() {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (Widget w : new ArrayList<>(widgets)) w.draw(mouseX, mouseY);
    }

    public void drawDefaultBackground() {
        // A flat rect here; over a world 1.8.9 draws a gradient down to 0xD0101010, and without
        // one the dirt background.
        drawRect(0, 0, width, height, 0xC0101010);
    }

    public void renderTooltip(List<String> lines, int x, int y) {
        Minecraft.log("tooltip " + lines + " at " + x + "," + y);
    }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        for (Widget w : new ArrayList<>(widgets)) {
            if (w.hovered(mouseX, mouseY)) {
                pressed = w;
                try {
                    widgetClicked(w, mouseX, mouseY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (pressed != null) {
            pressed.clickMoved(mouseX, mouseY);
            widgetClickMove(pressed, mouseX, mouseY);
        }
    }

    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (pressed != null) pressed.relased();
        pressed = null;
    }

    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // Escape (key code 1) closes the screen; 1.8.9 then also gives the mouse back to the game
        // when no screen is left.
        if (keyCode == 1) mc.displayGuiScreen(null);
    }

    public void widgetClicked(Widget w, int x, int y) throws Exception {
    }

    public void widgetClickMove(Widget w, int x, int y) {
    }

    public void onGuiClosed() {
    }

    public void hostMouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        mouseClicked(mouseX, mouseY, mouseButton);
    }

    public void hostMouseClickMove(int mouseX, int mouseY, int button, long timeSinceLastClick) {
        mouseClickMove(mouseX, mouseY, button, timeSinceLastClick);
    }

    public void hostMouseReleased(int mouseX, int mouseY, int state) {
        mouseReleased(mouseX, mouseY, state);
    }

    public void hostKeyTyped(char typedChar, int keyCode) throws IOException {
        keyTyped(typedChar, keyCode);
    }
}
