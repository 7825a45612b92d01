// Stand-in for the ZBar barcode library's Image (native ZBar cannot load on this host).
package net.sourceforge.zbar;

/** A frame to scan: width, height, pixel format and its bytes ("Y800": 8-bit luminance plane first). */
public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
