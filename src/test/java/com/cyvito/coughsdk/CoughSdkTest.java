/*
 * Exercises the cough SDK end to end under Robolectric: a fake microphone feeds RecordService
 * through RecordServiceManager, WAV files built by wav() feed WavFileSampleController, and a blank
 * bitmap goes through TensorLiteSample. Each detection test collects the SDK's callbacks in an
 * Events instance and polls it with waitFor, so assertions run only after the SDK has reported.
 * settle then gives later callbacks time to arrive before counts are checked.
 */
package com.cyvito.coughsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.cyvito.coughsdk.entities.EntityNotificationOptions;
import com.cyvito.coughsdk.files.TensorLiteSample;
import com.cyvito.coughsdk.entities.EntityRecordOptions;
import com.cyvito.coughsdk.functions.EntityEventOnCough;
import com.cyvito.coughsdk.functions.EntityEventOnDecibel;
import com.cyvito.coughsdk.functions.EntityEventOnException;
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate;
import com.cyvito.coughsdk.record.WavFileSampleController;
import com.cyvito.coughsdk.services.RecordService;
import com.cyvito.coughsdk.services.RecordServiceManager;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.module.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Record and detect coughs from the microphone; detect coughs from WAV files. */
public class CoughSdkTest extends AppTest {

  /** What the SDK reports to its caller. */
  public static class Events implements FunctionSDKEventDelegate {
    /**
     * Copy-on-write lists let the callbacks add entries while the test thread reads sizes in
     * waitFor, with no locking.
     */
    public final List<EntityEventOnCough> coughs = new CopyOnWriteArrayList<>();
    public final List<EntityEventOnDecibel> decibels = new CopyOnWriteArrayList<>();
    public final List<String> errors = new CopyOnWriteArrayList<>();

    /**
     * Only finished coughs, decibel readings and exception messages are recorded; the start signal
     * is ignored.
     */
    @Override public void onCoughStart() { }
    @Override public void onCough(EntityEventOnCough entity) { coughs.add(entity); }
    @Override public void onDecibel(EntityEventOnDecibel entity) { decibels.add(entity); }
    @Override public void onException(EntityEventOnException entity) { errors.add(entity.getMessage()); }
  }

  /** The system's part of bindService: creates RecordService and hands its binder to the binding caller. */
  public static ServiceController<RecordService> bindRecordService(Application app) {
    ServiceController<RecordService> service = Robolectric.buildService(RecordService.class).create();
    // Robolectric does not create bound services itself, so the binder of the service created here
    // is registered for RecordService's component; a later bindService by the manager then
    // connects to this instance.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
        service.get().onBind(null));
    // The controller is returned so the test can destroy the service after stopping it.
    return service;
  }

  @Test
  public void recordServiceReportsACoughForALoudBurstAndNoneForSilence() {
    Application app = RuntimeEnvironment.getApplication();
    Microphone mic = Microphone.install();
    ServiceController<RecordService> service = bindRecordService(app);
    EntityRecordOptions options = EntityRecordOptions.Companion.build(app, "58001", false, 0.5f);
    RecordServiceManager manager = new RecordServiceManager(app, options,
        new EntityNotificationOptions(R.mipmap.ic_launcher, HomeActivity.class, "咳嗽管家", "咳嗽检测中", false));
    Events events = new Events();
    manager.setEventListener(events);
    manager.startRecordService();
    settle(100);

    // First the silent stretch. Six decibel readings prove the service is reading the microphone,
    // and the extra 500 ms lets a late cough report arrive before the test asserts there is none.
    mic.play(Microphone.sound(6, 0, 0));
    waitFor(() -> events.decibels.size() >= 6);
    settle(500);
    assertTrue(events.coughs.isEmpty());

    // Then the loud burst, which must yield exactly one cough.
    mic.play(Microphone.sound(2, 0.4, 2));
    waitFor(() -> !events.coughs.isEmpty());
    manager.stopRecordService();
    // The stop time is taken after stopRecordService, so a cough reported before stopping has a
    // time no later than it.
    long stopped = System.currentTimeMillis();
    service.destroy();
    EntityEventOnCough cough = events.coughs.get(0);
    assertEquals(1, events.coughs.size());
    assertTrue(cough.getTime() <= stopped);
    assertTrue(Float.parseFloat(cough.getLevel()) >= 0.5f);
    // The reported path is relative to the options' root path and carries no extension.
    assertTrue(new File(options.getRootPath() + cough.getPath() + ".wav").exists());
    assertTrue(events.errors.isEmpty());
  }

  @Test
  public void bitmapClassificationAnswersItsCallback() throws Exception {
    TensorLiteSample sample = new TensorLiteSample(RuntimeEnvironment.getApplication());
    CountDownLatch answered = new CountDownLatch(1);
    // The callback only counts the latch down, so the test passes if any answer comes within five
    // seconds.
    sample.write2TFAndClassiyAsync(Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888), result -> answered.countDown());
    assertTrue(answered.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void wavFileSampleControllerFindsTheCoughInAWavFileAndNoneInASilentOne() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Microphone.install();
    WavFileSampleController controller = new WavFileSampleController(app,
        EntityRecordOptions.Companion.build(app, "59001", false, 0.5f),
        new EntityNotificationOptions(R.mipmap.ic_launcher, HomeActivity.class, "咳嗽管家", "咳嗽检测中", false));
    Events events = new Events();
    controller.setEventListener(events);
    // doRecordInit has to succeed before any file is loaded.
    assertTrue(controller.doRecordInit());

    File quiet = wav(app, "quiet.wav", Microphone.sound(3, 0, 0));
    File loud = wav(app, "cough.wav", Microphone.sound(1.5, 0.3, 1));
    controller.loadWavFile(quiet.getAbsolutePath());
    controller.loadWavFile(loud.getAbsolutePath());
    waitFor(() -> !events.coughs.isEmpty());
    settle(300);
    assertEquals(1, events.coughs.size());
    // The six decibel readings are the total over both files, and only the loud file gives a
    // cough.
    assertEquals(6, events.decibels.size());

    List<String> ratios = new CopyOnWriteArrayList<>();
    controller.setDetectListener(item -> {
      if (item.getText().startsWith("analysisCough")) ratios.add(item.getText());
    });
    // The batch run reports its progress through the detect listener. The second analysisCough
    // line covers both files: one cough file out of two, a ratio of 0.5.
    controller.loadWavFileBatch(List.of(quiet, loud));
    waitFor(() -> ratios.size() == 2);
    controller.doRecordStop();
    assertEquals("analysisCough分析占比--0.5,共1/2条", ratios.get(1));
    assertTrue(events.errors.isEmpty());
  }

  /** A 16 kHz mono 16-bit PCM WAV file. */
  static File wav(Application app, String name, short[] pcm) throws Exception {
    byte[] data = Microphone.bytes(pcm);
    // The header is the 44-byte canonical one, little-endian. The RIFF size is 36 plus the data
    // length because it counts everything after its own first 8 bytes; for 32000 data bytes it is
    // 32036. The sound is mono at 16 bits, so the block align is 2 and the byte rate is RATE * 2.
    ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
    h.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
        .putShort((short) 1).putInt(Microphone.RATE).putInt(Microphone.RATE * 2).putShort((short) 2)
        .putShort((short) 16).put("data".getBytes()).putInt(data.length);
    File file = new File(app.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(h.array());
      out.write(data);
    }
    return file;
  }
}
