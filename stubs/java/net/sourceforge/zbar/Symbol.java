// Stand-in for the ZBar barcode library's Symbol (native ZBar cannot load on this host).
package net.sourceforge.zbar;

/** One decoded code. */
public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
