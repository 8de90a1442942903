// Stand-in for ZBar (native library only, not served by any registry): a decoded symbol (none is ever decoded).
package net.sourceforge.zbar;

public class Symbol {
    public String getData() {
        return null;
    }
}
