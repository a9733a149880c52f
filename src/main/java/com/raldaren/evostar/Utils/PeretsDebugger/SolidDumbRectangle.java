/*
 * Builds RGBA8888 pixmaps of a given size, filled with one colour and outlined in black, for use
 * as solid backgrounds; each call allocates a new pixmap that the caller must dispose.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class SolidDumbRectangle {

    private static Pixmap rectangle = null;
    private static int mywidth = 0;
    private static int myheight = 0;
    private static Color mycolor = null;

    /**
     * Records the last request's size and colour in static fields; the outline is drawn after the
     * fill so it sits on top.
     */
    private static Pixmap getPixmapRectangle(int width, int height, Color color) {
        mywidth = width ;
        myheight = height;
        mycolor = color;
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, width, height);
        pixmap.setColor(Color.BLACK);
        pixmap.drawRectangle(0,0,width,height);
        return pixmap;
    }

    public static Pixmap getSolidDumbRectangle(int width, int height, Color color) {
        return rectangle = getPixmapRectangle(width, height, color);
    }

}
