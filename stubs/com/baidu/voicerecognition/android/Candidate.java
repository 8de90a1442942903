// Stand-in for the Baidu voice recognition SDK (not served by any registry): a recognised word.
package com.baidu.voicerecognition.android;

public class Candidate {
    private final String word;

    public Candidate(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
