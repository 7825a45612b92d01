// Stand-in for the ZBar barcode library's Config (native ZBar cannot load on this host).
package net.sourceforge.zbar;

/** Scanner settings that ImageScanner.setConfig accepts. */
public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
