// Stand-in for ZBar (native library only, not served by any registry): the decoded symbols.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {
    private final List<Symbol> symbols = new ArrayList<>();

    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}
