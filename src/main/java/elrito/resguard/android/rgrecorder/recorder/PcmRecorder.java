/*
 * Records 16 kHz 16-bit microphone audio and saves the stretches around sounds louder than a
 * threshold as raw PCM files. prepare sets up the AudioRecord and answers with onPrepareRecord.
 * startRecording then runs recordLoop on its own thread, which fills 10400-sample buffers, checks
 * each full buffer's peak in decibels and uses writeAudio to open or extend files from
 * fileRepository. pauseRecording and the paused branch of startRecording toggle the paused flag
 * that the loop polls. stopRecording goes through releaseRecords, which ends the loop, reports the
 * session through onRecordToRepo and frees the device.
 */
package elrito.resguard.android.rgrecorder.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.CantCreateFileException;
import elrito.resguard.android.rgcore.exception.MicPermissionException;
import elrito.resguard.android.rgcore.exception.OutputStreamException;
import elrito.resguard.android.rgcore.exception.RecorderInitException;
import elrito.resguard.android.rgcore.exception.RecorderStopException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.file.FileUtils;
import elrito.resguard.android.rgcore.utils.ArrayUtils;
import timers.monitor.MonitorTimerTask;

public class PcmRecorder implements RecorderContract.Recorder {

    public final Context context;
    /**
     * Held by recordLoop while bufferPos is advanced together with the buffer copies.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public AudioRecord audioRecord = null;
    public FileOutputStream outputStream;

    public File currentFile = null;

    public Prefs prefs;
    public FileRepository fileRepository;
    public RecorderContract.RecorderCallback callback;

    public Thread recordThread;
    public Timer monitorTimer;
    public Timer sampleTimer;

    public String stateLabel;

    /**
     * Size in bytes from AudioRecord.getMinBufferSize; each read takes minBufferSize / 2 16-bit
     * samples.
     */
    public int minBufferSize = 0;
    /**
     * Next write index in the buffer being filled; after each read it is below 10400.
     */
    public int bufferPos = 0; // Записанное в аудиобуфер
    /**
     * Bytes written to the current file. While above 0, every full buffer is appended even if
     * quiet; it returns to 0 once it reaches 204800 bytes, ending the segment.
     */
    public int holdCounter = 0; // Счетчик буфера
    public int averageLevel = 0;

    /**
     * segmentCount counts segments closed through holdCounter and is passed to onRecordToRepo;
     * recordCount counts reports since the last release.
     */
    public int segmentCount = 0;
    public int recordCount = 0;

    /**
     * Peak of the last full buffer in decibels: 20 times log10 of the largest absolute sample.
     */
    public double lastLevel = 0;

    public long startTime;
    /**
     * Preserved across a pause and zeroed by releaseRecords.
     */
    public long pausedOffset = 0;

    /**
     * Volatile because caller threads set these flags while the loop thread reads them.
     */
    public volatile boolean paused = false;
    public volatile boolean recording = false;
    public boolean signalDetected = false;
    /**
     * True until the run's first file is opened; that first open does not close an earlier stream.
     */
    public boolean needNewFile = false;
    public boolean testMode = false;

    public enum SignalState {
        NOISE, SILENCE
    }

    /**
     * Runs on recordThread until recording turns false. ring1 fills, ring3 takes any overflow for
     * the next buffer, and ring2 keeps the previous full buffer as possible lead-in.
     */
    private void recordLoop() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        Log.d("PcmRecorder", "Recorder has started!");

        startTime = System.currentTimeMillis();

        monitorTimer = new Timer();
        // MonitorTimerTask gets this recorder and runs at once, then every 1800000 ms (30
        // minutes), until releaseRecords cancels it.
        monitorTimer.schedule(new MonitorTimerTask(this), 0, 1800000);

        needNewFile = true;

        // One read's worth of samples: for example, 1280 bytes gives 640 samples.
        short[] buff1 = new short[minBufferSize / 2];
        // At 16000 samples per second, each 10400-sample buffer spans 650 ms.
        short[] ring2 = new short[10400];
        short[] ring1 = new short[10400];
        short[] ring3 = new short[10400];
        int n, availData = 0;

        // Whether the previous full buffer was written; false after a silent one, so the next
        // detection can prepend it.
        boolean wroteWave = true;

        while (recording) {

            // While paused the loop only re-checks the flags, and the running AudioRecord is not
            // read.
            if (!paused) {

                int count = audioRecord.read(buff1, 0, buff1.length);
                // Negative counts are AudioRecord error codes; the read is dropped and the loop
                // tries again.
                if (count < 0) {
                    continue;
                }
                // Running total of samples read this run.
                availData += count;

                short[] sample_1 = new short[minBufferSize / 2];
                System.arraycopy(buff1, 0, sample_1, 0, buff1.length);

                long peakAve = 0;

                for (int idx = 0; idx < minBufferSize / 2; idx++) {
                    peakAve += Math.abs(sample_1[idx]);
                }

                // Dividing by minBufferSize / 16 gives eight times the mean absolute sample. With
                // 640 samples summing to 64000, the divisor is 80 and the level is 800.
                averageLevel = (int) (peakAve / (minBufferSize / 16));

                n = ring1.length;
                // Example: bufferPos 10000 and count 640 give totali 10640, outside 240 and
                // availStore 400. Then 400 samples finish ring1, 240 start ring3, and bufferPos
                // becomes 240. This holds only while one read never exceeds 10400 samples.
                int dataLen = count, totali = bufferPos + dataLen;
                int outside = Math.max(0, totali - n);
                int availStore = dataLen - outside;

                lock.lock();

                try {
                    System.arraycopy(buff1, 0, ring1, bufferPos, availStore);
                    // Samples that do not fit go to the start of the next buffer
                    System.arraycopy(buff1, availStore, ring3, 0, outside);
                    bufferPos = totali % n;
                } finally {
                    lock.unlock();
                }

                // ring1 is judged, and maybe written, only on the read that fills it.
                if (totali >= n) {

                    double maxAmp = -1; // не известно

                    double[] samp = ArrayUtils.short2double(ring1);

                    if (samp != null && samp.length != 0) {

                        int indexOfMax = 0;
                        for (int idx = 1; idx < samp.length; idx++) {
                            if (Math.abs(samp[idx]) > Math.abs(samp[indexOfMax])) indexOfMax = idx;
                        }

                        // A peak of 0 gives -Infinity, which never passes the threshold; a null or
                        // empty array leaves maxAmp at -1.
                        maxAmp = 20 * Math.log10(Math.abs(samp[indexOfMax]));
                    }

                    lastLevel = maxAmp;

                    boolean lowLevel;

                    // lowLevel is true when the peak is above the threshold: the adapted one from
                    // prefs, or a fixed -26 dB in test mode.
                    if (!testMode) {
                        lowLevel = maxAmp > prefs.getAdaptedThreshold();
                    } else {
                        lowLevel = maxAmp > -26;
                    }

                    signalDetected = lowLevel;

                    // Three cases. A signal with no file open starts a new file. An open file
                    // (holdCounter above 0) gets ring1 appended, loud or quiet. Otherwise the
                    // buffer is silence and is skipped.
                    if (signalDetected && holdCounter == 0) {

                        if (!wroteWave) {

                            // Keep the preceding silent buffer as lead-in
                            writeAudio(ArrayUtils.addAll(ring2, ring1), availData, true);
                            wroteWave = true;

                        } else {

                            stateLabel = String.valueOf(SignalState.NOISE);
                            // The previous buffer was already written, so no lead-in is added.
                            writeAudio(ring1, availData, true);
                            wroteWave = true;
                        }

                    } else if (holdCounter > 0) {

                        stateLabel = String.valueOf(SignalState.NOISE);
                        writeAudio(ring1, availData, false);
                        wroteWave = true;

                    } else {

                        stateLabel = String.valueOf(SignalState.SILENCE);
                        wroteWave = false;
                    }

                    // Rotation: the judged buffer becomes ring2, ring3 already holding the
                    // overflow becomes ring1 with bufferPos just past it, and a fresh array
                    // becomes ring3.
                    short[] freshRing = new short[10400];

                    ring2 = ring1;
                    ring1 = ring3;
                    ring3 = freshRing;
                }

                // Each 10400-sample buffer is 20800 bytes. Ten appended buffers (208000 bytes)
                // reach 200 × 1024 = 204800, close the segment, and the next signal opens a new
                // file.
                if ((int) (holdCounter / 1024) >= 200) {

                    segmentCount++; // Учитываем длину файла
                    holdCounter = 0;
                }
            }
        }

        // Runs after the loop ends, so the stream is closed on the loop thread once no further
        // writes can happen.
        try {

            if (outputStream != null) {
                outputStream.close();
            }

        } catch (IOException e) {

            Log.e("PcmRecorder", e + " pcmFOS.close() problems");
            if (callback != null) callback.onError(new OutputStreamException());
        }
    }

    /**
     * Order matters. Clearing the flags lets the loop exit, and join waits until it has stopped
     * reading and closed its stream before AudioRecord is stopped and released. The caller blocks
     * for this, plus reportRecording's short wait.
     */
    private void releaseRecords() {

        recording = false;
        paused = false;

        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }

        if (sampleTimer != null) {
            sampleTimer.cancel();
            sampleTimer.purge();
        }

        pausedOffset = 0;

        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer.purge();
        }

        // Chooses isNoisy. With no earlier report, 45 minutes since startTime gives true and 10
        // minutes gives false. With recordCount above 1 it is true.
        if (recordCount <= 1 && System.currentTimeMillis() - startTime >= 1800000 /* 30 minutes */) {
            reportRecording(true);
        } else {
            reportRecording(recordCount > 1);
        }

        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e("PcmRecorder", e + "stopRecording() failed");
                if (callback != null) callback.onError(new RecorderStopException());
            }

            Log.d("PcmRecorder", "Recorder has stopped!");

            // Once an initialized recorder has been stopped, test mode in prefs is switched off.
            if (prefs.isTestModeOn()) {
                prefs.setTestMode(false);
            }
        }

        audioRecord.release();
        if (recordThread != null) recordThread.interrupt();
        fileRepository.deleteAllPcm();

        if (callback != null) callback.onStopRecord(System.currentTimeMillis());

        // Counters return to zero so the next run starts fresh.
        startTime = 0;
        segmentCount = 0;
        holdCounter = 0;
        recordCount = 0;
    }

    /**
     * Sets the session-started flag in prefs. Outside test mode it waits in 20 ms sleeps while the
     * flag stays set, for at most three counted sleeps (count 0, 1, 2), about 60 ms; an
     * interrupted sleep is not counted. It then reports the session from startTime to now, with
     * newCycle 1 when not noisy and 0 when noisy.
     */
    private void reportRecording(boolean isNoisy) {

        prefs.setSessionStarted(true);

        int count = 0;
        final int MAX_SESSION_COUNT = 2;

        while (!testMode && prefs.isSessionStarted() && count <= MAX_SESSION_COUNT) {

            try {
                Thread.sleep(20);
                count++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (testMode) return;

        if (callback != null) {

            callback.onRecordToRepo(
                    prefs.getMonitorActions().toString(),
                    startTime, System.currentTimeMillis(),
                    (float) lastLevel, prefs.getInterferenceLevel(),
                    !isNoisy ? 1 : 0, segmentCount);

            recordCount++;
        }
    }

    /**
     * With wrWav, a new file from fileRepository becomes the target; if it cannot be created or
     * found, the samples are dropped and CantCreateFileException is reported. Each successful
     * write adds its byte count to holdCounter: 10400 shorts add 20800.
     */
    private void writeAudio(short[] sample, int availData, boolean wrWav) {

        byte[] bytes;

        if (wrWav) {

            try {
                currentFile = fileRepository.createNewFile();
            } catch (CantCreateFileException e) {
                if (callback != null) callback.onError(new CantCreateFileException());
                return;
            }

            try {

                // The stream is not closed while needNewFile is still true, that is, on the run's
                // first file.
                if (outputStream != null && !needNewFile) {
                    outputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (currentFile != null && currentFile.exists() && currentFile.isFile()) {
                outputStream = FileUtils.createNewOutputStream(currentFile);
            } else {
                if (callback != null) callback.onError(new CantCreateFileException());
                return;
            }

            if (needNewFile) needNewFile = false;
        }

        bytes = ArrayUtils.short2byte(sample);

        if (-3 == availData) {
            return;
        }

        try {
            signalDetected = true;
            outputStream.write(bytes);
            holdCounter += bytes.length;
        } catch (IOException e) {
            Log.e("PcmRecorder", e + " pcmFOS.write() problems");
            if (callback != null) callback.onError(new OutputStreamException());
        }
    }

    public PcmRecorder(Context context) {
        this.context = context;
    }

    /**
     * Returns a new recorder on every call.
     */
    public static PcmRecorder getInstance(Context context) {
        return new PcmRecorder(context);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Tells only whether an AudioRecord was created, not whether it initialized.
     */
    public boolean isRecorderReady() {
        return audioRecord != null;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * Expects startRecording to have created sampleTimer. A pause while already paused only
     * reports the pause time again.
     */
    @Override
    public void pauseRecording() {

        if (audioRecord == null) {

            if (callback != null) {
                callback.onError(new RecorderInitException());
            }
            return;
        }

        long currentTime = System.currentTimeMillis();

        if (paused && callback != null) {
            callback.onPauseRecord(currentTime);
            return;
        }

        // pausedOffset is read before cancelling the timer and written back after, so it keeps its
        // value from the moment of the pause.
        long savedOffset = pausedOffset;
        sampleTimer.cancel();
        sampleTimer.purge();
        this.pausedOffset = savedOffset;

        // The loop stops reading on its next pass, while recording stays true.
        paused = true;

        if (callback != null) {
            callback.onPauseRecord(currentTime);
        }
    }

    /**
     * Needs setRecorderCallback first, since the callback is used here without a null check.
     * Leftover files in the PCM folder are deleted before a run. Success calls onPrepareRecord,
     * which through RGRecorderImpl starts recording at once.
     */
    @Override
    public void prepare(FileRepository fileRepository, Prefs prefs) {

        this.fileRepository = fileRepository;
        this.prefs = prefs;
        this.prefs.resetRecordCounter();

        File file = new File(fileRepository.providePcmDir().getAbsolutePath());
        File[] files = file.listFiles();

        if (files != null && files.length > 0) {
            fileRepository.deleteAllPcm();
        }

        try {
            minBufferSize = AudioRecord.getMinBufferSize(
                    16000,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT);

            if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                minBufferSize = AudioRecord.getMinBufferSize(
                        16000,
                        AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT);
            }

            // Without RECORD_AUDIO permission, preparation ends here with MicPermissionException
            // and no new AudioRecord.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                callback.onError(new MicPermissionException());
                return;
            }

            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    16000,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

            AudioDeviceInfo preferredDevice = null;
            // The first built-in microphone found becomes the preferred input; if there is none,
            // no preference is set.
            for (AudioDeviceInfo device : devices) {

                if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    preferredDevice = device;
                    break;
                }
            }

            if (preferredDevice != null)
                audioRecord.setPreferredDevice(preferredDevice);

        } catch (IllegalArgumentException e) {
            // An invalid argument releases any recorder already assigned before the state check
            // below.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            callback.onPrepareRecord();
        } else {
            Log.e("PcmRecorder", "prepare() failed");
            callback.onError(new RecorderInitException());
        }

        // Re-read from prefs on each prepare, replacing any earlier setTestMode.
        testMode = this.prefs.isTestModeOn();
    }

    @Override
    public void setRecorderCallback(RecorderContract.RecorderCallback callback) {
        this.callback = callback;
    }

    /**
     * Switches to the fixed -26 dB threshold and skips repository reports, until the next prepare
     * re-reads test mode from prefs.
     */
    public void setTestMode() {
        testMode = true;
        signalDetected = true;
    }

    /**
     * Two paths. When paused, it resumes by restarting SampleTimerTask and clearing paused.
     * Otherwise it starts the device, sets recording and launches recordLoop on a new thread.
     * RGRecorderImpl reaches the second path only through prepare when not recording.
     */
    @Override
    public void startRecording() {

        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            callback.onError(new RecorderInitException());
            return;
        }

        if (paused) {

            sampleTimer = new Timer();
            // SampleTimerTask gets this recorder and runs at once, then every 40 ms, until
            // pauseRecording or releaseRecords cancels it.
            sampleTimer.schedule(new SampleTimerTask(this), 0, 40);

            if (callback != null) {
                callback.onStartRecord();
            }

            paused = false;

        } else {

            try {

                sampleTimer = new Timer();
                sampleTimer.schedule(new SampleTimerTask(this), 0, 40);

                audioRecord.startRecording();

                // Recording becomes true before the thread starts, so the loop sees it.
                recording = true;

                recordThread = new Thread(PcmRecorder.this::recordLoop, "PcmRecorder Thread");
                recordThread.start();

                if (callback != null) {
                    callback.onStartRecord();
                }

            } catch (IllegalStateException e) {

                Log.e("PcmRecorder", e + " startRecording() failed");
                if (callback != null) callback.onError(new RecorderInitException());
            }
        }
    }

    /**
     * Blocks through releaseRecords until the loop thread has ended.
     */
    @Override
    public void stopRecording() {

        if (audioRecord == null) {
            callback.onError(new RecorderInitException());
            return;
        }

        releaseRecords();
    }
}
