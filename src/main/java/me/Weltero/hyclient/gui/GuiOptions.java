/*
 * Shows a centered, scrollable settings panel. Each category button built in initGui carries a
 * list of options read from the shared Settings instance. drawScreen draws the selected category's
 * rows every frame: header strings become centered titles, booleans become green or red toggles,
 * doubles become rows paired with a slider found by name, and integers become colour swatches that
 * open a ColorPicker. Clicks, drags and slider moves write new values into the Settings objects as
 * strings, and the settings are saved when the screen closes. The wheel offset, the open picker
 * and its option are shared between drawing and input handling, and picker input is shifted by the
 * scroll to match where the picker was placed.
 */
package me.Weltero.hyclient.gui;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import me.Weltero.hyclient.gui.widgets.Button;
import me.Weltero.hyclient.gui.widgets.Slider;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiOptions extends GuiScreen {

    /**
     * The category button whose option list is drawn; set to the first widget in initGui and
     * replaced in widgetClicked.
     */
    Widget selectedCategory = null;
    /**
     * The open colour picker, or null. optionClick sets and clears it together with pickerOption,
     * so both are null or neither is.
     */
    ColorPicker p = null;
    Option pickerOption = null;
    GuiTextField nick;
    GuiTextField search;
    /**
     * Makes a held press toggle an option only once; it is cleared only when the button is
     * released while the cursor is over a row.
     */
    boolean isMouseDown = false;

    /**
     * Panel bounds, set in initGui; every row, slider, picker and the scrollbar are placed
     * relative to them.
     */
    int guiTop = 0;
    int guiLeft = 0;
    int guiWidth = 0;
    int guiHeight = 0;

    /**
     * Counts wheel steps and stays at or below 0 after getScroll; each step moves the rows 15 px,
     * so -4 draws them 60 px higher.
     */
    int scroll = 0;


    public void initGui() {

        // The panel takes three quarters of each screen dimension and is centered: a width of 400
        // gives guiWidth 300 and guiLeft 50.
        guiWidth = width - (width/4);
        guiHeight = height - (height/4);

        guiLeft = (width - guiWidth)/2;
        guiTop = (height - guiHeight)/2;

        Settings e = Settings.getSettings();

        super.initGui();

        // buttonY is raised by 20 before each button uses it, so the first button sits at guiTop -
        // 5 and each later one 20 px lower.
        int buttonY = guiTop - 25;
        // Each OptionArray is one category. String entries carry no setting and render as section
        // headers; the other types decide how a row is drawn and what a click does.
        OptionArray g = new OptionArray();
        g.addOption(String.class,"General Settings", null);
        g.addOption(String.class, "Health Bar", null);
        g.addOption(Boolean.class, "Health Bar", e.getSetting("HealthBar"));
        g.addOption(Integer.class, "Health Bar Color", e.getSetting("HealthBarColor"));
        g.addOption(Boolean.class, "Health Bar Updater",e.getSetting("HealthBarUpdater"));
        g.addOption(String.class, "Mana Bar", null);
        g.addOption(Boolean.class, "Mana Bar", e.getSetting("ManaBar"));
        g.addOption(Integer.class, "Mana Bar Color", e.getSetting("ManaBarColor"));
        g.addOption(Boolean.class, "Mana Bar Updater",e.getSetting("ManaBarUpdater"));
        g.addOption(String.class, "Defence HUD", null);
        g.addOption(Boolean.class, "Defense", e.getSetting("Defense"));
        g.addOption(Integer.class, "Defense Color", e.getSetting("DefenseColor"));
        g.addOption(Double.class, "Defense Size", e.getSetting("DefenseSize"));
        g.addOption(Boolean.class, "Damage Reduction", e.getSetting("DefenseReduc"));
        widgets.add(new Button("General",g, guiLeft + 5, buttonY += 20, guiWidth/4, 15));


        OptionArray d = new OptionArray();
        d.addOption(String.class,"Dungeons Settings", null);
        d.addOption(Boolean.class, "Dungeon Map", e.getSetting("Map"));
        d.addOption(Double.class, "Dungeon Map Size", e.getSetting("MapSize"));
        d.addOption(Boolean.class, "Dungeon Map Overlay", e.getSetting("MapOv"));
        d.addOption(Integer.class, "Dungeon Map Overlay Color", e.getSetting("MapOvColor"));
        d.addOption(Boolean.class, "Hide nametags", e.getSetting("HideTags"));
        d.addOption(Boolean.class, "Auto Reparty", e.getSetting("AutoReparty"));
        d.addOption(Boolean.class, "Score Calculator", e.getSetting("ScoreCalculator"));
        d.addOption(Boolean.class, "270 Score Info", e.getSetting("270Score"));
        d.addOption(Boolean.class, "300 Score Info", e.getSetting("300Score"));
        d.addOption(Boolean.class, "Blood Room Status", e.getSetting("BloodStatus"));
        d.addOption(Boolean.class, "Secrets Display", e.getSetting("SecretsDisplay"));
        widgets.add(new Button("Dungeons",d, guiLeft + 5, buttonY += 20, guiWidth/4, 15));

        OptionArray n = new OptionArray();
        n.addOption(String.class, "Notifications Settings", null);
        n.addOption(Boolean.class, "Jacob Contest", e.getSetting("JacobNotif"));
        n.addOption(Boolean.class, "Dark Auction", e.getSetting("DANotif"));
        n.addOption(Boolean.class, "Notification sounds", e.getSetting("NotifSound"));
        widgets.add(new Button("Notifications",n, guiLeft + 5, buttonY += 20, guiWidth/4, 15));

        OptionArray h = new OptionArray();
        h.addOption(String.class, "HUD Settings", null);
        h.addOption(Boolean.class, "Dwarven Map", e.getSetting("DwarvenMap"));
        h.addOption(Boolean.class, "Crystal Hollows Map",e.getSetting("CrystalHollowsMap"));

        h.addOption(String.class, "Overlay", null);
        h.addOption(Boolean.class, "Dwarven Overlay", e.getSetting("DwarvenOverlay"));
        h.addOption(Boolean.class, "Jerry Mayor Timer", e.getSetting("JerryTimer"));
        h.addOption(Boolean.class, "Compact Tablist", e.getSetting("CompactTab"));
        h.addOption(Boolean.class, "Inventory Shortcuts", e.getSetting("InvShorts"));
        h.addOption(Boolean.class, "Rarity Backgrounds", e.getSetting("RarityBackground"));
        h.addOption(Boolean.class, "Item Cooldown List", e.getSetting("ItemCooldowns"));
        widgets.add(new Button("HUD", h, guiLeft + 5, buttonY += 20, guiWidth/4, 15));

        OptionArray s = new OptionArray();
        s.addOption(String.class,"Solvers Settings", null);
        s.addOption(Boolean.class, "Higher or Lower", e.getSetting("BlazeSolver"));
        s.addOption(Boolean.class, "Creeper Beams", e.getSetting("BeamsSolver"));
        s.addOption(Boolean.class, "Ice Path", e.getSetting("IcePathSolver"));
        s.addOption(Boolean.class, "Ice Fill", e.getSetting("IceFillSolver"));
        s.addOption(Boolean.class, "Three Weirdos", e.getSetting("WeirdosSolver"));
        s.addOption(Boolean.class, "Quiz", e.getSetting("TriviaSolver"));
        s.addOption(Boolean.class, "Tic Tac Toe", e.getSetting("TicTacToe"));
        s.addOption(Boolean.class, "Water Board", e.getSetting("Waterboard"));
        s.addOption(String.class,"Experimentation table", null);
        s.addOption(Boolean.class, "Chronomatron", e.getSetting("Chronomatron"));
        s.addOption(Boolean.class, "Superpairs", e.getSetting("Superpairs"));
        s.addOption(Boolean.class, "Ultrasequencer", e.getSetting("Ultrasequencer"));
        s.addOption(String.class,"Dwarven Mines", null);
        s.addOption(Boolean.class, "Puzzler Solver", e.getSetting("PuzzlerSolver"));
        s.addOption(Integer.class, "Puzzler Solver Color", e.getSetting("PuzzlerSolverColor"));
        widgets.add(new Button("Solvers",s, guiLeft + 5, buttonY += 20, guiWidth/4, 15));

        OptionArray ev = new OptionArray();
        ev.addOption(String.class,"Waypoints", null);
        ev.addOption(String.class,"Griffin Burrows", null);
        ev.addOption(Boolean.class, "Griffin Burrow Beams", e.getSetting("BurrowBeams"));
        ev.addOption(Integer.class, "Griffin Burrow Beam Color", e.getSetting("BurrowBeamsColor"));

        ev.addOption(String.class, "Fairy Souls", null);
        ev.addOption(Boolean.class, "Fairy Soul Beams", e.getSetting("FairySouls"));

        ev.addOption(String.class,"Dwarven Mines", null);
        ev.addOption(Boolean.class, "Dwarven Mines Locations", e.getSetting("DwarvenWaypoints"));
        ev.addOption(Boolean.class, "Quest Locations only", e.getSetting("DwarvenWaypointsComms"));

        ev.addOption(String.class,"Crystal Hollows", null);
        ev.addOption(Boolean.class, "Crystal Hollows Waypoints", e.getSetting("CrystalWaypoints"));
        widgets.add(new Button("Waypoints",ev, guiLeft + 5, buttonY += 20, guiWidth/4, 15));

        OptionArray o = new OptionArray();
        o.addOption(String.class, "Other Settings", null);
        o.addOption(Boolean.class, "Blocks Per Second Display", e.getSetting("BPS"));
        o.addOption(String.class, "Block Overlay", null);
        o.addOption(Boolean.class, "Custom Block Overlay", e.getSetting("Overlay"));
        o.addOption(Integer.class, "Custom Block Overlay Color", e.getSetting("OverlayColor"));
        o.addOption(Boolean.class, "Overlay Fill", e.getSetting("OverlayFill"));
        o.addOption(Integer.class, "Overlay Fill Color", e.getSetting("OverlayFillColor"));
        o.addOption(Boolean.class, "Borderless screen", e.getSetting("Borderless"));
        widgets.add(new Button("Other",o, guiLeft + 5, buttonY += 20, guiWidth/4, 15));
        // Taken before the sliders are appended, so the default category is a button.
        selectedCategory = widgets.get(0);
        // One off-screen slider per Double option; positioned while drawing the selected category
        ArrayList<Widget> sliders = new ArrayList<>();
        for (Widget w : widgets) {
            if (w.getOptions() != null) {
                for (Option op :w.getOptions().getOptions()) {
                    if (op.getType() == Double.class) {
                        Slider sl = new Slider(op.getName(), -10, -10, 100, 9);
                        // Slider values run up to 3.0, which drawScreen shows as up to 300%.
                        sl.setMaxValue(3.0);
                        sl.setValue(op.getSetting().getDouble());
                        sliders.add(sl);
                    }
                }
            }
        }
        // Added only after the scan, since adding to widgets while iterating it would throw a
        // ConcurrentModificationException.
        widgets.addAll(sliders);
    }

    @Override
    public void onGuiClosed() {
        // A failed save is printed, not rethrown, so the screen still closes through
        // super.onGuiClosed.
        try {
            Settings.getSettings().save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onGuiClosed();
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        GlStateManager.pushMatrix();
        // Until it is disabled, the scissor clips all drawing to the panel rectangle, so rows
        // scrolled past its edges are hidden.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        Utils.scissorHelper(guiLeft, guiTop, guiLeft + guiWidth, guiTop + guiHeight);
        drawDefaultBackground();
        Utils.drawRoundedRect(guiLeft,guiTop, guiWidth, guiHeight, 5, new Color(0,0,0,150));

        // Read once per frame because getScroll consumes the wheel movement, and the rows, the
        // picker and the thumb must all use the same offset.
        final int scrollOffset = getScroll();

        // Rows fill the right half of the panel, starting at its center line, each guiWidth/2 - 20
        // wide.
        int x = guiLeft + guiWidth/2;
        int y = guiTop + 10 + scrollOffset;


        for (Option o : selectedCategory.getOptions().getOptions()) {
            if (o.getType() == String.class) {
                // The header is centered on the row: x + guiWidth/4 - 10 is the row start plus
                // half of guiWidth/2 - 20.
                fontRendererObj.drawCenteredString(o.getName(), x + guiWidth/4 - 10, y + 5);
            } else if (o.getSetting() != null) {
                Color enabled = new Color(65,232,82,150);
                Color disabled = new Color(232,65,65,150);
                Utils.drawRoundedRect(x , y, guiWidth/2 - 20, 20, 5, new Color(0,0,0,150));

                if (o.getType() == Boolean.class) {
                    // Boolean rows get a second layer over the dark one, green or red by the
                    // stored value.
                    Utils.drawRoundedRect(x, y, guiWidth / 2 - 20, 20, 5, (o.getSetting().getBoolean() ? enabled : disabled));
                }
                if (o.getType() == Double.class) {
                    // The slider whose text matches this option's name is moved onto the row every
                    // frame. Its label shows value * 100, so 1.25 shows as 125%.
                    for (Widget w : widgets) {
                        if (w instanceof Slider) {
                            if (w.getText().equals(o.getName())) {
                                w.setX(x + guiWidth/2 - 120);
                                w.setY(y + 10);
                                fontRendererObj.drawCenteredString(((int) (((Slider) w).getValue() * 100)) + "%", x + guiWidth/2 - 70, y);
                            }
                        }
                    }
                }
                fontRendererObj.drawString(o.getName(), x + 5, y + 5, -1);
                // Hit test against the row rectangle. Only the frame in which the button goes down
                // calls optionClick, and the press flag blocks repeats while the button is held.
                if (x < mouseX && x + guiWidth/2 - 20 > mouseX && y < mouseY && y + 20 > mouseY) {
                    if (Mouse.isButtonDown(0) && !isMouseDown) {
                        isMouseDown = true;
                        // optionClick returns 0 in every case, so this leaves the row positions
                        // unchanged.
                        y += optionClick(o, y);
                    }
                    if (!Mouse.isButtonDown(0) && isMouseDown) {
                        isMouseDown = false;
                    }
                }

                if (o.getType() == Integer.class) {
                    int posX = x + guiWidth/2 - 40;
                    int posY = y;
                    // The swatch shows the stored int; java.awt.Color(int) ignores the alpha byte
                    // and draws it opaque.
                    Utils.drawRoundedRect(posX, posY, 20, 20, 10, new Color(o.getSetting().getInteger()));
                    // The picker's y is stored without scroll, so the offset is added for drawing
                    // and removed again. Rows after an open picker move down 120 px on top of the
                    // usual 25.
                    if (pickerOption == o) {
                        p.y += scrollOffset;
                        p.drawScreen(mouseX, mouseY, partialTicks);
                        y += 120;
                        p.y -= scrollOffset;
                    }
                }
            }
            // Every entry, header or not, advances 25 px, the same row height getScroll and
            // getScrollHeight use for the content's extent.
            y += 25;
        }
        Utils.drawRoundedRect(guiLeft + guiWidth - 10,guiTop, 10, guiHeight, 5, new Color(0, 0, 0, 150));
        // cHeight is the absolute y where the content would end: 20 options with guiTop 50 give 20
        // * 25 + 60 = 560.
        int top = guiTop + 10, bottom = guiTop + guiHeight, cHeight = (selectedCategory.getOptions().getOptions().size() * 25 + guiTop + 10);
        // The thumb moves by the scroll scaled to the track, as its height is.
        Utils.drawRoundedRect(guiLeft + guiWidth - 10, guiTop - scrollOffset * (bottom - top) / cHeight, 10, getScrollHeight(),5, new Color(255, 255, 255, 150));

        // super draws the screen's own widgets while the scissor is still active.
        super.drawScreen(mouseX, mouseY, partialTicks);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GlStateManager.popMatrix();

        // Drawn after the scissor is off and the matrix popped, so the search box is not clipped
        // to the panel; the hint text shows only while the box is empty.
        if (search != null) {
            search.drawTextBox();
            if (search.getText().length() == 0) {
                mc.fontRendererObj.drawString("§7Search...", search.xPosition + 3, search.yPosition + 3, -1);
            }
        }

    }
    /**
     * Thumb length is the full panel height when the content ends above the panel bottom,
     * otherwise track length squared over content end. With guiTop 50 and guiHeight 300 the track
     * is 290, and cHeight 560 gives 84100 / 560 = 150 px. An open picker adds 150 to cHeight,
     * giving 84100 / 710 = 118.
     */
    private int getScrollHeight() {
        if ((selectedCategory.getOptions().getOptions().size() * 25 + guiTop + 10 < guiTop + guiHeight)) {
            return guiHeight;
        }
        int top = guiTop + 10, bottom = guiTop + guiHeight, cHeight = (selectedCategory.getOptions().getOptions().size() * 25 + guiTop + 10) + ( p != null ? 150 : 0);
        return ((bottom - top) * (bottom - top))/ (cHeight);
    }

    /**
     * Draws nothing and returns addY unchanged.
     */
    public int drawOption(Option o, int mouseX, int mouseY, int addY) {
        return addY;
    }

    /**
     * Toggles a boolean by storing its negation as the text "true" or "false". For an integer
     * option it opens a colour picker under the row, or closes whichever picker is open. Returns
     * extra height for the caller's row position, 0 in every branch.
     */
    public int optionClick(Option o, int addY) {
        Class t = o.getType();
        Settings.Setting s = o.getSetting();
        if (t == Boolean.class) {
            s.setValue(!s.getBoolean() + "");
        }
        if (t == Integer.class) {
            if (p == null) {
                pickerOption = o;
                // The picker's x is 235 px left of the panel's right edge. Its y is the next row
                // with getScroll() subtracted to undo the scroll already in addY, and drawScreen
                // adds the current offset back. A value containing "chroma." starts the picker at
                // -1 with the number after the prefix as speed, and a suffix that is not an
                // integer throws NumberFormatException; any other value starts at its int colour
                // with speed 10.
                p = new ColorPicker(guiLeft + guiWidth - 235, addY + 25 - getScroll(), ((s.getValue().contains("chroma.") ? -1 : s.getInteger())), (s.getValue().contains("chroma.") ? Integer.parseInt(s.getValue().replace("chroma.", "")) : 10));
                p.setEnabled(true);
            } else {
                pickerOption = null;
                p = null;
            }
            // The rows below an open picker are shifted where it is drawn, so nothing is added
            // here.
            return 0;
        }
        return 0;
    }

    /**
     * The picker's colour as stored: -1 (the chroma swatch) becomes "chroma." followed by the
     * picker's speed, any other colour its int.
     */
    private String pickedValue() {
        return p.colorChoosen == -1 ? ("chroma." + (p.chromaSpeed)) : p.colorChoosen + "";
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (p != null) {
            // scroll is at most 0, so subtracting scroll * 15 moves the click into the picker's
            // unscrolled coordinates: at scroll -4 a click at y 200 reaches the picker as 260.
            p.mouseClick(mouseX, mouseY - (scroll * 15), mouseButton);
            // The setting is rewritten after every click while a picker is open, even a click
            // outside the picker.
            pickerOption.getSetting().setValue(pickedValue());
        }
        if (search != null)
            search.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (search != null) {
            // Keys go to the search box first and then to the base screen's own key handling.
            search.textboxKeyTyped(typedChar, keyCode);
        }
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (p != null) {
            // Drags use the same shift as clicks so dragging inside the picker follows the cursor,
            // and the value is stored on every drag event.
            p.mouseClickMove(mouseX, mouseY - (scroll * 15), clickedMouseButton, timeSinceLastClick);
            pickerOption.getSetting().setValue(pickedValue());
        }
        super.mouseClickMove(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    public void widgetClicked(Widget widget, int x,int  y) {
        // A category button selects its list and resets the scroll. All sliders are parked at
        // (-10, -10) so the old category's sliders leave the panel, and drawScreen places the new
        // category's sliders on the next frame. Slider clicks do nothing here.
        if (!(widget instanceof Slider)) {
            selectedCategory = widget;
            scroll = 0;
            for (Widget w : widgets) {
                if (w instanceof Slider) {
                    w.setX(-10);
                    w.setY(-10);
                }
            }
            return;
        }
    }

    public void widgetClickMove(Widget widget, int x,int  y) {
        // A slider drag stores the value as text in every option of the shown category whose name
        // equals the slider's text.
        if (widget instanceof Slider) {
            for (Option o : selectedCategory.getOptions().getOptions()) {
                if (o.getName().equals(widget.getText())) {
                    o.getSetting().setValue(((Slider) widget).getValue() + "");
                }
            }
            return;
        }
    }

    /**
     * Applies at most one step per call, with negative wheel movement scrolling down, and returns
     * the offset in pixels. Mouse.getDWheel reports movement since its previous call, so only the
     * first call in a frame sees it. With guiTop 50, guiHeight 300 and 20 options, scroll -15 puts
     * the end at 560 - 225 = 335, below the 340 limit, so it steps back to -14.
     */
    public int getScroll() {
        int i = Mouse.getDWheel();
        if (i < 0) {
            scroll--;
        } else if (i > 0) {
            scroll++;
        }
        // Clamped at 0 so the rows never move below their starting position.
        if (scroll > 0) {
            scroll = 0;
        }
        // Steps back while scrolled when the end of the content, plus 150 while a color picker is
        // open, would rise above the panel bottom minus a 10 px margin.
        if (scroll < 0 && guiTop + guiHeight - 10 > (selectedCategory.getOptions().getOptions().size() * 25 + guiTop + 10  + (scroll * 15) + ( p != null ? 150 : 0))) {
            scroll++;
        }
        return scroll * 15;
    }
}
