/*
 * Supplies one shared SynthesizerListener for iFlytek speech synthesis. Every one of its callbacks
 * does nothing, so speech run with it gets no progress, completion or error handling.
 */
package com.dj.zfwx.client.activity.robot;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class RobotSynthesizerListener implements SynthesizerListener {

    private static RobotSynthesizerListener mRobotSynthesizerListener;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RobotSynthesizerListener() {

    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static RobotSynthesizerListener getInstance() {

        if (mRobotSynthesizerListener == null) {
            synchronized (RobotSynthesizerListener.class) {
                if (mRobotSynthesizerListener == null)
                    mRobotSynthesizerListener = new RobotSynthesizerListener();
            }
        }
        return mRobotSynthesizerListener;
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onCompleted(SpeechError error) {

    }

    @Override
    public void onEvent(int eventType, int firstArg, int secondArg, Bundle bundle) {

    }

    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onSpeakResumed() {

    }

}
