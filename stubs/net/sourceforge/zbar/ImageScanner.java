// Stand-in for ZBar (native library only, not served by any registry): no decoder is present, so no frame yields a symbol.
package net.sourceforge.zbar;

public class ImageScanner {
    public void setConfig(int symbology, int config, int value) {
    }

    public int scanImage(Image image) {
        return 0;
    }

    public SymbolSet getResults() {
        return new SymbolSet();
    }
}
