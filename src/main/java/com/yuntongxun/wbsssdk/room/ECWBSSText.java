/*
 * Mutable holder for one board text, with a plain getter and setter per field and no checks, so
 * any value, null included, is kept as given. toString lists all six fields for logging.
 */
package com.yuntongxun.wbsssdk.room;

/**
 * A text placed on the board: position and size in pixels, colour as an Android ARGB int.
 */
public class ECWBSSText {
    private int posX;
    private int posY;
    private int fontSize;
    /**
     * The top byte is alpha, so 0xFFFF0000 is opaque red and 0x00FF0000 is fully transparent.
     */
    private int color;
    private String fontText;
    private String fontType;

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFontText() {
        return fontText;
    }

    public void setFontText(String fontText) {
        this.fontText = fontText;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    @Override
    public String toString() {
        // Null strings show up as 'null' inside the quotes.
        return "ECWBSSText{posX=" + posX + ", posY=" + posY + ", fontSize=" + fontSize
                + ", color=" + color + ", fontText='" + fontText + "', fontType='" + fontType + "'}";
    }
}
