/*
 * Works out the absolute paths of a voice's two offline model files: a shared text model and a
 * speech model chosen by voice type. The constructor creates the app-private folder when needed
 * and throws IOException if it cannot. It does not check that the files exist.
 */
package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Names the offline model files of one voice: "F" female, "M" male, "X" and "Y" the two
 * character voices. The files live in the app's "baiduTTS" folder.
 */
public class OfflineResource {

    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = new File(context.getFilesDir(), "baiduTTS");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String model;
        // Any type other than M, X or Y, including null, falls through to the female model.
        if ("M".equals(voiceType)) {
            model = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        } else if ("X".equals(voiceType)) {
            model = "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if ("Y".equals(voiceType)) {
            model = "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        } else {
            model = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        }
        textFilename = new File(dir, "bd_etts_text.dat").getAbsolutePath();
        modelFilename = new File(dir, model).getAbsolutePath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
