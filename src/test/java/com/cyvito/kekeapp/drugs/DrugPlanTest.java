/*
 * Drives the medication plan screen and the chronic-cough drug step against the test backend, and
 * checks both what the screens show and what each save leaves there, read back through
 * /keke/drug/new. Each test logs in its own phone number, so plans and bound pill boxes from one
 * test do not show up in another. Helpers from DrugsTest open the screens, answer the number
 * pickers and space taps past the fast-click guard. saveWithoutXinbike, tick and planCodes are the
 * steps shared by the confirmation and chronic-cough tests.
 */
package com.cyvito.kekeapp.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel;
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity;
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughStepAddDrugFragment;
import com.cyvito.kekeapp.module.chroniccough.TypeStepChronicCough;
import com.cyvito.kekeapp.module.dubaobao.DubaobaoDrugEmptyDialog;
import com.cyvito.kekeapp.module.login.TakePillPlanActivity;
import com.cyvito.kekeapp.module.qiwubao.QiwubaoDrugEmptyDialog;
import com.cyvito.kekeapp.module.question.QuestionActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Medication plan (asthma/COPD), chronic-cough drugs, the empty-drug confirmations. */
public class DrugPlanTest extends DrugsTest {

  @Test
  public void editedPlanIsSavedAtTheBackendAndShownAgain() throws Exception {
    String token = login("13800005001");
    TakePillPlanActivity plan = openPlan(1);
    // The option chosen here is saved as drug code XBK03, and the 2 picked for btnDrug1 comes back
    // as its amUseNum.
    plan.binding.layoutDrugS1.performClick();
    plan.binding.btnDrug1.performClick();
    pick("2");
    // This uses tap rather than performClick because the click follows the picker's confirm
    // closely, so it has to be spaced past the app's 500 ms fast-click guard.
    tap(plan.binding.btnDrugMorningShadinganchun);
    pick("1");
    ((EditText) plan.binding.viewDrugEditor.findViewById(R.id.et_text)).setText("维生素C");
    plan.binding.viewDrugEditor.findViewById(R.id.vbtn_add).performClick();
    plan.binding.btnOk.performClick();
    // The save goes to the backend, so the test waits for the toast instead of reading it at once.
    waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

    JSONArray saved = get("/keke/drug/new", token).getJSONArray("data");
    assertEquals("XBK03", saved.getJSONObject(0).getString("drugCode"));
    assertEquals(2, saved.getJSONObject(0).getInt("amUseNum"));
    // The screen closes itself some time after saving; advancing 1500 ms is enough for it to be
    // finishing.
    advance(1500);
    assertTrue(plan.isFinishing());

    // A fresh screen has to rebuild every choice from the backend's plan: option index 2, both
    // counts and the custom drug name.
    TakePillPlanActivity again = openPlan(1);
    assertEquals(2, again.getSelectedIndex());
    assertEquals("2", again.binding.btnDrug1.getText().toString());
    assertEquals("1", again.binding.btnDrugMorningShadinganchun.getText().toString());
    assertEquals("[维生素C]", again.binding.viewDrugEditor.getAllNames().toString());
  }

  @Test
  public void onboardingPlanIsKeptOnThePhoneThenTheQuestionnaireGoesOn() throws Exception {
    String token = login("13800005002");
    TakePillPlanActivity plan = openPlan(0);
    plan.binding.btnDrug2.performClick();
    pick("3");
    plan.binding.btnOk.performClick();
    // In onboarding nothing goes to the backend, so the toast is there without waiting. The choice
    // sits in AppConfig.dragSelectData, and the backend plan stays empty.
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    Map<String, Object> xbk = AppConfig.INSTANCE.getDragSelectData().get(0);
    assertEquals("XBK01", xbk.get("drugCode"));
    assertEquals(3, xbk.get("pmUseNum"));
    assertEquals(0, get("/keke/drug/new", token).getJSONArray("data").length());

    advance(1500);
    // After the delay, the questionnaire resumes at its page 2 instead of the screen just closing.
    Intent next = shadowOf(plan).getNextStartedActivity();
    assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, next.getIntExtra("page", 0));
  }

  /** No 信必可 doses on a plan with the pill box bound, then save: the confirmation shows. */
  private static void saveWithoutXinbike(TakePillPlanActivity plan) {
    // The confirmation depends on the bound pill box, so the device state and the Dubaobao must
    // both have loaded before saving.
    waitFor(() -> plan.getDeviceEnableBean() != null && LucaSmartDeviceModel.Companion.findDubaobao() != null);
    plan.binding.btnDrug1.performClick();
    pick("0");
    plan.binding.btnDrug2.performClick();
    pick("0");
    plan.binding.btnOk.performClick();
    // Idling the main looper lets the dialog fragment transaction commit, so the dialog can be
    // found by its tag.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void zeroDosesOfTheBoundPillBoxDrugAskForConfirmation() throws Exception {
    String token = login("13800005003");
    bindDubaobao(token, "860000000005003");
    TakePillPlanActivity plan = openPlan(1);
    saveWithoutXinbike(plan);
    QiwubaoDrugEmptyDialog dialog =
        (QiwubaoDrugEmptyDialog) plan.getSupportFragmentManager().findFragmentByTag("QiwubaoDrugEmptyDialog");
    assertEquals("不再使用“信必可”药品了吗？如果确认，用药次数将不会自动为您记录。", dialog.binding.vtext.getText().toString());
    // Cancel must leave the backend plan untouched.
    tap(dialog.binding.btnCancel);
    settle(300);
    assertEquals(0, get("/keke/drug/new", token).getJSONArray("data").length());

    // Saving again shows the dialog once more; confirming it saves the plan with 0 as amUseNum.
    plan.binding.btnOk.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    tap(((QiwubaoDrugEmptyDialog) plan.getSupportFragmentManager().findFragmentByTag("QiwubaoDrugEmptyDialog")).binding.btnConfirm);
    waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, get("/keke/drug/new", token).getJSONArray("data").getJSONObject(0).getInt("amUseNum"));
  }

  @Test
  public void theDrugConfirmationKeepsItsMessageAfterARotation() throws Exception {
    String token = login("13800005006");
    bindDubaobao(token, "860000000005006");
    ActivityController<TakePillPlanActivity> controller = openPlanIn(1);
    saveWithoutXinbike(controller.get());
    // recreate destroys and rebuilds the activity; the restored dialog must still show its full
    // message.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    QiwubaoDrugEmptyDialog dialog =
        (QiwubaoDrugEmptyDialog) controller.get().getSupportFragmentManager().findFragmentByTag("QiwubaoDrugEmptyDialog");
    assertEquals("不再使用“信必可”药品了吗？如果确认，用药次数将不会自动为您记录。", dialog.binding.vtext.getText().toString());
  }

  private static ChronicCoughStepAddDrugFragment openChronicCoughDrugs() {
    // Opens the chronic-cough flow directly at its add-drug step, in edit mode.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChronicCoughEntryActivity.class)
        .putExtra("step", TypeStepChronicCough.typeStepAddDrug).putExtra("illnessCode", "CHRONIC_COUGH").putExtra("isEdit", true);
    ChronicCoughEntryActivity activity = Robolectric.buildActivity(ChronicCoughEntryActivity.class, intent).setup().get();
    ChronicCoughStepAddDrugFragment fragment =
        (ChronicCoughStepAddDrugFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    // The drug grid is filled by a load, and tick needs the adapter before it can find rows.
    waitFor(() -> fragment.getAdapter() != null);
    return fragment;
  }

  private static void tick(ChronicCoughStepAddDrugFragment fragment, String code) {
    // Clicks the grid row of each bean whose code equals the given code.
    for (int i = 0; i < fragment.getBeans().size(); i++) {
      if (code.equals(fragment.getBeans().get(i).getCode())) {
        fragment.binding.vgrid.findViewHolderForAdapterPosition(i).itemView.performClick();
      }
    }
  }

  private static String planCodes(String token) throws Exception {
    JSONArray plan = get("/keke/drug/new", token).getJSONArray("data");
    StringBuilder codes = new StringBuilder();
    // Lists the codes in the backend's order, separated by spaces, with "-" for an entry without a
    // drugCode; an empty plan gives the empty string.
    for (int i = 0; i < plan.length(); i++) codes.append(plan.getJSONObject(i).optString("drugCode", "-")).append(' ');
    return codes.toString().trim();
  }

  @Test
  public void chronicCoughDrugsAreEditedAndSaved() throws Exception {
    String token = login("13800005004");
    JSONObject xbk = new JSONObject().put("drugCode", "XBK02").put("drugName", "信必可都保 160/4.5μg")
        .put("amUseNum", 1).put("pmUseNum", 1).put("isPrimary", 1);
    // Seeds the plan at the backend before the screen opens, so the step starts with XBK02 already
    // checked.
    post("/keke/drug/save/new", new JSONObject().put("drugs", new JSONArray().put(xbk)).put("customDrugs", new JSONArray()), token);
    ChronicCoughStepAddDrugFragment fragment = openChronicCoughDrugs();
    assertTrue(fragment.filterCheckedBeans().get(0).getCode().equals("XBK02"));
    tick(fragment, "SLD01");
    tap(fragment.binding.actionConfirm);
    waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    // The saved order keeps the seeded drug first and the newly ticked one after it.
    assertEquals("XBK02 SLD01", planCodes(token));
    advance(1500);
    assertTrue(fragment.requireActivity().isFinishing());
  }

  @Test
  public void chronicCoughSaveWithoutXinbikeWhilePillBoxIsBoundAsksFirst() throws Exception {
    String token = login("13800005005");
    bindDubaobao(token, "860000000005005");
    ChronicCoughStepAddDrugFragment fragment = openChronicCoughDrugs();
    tick(fragment, "SEN01");
    tap(fragment.binding.actionConfirm);
    // With a Dubaobao bound and no Xinbike drug ticked, confirming asks first, and nothing is
    // saved until the dialog is confirmed.
    waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("DubaobaoDrugEmptyDialog") != null);
    assertEquals("", planCodes(token));
    DubaobaoDrugEmptyDialog dialog =
        (DubaobaoDrugEmptyDialog) fragment.getParentFragmentManager().findFragmentByTag("DubaobaoDrugEmptyDialog");
    tap(dialog.binding.btnConfirm);
    waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("SEN01", planCodes(token));
  }
}
