// Stand-in for the ZBar barcode library's ImageScanner (native ZBar cannot load on this host):
// it hands the frame's luminance plane on to ZXing core, which does the decoding.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    /** Scan density only tunes ZBar's speed; ZXing always reads the whole frame. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Returns the number of codes found; they are then in getResults(). */
    public int scanImage(Image image) {
        SymbolSet found = new SymbolSet();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
                    image.height, 0, 0, image.width, image.height, false);
            found.add(new Symbol(reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        results = found;
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
