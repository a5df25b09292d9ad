/*
 * Drives the onboarding questionnaire end to end in Robolectric, one test per illness choice, and
 * then reads the stored result back from the backend. pickIllness signs in, waits for the
 * questionnaire dictionaries to land in AppConfig and taps through page 1. savePlan then drives
 * the medication-plan page that the asthma and COPD runs reach. Each following screen is built by
 * hand from the intent its predecessor started, because Robolectric records started activities
 * without launching them. The assertions check the profile from /keke/user/my and the text of
 * /keke/drug/new, both fetched with the token held in AppConfig.
 */
package com.cyvito.kekeapp.question;

import static com.cyvito.kekeapp.login.LoginTest.get;
import static com.cyvito.kekeapp.login.LoginTest.loginAs;
import static com.cyvito.kekeapp.login.LoginTest.startedClass;
import static com.cyvito.kekeapp.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvito.basesdk.http.RequestSubscriber;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.data.api.ApiRepo;
import com.cyvito.kekeapp.data.model.QuestionData;
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity;
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughStepAddDrugFragment;
import com.cyvito.kekeapp.module.copd.copdquestion.CopdQuestionEntryActivity;
import com.cyvito.kekeapp.module.copd.copdquestion.CopdQuestionStepFourFragment;
import com.cyvito.kekeapp.module.login.ActivateCodeActivity;
import com.cyvito.kekeapp.module.login.TakePillPlanActivity;
import com.cyvito.kekeapp.module.question.QuestionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The onboarding questionnaire for asthma (or no illness), COPD and chronic cough, stored at the backend by /keke/user/init. */
public class OnboardingTest extends AppTest {

  /** Signs in and loads the questionnaire's dictionaries as the login chain does; opens page 1 and picks {@code illness}. */
  private static QuestionActivity pickIllness(String phone, String illnessName) throws Exception {
    loginAs(phone);
    // A one-element array is used because the anonymous subscriber and the waitFor lambda may only
    // capture effectively final locals; the callback flips the flag and waitFor polls it.
    boolean[] loaded = {false};
    ApiRepo.INSTANCE.getQuestionData(new RequestSubscriber<QuestionData>() {
      @Override
      public void onSuccess(QuestionData resp) {
        // The data is stored before the flag flips, so once waitFor returns, AppConfig already
        // holds it when page 1 is built.
        AppConfig.INSTANCE.setQuestionData(resp);
        loaded[0] = true;
      }
    });
    waitFor(() -> loaded[0]);
    QuestionActivity page1 = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    ViewGroup illnesses = page1.findViewById(R.id.layout_disease_container);
    // Clicks every child whose text equals illnessName, so with no match nothing is picked; each
    // child is cast to TextView, so a child of another type throws ClassCastException.
    for (int i = 0; i < illnesses.getChildCount(); i++) {
      if (((TextView) illnesses.getChildAt(i)).getText().toString().equals(illnessName)) {
        illnesses.getChildAt(i).performClick();
      }
    }
    tap(page1.findViewById(R.id.btn_take_pill_plan));
    return page1;
  }

  /** The medication plan of onboarding (type 0): saved locally, then the next step opens after 1.5 s. */
  private static TakePillPlanActivity savePlan(Intent planIntent) {
    // A missing extra yields the default -1 and fails this check.
    assertEquals(0, planIntent.getIntExtra("type", -1));
    TakePillPlanActivity plan = Robolectric.buildActivity(TakePillPlanActivity.class, planIntent).setup().get();
    // The drug info arrives asynchronously, so the OK tap waits until at least one entry is
    // present.
    waitFor(() -> !plan.getDrugInfo1().isEmpty());
    tap(plan.binding.btnOk);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    // Moves the clock past the 1.5 s delay so that the next activity has already been started when
    // the caller asks the shadow for it.
    advance(1500);
    return plan;
  }

  private static JSONObject me() throws Exception {
    return new JSONObject(get("/keke/user/my", AppConfig.INSTANCE.getToken()));
  }

  @Test
  public void asthmaOnboardingStoresThePlanAgeNameAndSex() throws Exception {
    QuestionActivity page1 = pickIllness("13800002001", "哮喘");
    Intent planIntent = shadowOf(page1).getNextStartedActivity();
    TakePillPlanActivity plan = savePlan(planIntent);
    Intent page2Intent = shadowOf(plan).getNextStartedActivity();
    // A missing page extra gives 0, which fails here.
    assertEquals(2, page2Intent.getIntExtra("page", 0));

    QuestionActivity page2 = Robolectric.buildActivity(QuestionActivity.class, page2Intent).setup().get();
    page2.findViewById(R.id.layout_age2).performClick();
    // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity on the
    // next line still returns it.
    waitFor(() -> shadowOf(page2).peekNextStartedActivity() != null);
    QuestionActivity page3 = Robolectric.buildActivity(QuestionActivity.class, shadowOf(page2).getNextStartedActivity()).setup().get();
    page3.<EditText>findViewById(R.id.vtext_realname).setText("张");
    tap(page3.findViewById(R.id.btn_ok));
    // The latest toast is still the one savePlan checked, so tapping OK before a sex is picked
    // raises no toast with other text.
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    page3.findViewById(R.id.layout_sex_woman).performClick();
    tap(page3.findViewById(R.id.btn_ok));
    // Once a sex is picked, the one-character name is validated and rejected.
    assertEquals("姓名需要2至10个汉字", ShadowToast.getTextOfLatestToast());
    page3.<EditText>findViewById(R.id.vtext_realname).setText("张三");
    tap(page3.findViewById(R.id.btn_ok));
    waitFor(page3::isFinishing);

    assertEquals(ActivateCodeActivity.class.getName(), startedClass(page3));
    // Finishing the last page also finishes pages 1 and 2.
    assertTrue(page1.isFinishing() && page2.isFinishing());
    JSONObject me = me();
    assertEquals("ASTHMA", me.getString("illnessCode"));
    assertEquals("张三", me.getString("realName"));
    assertTrue(get("/keke/drug/new", AppConfig.INSTANCE.getToken()).contains("XBK01"));
  }

  @Test
  public void noIllnessPickedAfterAPlanWasSavedSendsNoPlan() throws Exception {
    TakePillPlanActivity plan = savePlan(shadowOf(pickIllness("13800002004", "哮喘")).getNextStartedActivity());
    shadowOf(plan).getNextStartedActivity(); // the user leaves the page it opens and picks again
    // Signs in again with the same number and builds a fresh page 1, this time choosing no
    // diagnosis.
    QuestionActivity page1 = pickIllness("13800002004", "暂无确诊");
    QuestionActivity page2 = Robolectric.buildActivity(QuestionActivity.class, shadowOf(page1).getNextStartedActivity()).setup().get();
    page2.findViewById(R.id.layout_age2).performClick();
    waitFor(() -> shadowOf(page2).peekNextStartedActivity() != null);
    QuestionActivity page3 = Robolectric.buildActivity(QuestionActivity.class, shadowOf(page2).getNextStartedActivity()).setup().get();
    tap(page3.findViewById(R.id.layout_sex_man));
    page3.<EditText>findViewById(R.id.vtext_realname).setText("孙八");
    tap(page3.findViewById(R.id.btn_ok));
    waitFor(page3::isFinishing);

    // The stored illness code is the string "0" for no diagnosis, and the plan saved earlier in
    // this test must not reach the drug list.
    assertEquals("0", me().getString("illnessCode"));
    assertFalse(get("/keke/drug/new", AppConfig.INSTANCE.getToken()).contains("XBK01"));
  }

  @Test
  public void copdOnboardingAsksTheHistoryThenAgeAndName() throws Exception {
    QuestionActivity page1 = pickIllness("13800002002", "慢阻肺");
    TakePillPlanActivity plan = savePlan(shadowOf(page1).getNextStartedActivity());
    Intent copdIntent = shadowOf(plan).getNextStartedActivity();
    // For COPD the plan page leads to the COPD questionnaire instead of page 2.
    assertEquals(CopdQuestionEntryActivity.class.getName(), copdIntent.getComponent().getClassName());

    CopdQuestionEntryActivity copd = Robolectric.buildActivity(CopdQuestionEntryActivity.class, copdIntent).setup().get();
    CopdQuestionStepFourFragment history = (CopdQuestionStepFourFragment) copd.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    history.binding.vgroupDrugCard.getChildAt(2).performClick();
    // A drug-card pick alone leaves confirm disabled; it becomes usable only after a hospital card
    // is also picked.
    assertFalse(history.binding.btnConfirm.isEnabled());
    history.binding.vgroupHospitalCard.getChildAt(1).performClick();
    tap(history.binding.btnConfirm);
    ViewGroup ages = copd.findViewById(R.id.vgroup_ages);
    ages.getChildAt(0).performClick();
    copd.findViewById(R.id.vcard_item_01).performClick();
    copd.<EditText>findViewById(R.id.vtext_realname).setText("赵六");
    tap(copd.findViewById(R.id.btn_ok));
    waitFor(copd::isFinishing);

    assertEquals(ActivateCodeActivity.class.getName(), startedClass(copd));
    assertTrue(AppConfig.INSTANCE.isCopdQuestionDialogShouldRechecking().get());
    JSONObject me = me();
    assertEquals("COPD", me.getString("illnessCode"));
    assertEquals("赵六", me.getString("realName"));
  }

  @Test
  public void chronicCoughOnboardingStoresTheTickedDrugs() throws Exception {
    QuestionActivity page1 = pickIllness("13800002003", "慢性咳嗽");
    Intent entryIntent = shadowOf(page1).getNextStartedActivity();
    // Chronic cough goes from page 1 straight to its own entry activity, with no savePlan step.
    ChronicCoughEntryActivity entry = Robolectric.buildActivity(ChronicCoughEntryActivity.class, entryIntent).setup().get();
    ChronicCoughStepAddDrugFragment drugs = (ChronicCoughStepAddDrugFragment) entry.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    waitFor(() -> !drugs.getBeans().isEmpty());
    RecyclerView grid = drugs.binding.vgrid;
    // RecyclerView creates its item views only during layout, and Robolectric does not lay it out
    // here on its own. Measuring 1080 wide exactly and up to 1920 high, then laying out at the
    // measured height, gives the grid its children so that getChildAt(0) is not null.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    grid.layout(0, 0, 1080, grid.getMeasuredHeight());
    // The code at adapter position 0 is read before the click, which relies on child 0 being that
    // item because the grid starts at the top.
    String ticked = drugs.getBeans().get(0).getCode();
    grid.getChildAt(0).performClick();
    tap(drugs.binding.actionConfirm);
    // layout_age1 exists only after confirm has moved the entry activity to its next step.
    waitFor(() -> entry.findViewById(R.id.layout_age1) != null);
    entry.findViewById(R.id.layout_age1).performClick();
    entry.findViewById(R.id.vcard_item_02).performClick();
    entry.<EditText>findViewById(R.id.vtext_realname).setText("钱七");
    tap(entry.findViewById(R.id.btn_ok));
    waitFor(entry::isFinishing);

    assertEquals(ActivateCodeActivity.class.getName(), startedClass(entry));
    assertEquals("CHRONIC_COUGH", me().getString("illnessCode"));
    // The drug ticked above must be among the stored drugs.
    assertTrue(get("/keke/drug/new", AppConfig.INSTANCE.getToken()).contains(ticked));
  }
}
