/*
 * Draws scrolling text on a SurfaceView from a background thread. addDanmaku queues an item at the
 * right edge and a random height, and the draw loop moves each item left every frame and drops it
 * once it has fully left the screen. The item list is shared between the caller's thread and the
 * draw thread, and both the add and the draw loop lock the list itself. The loop starts when the
 * surface is created and ends after its current frame once the surface is destroyed.
 */
package com.dj.zfwx.client.activity.custom_dan_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    //创建线程
    private Thread drawThread;
    //定义线程开关
    private volatile boolean isRunning;

    private Paint paint;
    //创建弹幕集合
    private List<DanmakuItem> danmakuList;
    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(48f);
        danmakuList = new ArrayList<>();
    }
    public void addDanmaku(String text,int color){
        //在屏幕上创建对应的弹幕对象
        DanmakuItem item = new DanmakuItem(text,getWidth(),(int)(Math.random()*getHeight()),color);
        synchronized (danmakuList) {
            danmakuList.add(item);
        }
    }


    @Override
    public void run() {
        while (isRunning){
            //锁定屏幕画布
            Canvas canvas = holder.lockCanvas();
            //清屏操作
            if(canvas != null){
                canvas.drawColor(Color.BLACK);
                //绘制弹幕
                synchronized (danmakuList) {
                    Iterator<DanmakuItem> iterator = danmakuList.iterator();
                    while (iterator.hasNext()){
                        DanmakuItem item = iterator.next();
                        paint.setColor(item.color);
                        //绘制弹幕
                        canvas.drawText(item.text,item.x,item.y,paint);
                        //更新位置
                        item.x -= item.speed;
                        // An item is removed only when its right end, x plus its measured text
                        // width, is left of 0; text 200 px wide stays until x drops below -200.
                        if(item.x + paint.measureText(item.text) < 0){
                            iterator.remove();//移除
                        }
                    }
                }
                //解锁画布并提交
                holder.unlockCanvasAndPost(canvas);
            }
            //控制帧率(60fps)
            try{
                // Integer division gives 16 ms, so the loop runs at most about 62 frames a second,
                // and drawing time slows it further.
                Thread.sleep(1000/60);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //启动线程
        isRunning = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //停止线程
        isRunning = false;
    }
}
