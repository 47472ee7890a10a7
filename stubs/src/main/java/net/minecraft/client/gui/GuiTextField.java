// Stand-in for Minecraft 1.8.9's text field: takes typed characters while focused.
package net.minecraft.client.gui;

public class GuiTextField {
    private final FontRenderer font;
    public int xPosition, yPosition, width, height;
    private String text = "";
    private int maxStringLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
    }

    public String getText() { return text; }

    public void setText(String text) {
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
    }

    public void setMaxStringLength(int length) { maxStringLength = length; }

    public void mouseClicked(int mouseX, int mouseY, int button) {
        focused = mouseX >= xPosition && mouseX < xPosition + width && mouseY >= yPosition && mouseY < yPosition + height;
    }

    public boolean textboxKeyTyped(char c, int keyCode) {
        if (!focused) return false;
        // Backspace (code 14) always trims the end: there is no cursor or selection here, unlike
        // 1.8.9's field.
        if (keyCode == 14) {
            if (text.length() > 0) text = text.substring(0, text.length() - 1);
        } else if (c >= ' ' && c != 127) setText(text + c);
        return true;
    }

    public void drawTextBox() {
        Gui.drawRect(xPosition, yPosition, xPosition + width, yPosition + height, 0xFF000000);
        font.drawString(text, xPosition + 4, yPosition + (height - 8) / 2, 0xE0E0E0);
    }
}
