/*
 * Turns an OkHttp Callback into a typed one: the body is read as text, parsed by Gson into the
 * subclass's type argument, and handed to success on the Android main thread. Read errors and
 * malformed JSON go to failure instead.
 */
package com.dj.zfwx.client.activity.voiceroom.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractUiCallBack<T> implements Callback {

    private Handler handler = null;
    private Class clazz;

    {
        // Runs for each instance before any constructor body. The Handler is tied to the main
        // looper whatever thread builds the callback. A type argument such as List<X> is not a
        // plain Class, so the cast fails.
        handler = new Handler(Looper.getMainLooper());
        //获取父类参数类型
        Type clazzType = getClass().getGenericSuperclass();
        //获取第一个泛型参数,未设置泛型时会报错
        clazz = (Class<T>) ((ParameterizedType) clazzType).getActualTypeArguments()[0];
    }

    /**
     * failure runs here on OkHttp's callback thread, not through handler.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        failure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The HTTP status is not checked, so any body is parsed.
            final String result = response.body().string();
            System.out.println("result = " + result);
            // Gson returns null for an empty body, and success then receives null.
            final T t = (T) new Gson().fromJson(result,clazz);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An IOException here is printed and passed to failure.
                        success(t);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failure(e);
                    }
                }
            });
        } catch (final IOException e) {
            // These failure calls also stay on the callback thread, and success is skipped.
            e.printStackTrace();
            failure(e);
        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
            failure(e);
        }
    }

    public abstract void success(T t) throws IOException;

    public abstract void failure(Exception e);
}
