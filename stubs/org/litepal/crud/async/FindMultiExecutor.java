// Stand-in for LitePal 1.6 (not served by any registry): runs a query off the main thread and hands the rows to the callback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor {
    private final Callable<List<?>> query;

    public FindMultiExecutor(Callable<List<?>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                List<?> rows;
                try {
                    rows = query.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                final List<?> result = rows;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        }).start();
    }
}
