// Stand-in for ZBar (native library only, not served by any registry): a frame to scan.
package net.sourceforge.zbar;

public class Image {
    public Image(int width, int height, String format) {
    }

    public void setData(byte[] data) {
    }
}
