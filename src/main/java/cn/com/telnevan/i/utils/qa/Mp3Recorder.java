package cn.com.telnevan.i.utils.qa;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records microphone audio into the given folder, one new file per recording. The file is AAC
 * (ADTS) under a ".mp3" name, the extension the Q&A code uses to treat an attachment as audio;
 * the system player reads it by content.
 */
public class Mp3Recorder {

    private final String mDir;
    private MediaRecorder mMediaRecorder;

    public Mp3Recorder(String dir) {
        mDir = dir;
    }

    /**
     * Starts a new recording and returns its file path.
     */
    public String startRecording() throws IOException {
        // A running recording is stopped first. Its recorder is released even when stop throws,
        // and then the new recording does not start.
        if (mMediaRecorder != null) {
            stopRecording();
        }
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current millisecond, so two starts within the same millisecond would
        // write the same file.
        String path = new File(dir, System.currentTimeMillis() + ".mp3").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, format, encoder, output file, then prepare
        // and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            // Runtime failures are wrapped, so callers handle a single exception type. The
            // recorder is released either way.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mMediaRecorder = recorder;
        return path;
    }

    /**
     * Stops and releases the current recording; does nothing when none is running.
     */
    public void stopRecording() throws IOException {
        if (mMediaRecorder == null) {
            return;
        }
        MediaRecorder recorder = mMediaRecorder;
        // The field is cleared before stop, so a failed stop still leaves no recorder behind.
        mMediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was captured yet, e.g. a release right after the press.
            throw new IOException(e);
        } finally {
            recorder.release();
        }
    }
}
