/*
 * Checks Qiwubao inhaler binding and record syncing over a simulated Bluetooth radio. Inhaler
 * answers each write by its command byte, logs the write as hex so tests can assert the exact
 * command order, and holds the records the app reads and deletes. The radio is reset before each
 * test, so devices added in one test are gone in the next. Binding runs through the plan screen's
 * dialogs. The sync tests bind at the backend, then open LucaTaskPreActivity, which reads the
 * inhaler's records, reports them and only then deletes them.
 */
package com.cyvito.kekeapp.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.com.heaton.blelibrary.ble.BleSimulator;

import com.cyvito.kekeapp.module.login.TakePillPlanActivity;
import com.cyvito.kekeapp.module.qiwubao.QiwubaoRecordDialog;
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceBindDialog;
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceUnbindDialog;
import com.cyvito.kekeapp.module.task.LucaTaskPreActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Binding the Qiwubao inhaler over Bluetooth, syncing its records. */
public class QiwubaoTest extends DrugsTest {

  /**
   * The inhaler's side of the protocol, as QiwubaoHd parses it: handshake AA 03 11, record count AA 05 15 hi lo,
   * record i as AA 0E 1A hi lo + its run-time clock now (4 bytes) + the record's run time (4 bytes) + shaken (1/0),
   * delete AA 03 1D.
   */
  static final class Inhaler implements BleSimulator.Responder {
    /**
     * This run-time clock value goes into every record reply; records are set at CLOCK minus an
     * offset, so a record at CLOCK - 50 lies 50 clock units before now.
     */
    static final int CLOCK = 100000;
    /**
     * Each write as uppercase hex with no separators, e.g. AA0311; the tests compare its toString
     * with an expected sequence.
     */
    final List<String> writes = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {run time, shaken flag}; on the wire records are numbered from 1.
     */
    final List<int[]> records = new CopyOnWriteArrayList<>();
    /** Runs once the app has read the last record, before it reports them. */
    Runnable afterLastRead = () -> { };

    @Override
    public byte[] onWrite(byte[] d) {
      StringBuilder hex = new StringBuilder();
      // With a Byte argument, %02X prints the unsigned value, so the byte 0xAA gives "AA", not a
      // negative number.
      for (byte b : d) hex.append(String.format("%02X", b));
      writes.add(hex.toString());
      switch (d[2]) {
        case 0x11: return bytes(0xAA, 0x03, 0x11);
        // The count is split into a high and a low byte; two records go out as 00 02.
        case 0x15: return bytes(0xAA, 0x05, 0x15, records.size() >> 8, records.size());
        case 0x1A:
          // Both bytes are masked to unsigned before they are combined; AA051A0002 gives index 2,
          // which reads records.get(1).
          int index = (d[3] & 0xff) << 8 | d[4] & 0xff;
          int[] r = records.get(index - 1);
          // The hook runs while the last record is being answered, so it finishes before the app
          // gets the reply and reports the records.
          if (index == records.size()) afterLastRead.run();
          // The reply echoes the index, then CLOCK and the record's run time, each as four
          // big-endian bytes, then the shaken flag.
          return bytes(0xAA, 0x0E, 0x1A, d[3], d[4], CLOCK >> 24, CLOCK >> 16, CLOCK >> 8, CLOCK,
              r[0] >> 24, r[0] >> 16, r[0] >> 8, r[0], r[1]);
        case 0x1D:
          // Delete empties the list, which is how the tests tell that the app asked the device to
          // delete.
          records.clear();
          return bytes(0xAA, 0x03, 0x1D);
        default: return null;
      }
    }

    private static byte[] bytes(int... values) {
      byte[] out = new byte[values.length];
      // The cast keeps only the low 8 bits, so CLOCK >> 8 and the like give one byte each.
      for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
      return out;
    }
  }

  @Before
  public void radio() {
    BleSimulator.reset();
  }

  private static void grantBluetooth() {
    // Storage and location are granted along with the Bluetooth permissions; the test that skips
    // this call gets the permission toast.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
  }

  private static QiwubaoSequenceBindDialog openBindDialog(TakePillPlanActivity plan) {
    tap(plan.binding.vbtnSettingQiwubao);
    waitFor(() -> plan.getSupportFragmentManager().findFragmentByTag("QiwubaoSequenceBindDialog") != null);
    // One second of app time passes after the dialog is attached, before tests read its state.
    advance(1000);
    return (QiwubaoSequenceBindDialog) plan.getSupportFragmentManager().findFragmentByTag("QiwubaoSequenceBindDialog");
  }

  @Test
  public void inhalerIsFoundBoundAndUnbound() throws Exception {
    String token = login("13800005020");
    grantBluetooth();
    Inhaler inhaler = new Inhaler();
    // A second device in range under another name; the dialog must still show only QWB-5020.
    BleSimulator.addDevice("HR-BAND", "C0:00:00:00:50:21", true, null);
    BleSimulator.addDevice("QWB-5020", "C0:00:00:00:50:20", true, inhaler);
    TakePillPlanActivity plan = openPlan(1);
    QiwubaoSequenceBindDialog bind = openBindDialog(plan);
    waitFor(() -> inhaler.writes.size() == 2);
    // Binding writes only the handshake and the delete, with no count or record reads.
    assertEquals("[AA0311, AA031D]", inhaler.writes.toString());
    assertEquals("QWB-5020", bind.binding.vtextSequence.getText().toString());
    assertEquals(View.VISIBLE, bind.binding.btnConfirmConnectingSuccess.getVisibility());

    tap(bind.binding.btnConfirmConnectingSuccess);
    waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("您已绑定气雾宝，将自动记录每天用药次数", plan.binding.vtextSettingQiwubaoHint.getText().toString());
    // The bound name appears in the profile's deviceBindVoList text.
    assertTrue(get("/keke/user/my", token).getJSONObject("data").getString("deviceBindVoList").contains("QWB-5020"));

    tap(plan.binding.vbtnSettingQiwubao);
    waitFor(() -> plan.getSupportFragmentManager().findFragmentByTag("QiwubaoSequenceUnbindDialog") != null);
    QiwubaoSequenceUnbindDialog unbind =
        (QiwubaoSequenceUnbindDialog) plan.getSupportFragmentManager().findFragmentByTag("QiwubaoSequenceUnbindDialog");
    assertEquals("QWB-5020", unbind.binding.vtextSequence.getText().toString());
    tap(unbind.binding.btnConfirm);
    waitFor(() -> "解绑设备成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("[]", get("/keke/user/my", token).getJSONObject("data").getString("deviceBindVoList"));
  }

  @Test
  public void missingInhalerOrRefusedLinkOffersARetry() throws Exception {
    login("13800005021");
    grantBluetooth();
    QiwubaoSequenceBindDialog bind = openBindDialog(openPlan(1));
    // With no device added, 30 s of app time let the search end and show the empty-result button.
    advance(30000);
    assertEquals(View.VISIBLE, bind.binding.btnConfirmFindEmpty.getVisibility());

    // The third argument is false here, where the other tests pass true; the dialog then finds the
    // device but shows the connect-failure button.
    BleSimulator.addDevice("QWB-5021", "C0:00:00:00:50:21", false, new Inhaler());
    tap(bind.binding.btnConfirmFindEmpty);
    // Runs the work the retry posted to the main looper before its result is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("QWB-5021", bind.binding.vtextSequence.getText().toString());
    assertEquals(View.VISIBLE, bind.binding.btnConfirmConnectingFail.getVisibility());
  }

  @Test
  public void withoutBluetoothPermissionsTheSearchFailsAndSettingsOpen() throws Exception {
    login("13800005022");
    BleSimulator.addDevice("QWB-5022", "C0:00:00:00:50:22", true, new Inhaler());
    TakePillPlanActivity plan = openPlan(1);
    QiwubaoSequenceBindDialog bind = openBindDialog(plan);
    assertEquals("连接失败,请同意[存储，位置，蓝牙]相关权限", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, bind.binding.btnConfirmFindEmpty.getVisibility());
    Intent settings = shadowOf(plan).getNextStartedActivity();
    // Other screens may be started first, so starts are drained until the app-details settings
    // intent turns up.
    while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
      settings = shadowOf(plan).getNextStartedActivity();
    }
    assertTrue(settings != null);
  }

  /** Signs {@code phone} in with a plan using the inhaler, binds the inhaler {@code mac} holding two records and puts it in range. */
  private static Inhaler bindInhalerWithTwoRecords(String token, String mac, String address) throws Exception {
    // The plan uses XBK01 as the primary drug, once in the morning and once in the evening, next
    // to SDAC01 with no doses.
    JSONArray drugs = new JSONArray()
        .put(new JSONObject().put("drugCode", "XBK01").put("amUseNum", 1).put("pmUseNum", 1).put("isPrimary", 1))
        .put(new JSONObject().put("drugCode", "SDAC01").put("amUseNum", 0).put("pmUseNum", 0).put("isPrimary", 0));
    post("/keke/drug/save/new", new JSONObject().put("drugs", drugs).put("customDrugs", new JSONArray()), token);
    // The inhaler is bound at the backend under its name, so the app treats it as this user's
    // device.
    post("/keke/qwb/device/bind", new JSONObject().put("mac", mac), token);
    grantBluetooth();
    Inhaler inhaler = new Inhaler();
    // Two records at 50 and 20 clock units before now; only the first was shaken.
    inhaler.records.add(new int[] {Inhaler.CLOCK - 50, 1});
    inhaler.records.add(new int[] {Inhaler.CLOCK - 20, 0});
    // The inhaler's name is the mac string bound above, and address is its Bluetooth address.
    BleSimulator.addDevice(mac, address, true, inhaler);
    return inhaler;
  }

  @Test
  public void inhalerRecordsAreReportedDeletedFromTheDeviceAndListed() throws Exception {
    String token = login("13800005030");
    Inhaler inhaler = bindInhalerWithTwoRecords(token, "QWB-5030", "C0:00:00:00:50:30");

    // Opening this screen alone is enough for the app to connect and sync.
    ActivityController<LucaTaskPreActivity> controller = Robolectric.buildActivity(LucaTaskPreActivity.class).setup();
    LucaTaskPreActivity pre = controller.get();
    waitFor(() -> inhaler.writes.contains("AA031D"));
    // Order: handshake, count, read 1, read 2, count again, then delete, which comes only after
    // the records were reported.
    assertEquals("[AA0311, AA0315, AA051A0001, AA051A0002, AA0315, AA031D]", inhaler.writes.subList(0, 6).toString());
    // The screen's second drug button shows 2 once both records are counted.
    waitFor(() -> "2".equals(pre.binding.btnDrug2.getText().toString()));
    assertTrue(inhaler.records.isEmpty());

    tap(pre.binding.layoutQiwubaoConnectStatus.vcardQwbConnectYesB);
    waitFor(() -> pre.getSupportFragmentManager().findFragmentByTag("QiwubaoRecordDialog") != null);
    QiwubaoRecordDialog records = (QiwubaoRecordDialog) pre.getSupportFragmentManager().findFragmentByTag("QiwubaoRecordDialog");
    waitFor(() -> records.binding.recyclerView.getAdapter().getItemCount() > 0);
    // The dialog's list is measured and laid out by hand so that its rows exist as children.
    records.binding.recyclerView.measure(0, 0);
    records.binding.recyclerView.layout(0, 0, 1080, 2000);
    JSONArray day = get("/keke/qwb/last/data", token).getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONArray("dataList");
    List<String> shown = texts(records.binding.recyclerView);
    // Each record is listed as one use, so "1次" appears twice.
    assertEquals(shown.toString(), 2, Collections.frequency(shown, "1次"));
    assertTrue(shown.toString(), shown.contains(day.getJSONObject(0).getString("time")) && shown.contains(day.getJSONObject(1).getString("time")));
    // Tears the screen down so it stops talking to the radio.
    controller.pause().stop().destroy();
  }

  @Test
  public void recordsTheServerRefusesStayOnTheInhaler() throws Exception {
    String token = login("13800005031");
    Inhaler inhaler = bindInhalerWithTwoRecords(token, "QWB-5031", "C0:00:00:00:50:31");
    // Unbinding after the last read but before the report makes the backend refuse that report.
    inhaler.afterLastRead = () -> {
      try {
        post("/keke/qwb/device/unbound", new JSONObject().put("mac", "QWB-5031"), token);
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    };

    ActivityController<LucaTaskPreActivity> controller = Robolectric.buildActivity(LucaTaskPreActivity.class).setup();
    waitFor(() -> inhaler.writes.contains("AA051A0002"));
    // Three seconds give the app time to send a delete, if it were going to.
    settle(3000);
    assertFalse(inhaler.writes.toString(), inhaler.writes.contains("AA031D"));
    // Both records stay on the device because they were never accepted.
    assertEquals(2, inhaler.records.size());
    controller.pause().stop().destroy();
  }
}
