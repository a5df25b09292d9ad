/*
 * Drives the Dubaobao bind, unbind and reminder screens under Robolectric and checks each
 * on-screen result against what the backend then returns. Each test signs in its own phone number,
 * so the bind list and reminder plan it reads belong only to that account. Binding runs through
 * the plan screen's dialogs, which are looked up by fragment tag after a tap. Reminders are edited
 * either from the alarm-setting card or by starting the editor directly with a device bean parsed
 * from the bind list. Results are read from toasts, hint texts and GET envelopes.
 */
package com.cyvito.kekeapp.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean;
import com.cyvito.kekeapp.module.alarmsetting.AlarmSettingActivity;
import com.cyvito.kekeapp.module.dubaobao.DubaobaoAlarmActivity;
import com.cyvito.kekeapp.module.dubaobao.DubaobaoAlarmHintDialog;
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceBindDialog;
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceUnbindDialog;
import com.cyvito.kekeapp.module.login.TakePillPlanActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding the Dubaobao pill box by its number, its reminders. */
public class DubaobaoTest extends DrugsTest {

  /**
   * While no device is bound, the setting button opens this bind dialog; once a device is bound,
   * the same tap opens the unbind dialog, as the first test shows.
   */
  private static DubaobaoSequenceBindDialog openBindDialog(TakePillPlanActivity plan) {
    tap(plan.binding.vbtnSettingDubaobao);
    waitFor(() -> plan.getSupportFragmentManager().findFragmentByTag("DubaobaoSequenceBindDialog") != null);
    return (DubaobaoSequenceBindDialog) plan.getSupportFragmentManager().findFragmentByTag("DubaobaoSequenceBindDialog");
  }

  @Test
  public void pillBoxIsBoundByItsNumberAndUnbound() throws Exception {
    // The returned token authorises the test's own GETs against the bind list.
    String token = login("13800005010");
    TakePillPlanActivity plan = openPlan(1);
    DubaobaoSequenceBindDialog bind = openBindDialog(plan);
    // Fifteen digits is the length the dialog accepts; the eight-digit number in the next test is
    // refused.
    bind.binding.vtextSequence.setText("860000000005010");
    tap(bind.binding.btnConfirm);
    // Binding is a backend round trip, so the test polls for the toast instead of asserting
    // straight away.
    waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("您已绑定都保宝，将自动记录每天用药次数", plan.binding.vtextSettingDubaobaoHint.getText().toString());
    // The first entry of the bind list is this device; its first drug code must be XBK01.
    JSONObject bound = get("/keke/dbb/device/bind/list", token).getJSONArray("data").getJSONObject(0);
    assertEquals("860000000005010", bound.getString("imei"));
    assertEquals("XBK01", bound.getJSONArray("drugs").getJSONObject(0).getString("drugCode"));

    // With a device now bound, the same button opens the unbind dialog instead.
    tap(plan.binding.vbtnSettingDubaobao);
    waitFor(() -> plan.getSupportFragmentManager().findFragmentByTag("DubaobaoSequenceUnbindDialog") != null);
    DubaobaoSequenceUnbindDialog unbind =
        (DubaobaoSequenceUnbindDialog) plan.getSupportFragmentManager().findFragmentByTag("DubaobaoSequenceUnbindDialog");
    // The unbind dialog is filled in with the bound number.
    assertEquals("860000000005010", unbind.binding.vtextSequence.getText().toString());
    tap(unbind.binding.btnConfirm);
    waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("使用都保宝可以自动记录每天用药次数", plan.binding.vtextSettingDubaobaoHint.getText().toString());
    assertEquals(0, get("/keke/dbb/device/bind/list", token).getJSONArray("data").length());
  }

  @Test
  public void emptyOrWrongNumberIsRefusedInTheDialog() throws Exception {
    String token = login("13800005011");
    DubaobaoSequenceBindDialog bind = openBindDialog(openPlan(1));
    // An empty field is refused at once with a toast, so this assertion needs no wait.
    tap(bind.binding.btnConfirm);
    assertEquals("请输入设备编号", ShadowToast.getTextOfLatestToast());

    bind.binding.vtextSequence.setText("86000000");
    tap(bind.binding.btnConfirm);
    // A wrong length is reported in the dialog's hint line, not by a toast, and the dialog stays
    // open.
    waitFor(() -> "设备号应为15位数字".equals(bind.binding.vtextHint.getText().toString()));
    assertTrue(bind.isAdded());
    // Neither refused attempt reached the backend, so the bind list is still empty.
    assertEquals(0, get("/keke/dbb/device/bind/list", token).getJSONArray("data").length());
  }

  @Test
  public void reminderIsSavedFromTheAlarmCardAndSwitchedOff() throws Exception {
    String token = login("13800005012");
    // Binding at the backend first is what makes the Dubaobao card appear once the alarm screen
    // loads its devices.
    bindDubaobao(token, "860000000005012");
    AlarmSettingActivity alarms = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
    waitFor(() -> alarms.binding.vcardAlarmDubaobao.getVisibility() == View.VISIBLE);
    tap(alarms.binding.viewItemDubaobaoAlarmCell.textSettingEditCard);
    // The edit link starts the reminder editor; its intent is reused below so the editor gets the
    // same extras.
    Intent next = shadowOf(alarms).getNextStartedActivity();
    assertEquals(DubaobaoAlarmActivity.class.getName(), next.getComponent().getClassName());

    DubaobaoAlarmActivity editor = Robolectric.buildActivity(DubaobaoAlarmActivity.class, next).setup().get();
    // The editor opens with no times, toasts this prompt and shows a time picker, which pick fills
    // in.
    assertEquals("请先添加提醒时间", ShadowToast.getTextOfLatestToast());
    pick("08:00");
    editor.binding.vbtnAdd.performClick();
    pick("20:00");
    // This picker sets the dose count per reminder, saved as useDrugNum.
    tap(editor.binding.vtextUnitTime);
    pick("2");
    editor.binding.vbtnConfirm.performClick();
    waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    long deviceId = get("/keke/dbb/device/bind/list", token).getJSONArray("data").getJSONObject(0).getLong("smartDeviceId");
    JSONObject remind = get("/keke/user/dbb/plan/getPlanRemind?deviceId=" + deviceId, token).getJSONObject("data");
    // Times are stored without the colon, so 08:00 becomes "0800" and 20:00 becomes "2000".
    assertEquals("[\"0800\",\"2000\"]", remind.getJSONArray("notifyTime").toString());
    assertEquals(2, remind.getInt("useDrugNum"));
    // The editor closes only after a delay, so 1.5 s of app time pass before it is checked.
    advance(1500);
    assertTrue(editor.isFinishing());

    // The switch icon turns the reminder off and shows the hint dialog; the backend then reports
    // status false.
    alarms.binding.viewItemDubaobaoAlarmCell.imgSettingAction.performClick();
    waitFor(() -> alarms.getSupportFragmentManager().findFragmentByTag("DubaobaoAlarmHintDialog") instanceof DubaobaoAlarmHintDialog);
    remind = get("/keke/user/dbb/plan/getPlanRemind?deviceId=" + deviceId, token).getJSONObject("data");
    assertEquals(false, remind.getBoolean("status"));
  }

  @Test
  public void reminderNeedsDistinctTimesAndAtLeastOne() throws Exception {
    String token = login("13800005013");
    bindDubaobao(token, "860000000005013");
    JSONObject device = get("/keke/dbb/device/bind/list", token).getJSONArray("data").getJSONObject(0);
    // The editor is given the bind-list entry, converted to DubaobaoDeviceBean by Gson, as its
    // dbbBean extra.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubaobaoAlarmActivity.class)
        .putExtra("dbbBean", new Gson().fromJson(device.toString(),
            DubaobaoDeviceBean.class));
    DubaobaoAlarmActivity editor = Robolectric.buildActivity(DubaobaoAlarmActivity.class, intent).setup().get();
    pick("12:00");
    editor.binding.vbtnAdd.performClick();
    pick("12:00");
    editor.binding.vbtnConfirm.performClick();
    // Two identical times are refused on confirm with a toast, before anything is saved.
    assertEquals("提醒时间不可重复", ShadowToast.getTextOfLatestToast());

    for (int i = 0; i < 2; i++) {
      editor.binding.vcardCells.getChildAt(i).findViewById(R.id.vbtn_delete).performClick();
    }
    editor.binding.vbtnConfirm.performClick();
    // With no time rows left, confirm is refused with a different prompt.
    assertEquals("请添加提醒时间", ShadowToast.getTextOfLatestToast());
    // A null data field shows that no reminder plan was ever saved for this device.
    assertTrue(get("/keke/user/dbb/plan/getPlanRemind?deviceId=" + device.getLong("smartDeviceId"), token).isNull("data"));
  }
}
