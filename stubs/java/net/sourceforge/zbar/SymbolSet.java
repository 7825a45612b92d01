// Stand-in for the ZBar barcode library's SymbolSet (native ZBar cannot load on this host).
package net.sourceforge.zbar;

import java.util.ArrayList;

/** The codes found by the last ImageScanner.scanImage. */
public class SymbolSet extends ArrayList<Symbol> {
}
