/*
 * Runs one voice recording at a time on its own thread, owned by a process-wide singleton.
 * startRecord sets the flags and starts a thread that loops: it reads 20 ms PCM frames, encodes
 * each, appends it to the file after the AMR header, and reports the peak amplitude. stopRecord
 * clears mRecording so the loop ends at its next pass. The thread then closes everything and makes
 * one final callback, unless cancelRecord(true) was called. All callbacks run on the recording
 * thread.
 */
package com.yuntongxun.ecsdk.core.base.im;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records voice messages: 8 kHz mono PCM from the microphone, encoded to AMR-NB (through
 * IMNativeObject) into the given file. Reports the start, the amplitude while recording, the end,
 * and a timeout after MAX_RECORD_TIME seconds. One recording at a time.
 */
public class AudioRecordManager {

    private static final String TAG = ECLogger.getLogger(AudioRecordManager.class);
    private static final int SAMPLE_RATE = 8000;
    /** AMR-NB encodes 20 ms frames: 160 samples of 16 bits. */
    private static final int FRAME_BYTES = 320;
    private static final int MAX_RECORD_TIME = 60;
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    public interface AudioRecordInnerCallback {
        void onRecordInit();

        void onRecording(double amplitude);

        void onRecordTimeout(int time);

        void onRecordComplete();
    }

    private static AudioRecordManager sInstance;

    private AudioRecordInnerCallback mCallback;
    private volatile boolean mRecording;
    private volatile boolean mCancelled;
    private Thread mThread;

    public static synchronized AudioRecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecordManager();
        }
        return sInstance;
    }

    /**
     * Stops and waits for any recording, then drops the callback and the instance, so the next
     * getInstance builds a fresh manager.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.stopRecord();
            sInstance.mCallback = null;
            sInstance = null;
        }
    }

    public void setAudioRecordInnerCallback(AudioRecordInnerCallback callback) {
        mCallback = callback;
    }

    public void startRecord(String recordId, String fileName) {
        startRecord(recordId, fileName, null, null);
    }

    /** Real-time voice messages record the same way; to and userData name the message. */
    public synchronized void startRecord(final String recordId, final String fileName, String to, String userData) {
        // A second start while the flag is set is logged and ignored. The flag is cleared by
        // stopRecord or by the thread's finally block, so a failed recording does not lock later
        // ones out.
        if (mRecording) {
            ECLogger.e(TAG, "startRecord %s refused, recording in progress", recordId);
            return;
        }
        mRecording = true;
        mCancelled = false;
        IMNativeObject.initIMNative();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(fileName);
            }
        }, "AudioRecord-" + recordId);
        mThread.start();
    }

    public void cancelRecord(boolean cancel) {
        mCancelled = cancel;
    }

    public void stopRecord() {
        mRecording = false;
        Thread thread = mThread;
        // Joining from the recording thread itself, for example from inside a callback, would make
        // it wait out the whole 2 s on itself, so that case skips the join.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mThread = null;
    }

    private void record(String fileName) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        OutputStream out = null;
        boolean timeout = false;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, FRAME_BYTES * 4));
            out = new FileOutputStream(fileName);
            out.write(AMR_HEADER);
            recorder.startRecording();
            notifyInit();
            byte[] pcm = new byte[FRAME_BYTES];
            byte[] amr = new byte[64];
            long start = System.currentTimeMillis();
            while (mRecording) {
                int read = recorder.read(pcm, 0, FRAME_BYTES);
                if (read <= 0) {
                    break;
                }
                int len = IMNativeObject.AmrNBEncode(pcm, read, amr, amr.length);
                if (len > 0) {
                    out.write(amr, 0, len);
                }
                notifyAmplitude(amplitude(pcm, read));
                // MAX_RECORD_TIME * 1000L is 60000 ms; the long literal keeps the product in long
                // arithmetic.
                if (System.currentTimeMillis() - start >= MAX_RECORD_TIME * 1000L) {
                    timeout = true;
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            ECLogger.printErrStackTrace(TAG, e, "record failed");
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                }
                recorder.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared here so that a new startRecord is accepted after a timeout, a failed read or
            // an exception, as well as after stopRecord.
            mRecording = false;
        }
        AudioRecordInnerCallback callback = mCallback;
        // cancelRecord(true) suppresses the final callback, but the file written so far stays on
        // disk.
        if (callback == null || mCancelled) {
            return;
        }
        if (timeout) {
            callback.onRecordTimeout(MAX_RECORD_TIME);
        } else {
            // Reached after stopRecord, a failed read or a caught exception alike; only reaching
            // the time limit takes the timeout branch.
            callback.onRecordComplete();
        }
    }

    private void notifyInit() {
        AudioRecordInnerCallback callback = mCallback;
        if (callback != null) {
            callback.onRecordInit();
        }
    }

    private void notifyAmplitude(double amplitude) {
        AudioRecordInnerCallback callback = mCallback;
        if (callback != null) {
            callback.onRecording(amplitude);
        }
    }

    /** Peak of the 16-bit little-endian samples, 0..32767. */
    private static double amplitude(byte[] pcm, int len) {
        int max = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            // Little-endian: the low byte is masked and the high byte keeps its sign. Bytes 0x10,
            // 0xFF give 0xFF10, which as a short is -240, so 240. A trailing odd byte is skipped
            // by the i + 1 < len test.
            int sample = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        return max;
    }
}
