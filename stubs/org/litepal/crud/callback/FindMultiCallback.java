// Stand-in for LitePal 1.6 (not served by any registry): the async query callback.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    <T> void onFinish(List<T> t);
}
