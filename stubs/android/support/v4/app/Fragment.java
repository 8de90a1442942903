// Stand-in for the old support library class (com.android.support:support-v4 is not on Maven Central); Glide 3.7 names it in its with() overloads.
package android.support.v4.app;

public class Fragment {
}
