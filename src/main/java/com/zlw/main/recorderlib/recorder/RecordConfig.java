/*
 * Carries the settings a recording is made with. By default it records WAV at 16 kHz, mono, 16-bit
 * PCM from the microphone, with no noise reduction, no speaker, zero gain and no folder. Setters
 * return this, so calls can be chained, and they do no checking, so any int or null is stored as
 * given. Being Serializable, a config can be put into an Intent or Bundle.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.io.Serializable;

/**
 * How to record: file format, sample rate, channels, sample encoding, audio source, the app's
 * record type, noise reduction, speaker output while recording, gain in dB, and the folder.
 * Setters return the config so changes can be chained.
 */
public class RecordConfig implements Serializable {
    public enum RecordFormat {
        /**
         * Each format carries its file suffix with the leading dot; for example, WAV gives ".wav".
         */
        MP3(".mp3"), WAV(".wav"), PCM(".pcm"), AAC(".aac");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 16000 Hz; with mono 16-bit PCM, that is 16000 × 1 channel × 2 bytes = 32000 bytes of audio
     * per second.
     */
    private int sampleRate = 16000;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * recordType and gainDB start at 0, both booleans start false, and recordDir is null until
     * set.
     */
    private int recordType;
    private boolean reductionNoise;
    private boolean speaker;
    private int gainDB;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    /**
     * Accepts null, and getFormat then returns null.
     */
    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public RecordConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    /**
     * Any value other than CHANNEL_IN_STEREO counts as one channel; for example, CHANNEL_IN_MONO
     * gives 1, and so does any other mask.
     */
    public int getChannelCount() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public RecordConfig setAudioSource(int audioSource) {
        this.audioSource = audioSource;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public RecordConfig setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public boolean isReductionNoise() {
        return reductionNoise;
    }

    public RecordConfig setReductionNoise(boolean reductionNoise) {
        this.reductionNoise = reductionNoise;
        return this;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    public RecordConfig setSpeaker(boolean speaker) {
        this.speaker = speaker;
        return this;
    }

    public int getGainDB() {
        return gainDB;
    }

    public RecordConfig setGainDB(int gainDB) {
        this.gainDB = gainDB;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }
}
