/*
 * Checks that Home's knowledge list and latest-letter notice, the knowledge center and the letter
 * list behave correctly for logged-in users and visitors, using Robolectric activities. Tests
 * drive each screen through a real lifecycle, wait on the shared helpers until the screen's data
 * is in place, tap views, and read the intent each tap started. They also check server state
 * through `get`, with the login token. The letter tests compare the unread count shown on screen
 * with the count the server reports.
 */
package com.cyvito.kekeapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.event.RefreshUserDataEvent;
import com.cyvito.kekeapp.module.h5.WebActivity;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.insideletter.InsideLetterActivity;
import com.cyvito.kekeapp.module.knowledge.KnowledgeCenterActivity;
import com.cyvito.kekeapp.module.knowledge.KnowledgeTypeFragment;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Home's knowledge sheet and latest letter, the knowledge center, the letter list. */
public class KnowledgeAndLettersTest extends HomeAreaTest {

  /**
   * Runs HomeActivity through Robolectric's full setup lifecycle, then advances 100 before
   * returning it, so every test starts Home from the same point.
   */
  private static HomeActivity home() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    advance(100);
    return home;
  }

  /**
   * Reads the tab captions in order, so the lists compare directly with expected names.
   * `String.valueOf` turns a tab with no text into the string "null" rather than failing.
   */
  private static List<String> tabs(KnowledgeCenterActivity center) {
    TabLayout tabs = center.findViewById(R.id.tabLayout);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      out.add(String.valueOf(tabs.getTabAt(i).getText()));
    }
    return out;
  }

  @Test
  public void knowledgeSheetShowsNewContentAndOpensArticlesAndTheCenter() throws Exception {
    login("13800003101");
    // Set before Home is built, so the state Home reads when it is created is zero. The visitor
    // test skips this and gets the plain title instead of the new-content tip.
    AppConfig.INSTANCE.setLastStageTime(0L);
    HomeActivity home = home();
    RecyclerView articles = home.findViewById(R.id.rv_knowledge);
    // Waits for both the five rows and the tip text, because the list and the tip can fill at
    // different moments.
    pump(() -> articles.getAdapter().getItemCount() == 5 && "新鲜内容出炉啦".equals(text(decor(home), R.id.tv_fresh_tip)));
    assertTrue(shown(home.findViewById(R.id.tv_refresh_circle)));

    // The first row's title is the same string the visitor test finds in the tip, and its url ends
    // in article id 1.
    rows(articles).get(0).performClick();
    Intent article = started(WebActivity.class);
    assertEquals("如何正确使用吸入装置", article.getBundleExtra("options").getString("title"));
    assertTrue(article.getStringExtra("url").endsWith("/learning/article?id=1"));

    tap(home.findViewById(R.id.tv_knowledge_more));
    assertNotNull(started(KnowledgeCenterActivity.class));
  }

  @Test
  public void visitorsSeeTheNewestArticleTitleWithoutTheNewContentDot() {
    HomeActivity home = home();
    // A visitor gets the same five rows, but the tip holds the first article's title, and the dot
    // and the letter notice stay hidden.
    pump(() -> ((RecyclerView) home.findViewById(R.id.rv_knowledge)).getAdapter().getItemCount() == 5);
    assertEquals("如何正确使用吸入装置", text(decor(home), R.id.tv_fresh_tip));
    assertFalse(shown(home.findViewById(R.id.tv_refresh_circle)));
    assertFalse(shown(home.findViewById(R.id.view_bottom_notice)));
  }

  @Test
  public void latestLetterNoticeMarksItReadAndOpensIt() throws Exception {
    // The token is kept so the unread count can be read from the server, not only from the screen.
    String token = login("13800003102");
    HomeActivity home = home();
    pump(() -> shown(home.findViewById(R.id.view_bottom_notice)));
    View notice = home.findViewById(R.id.view_bottom_notice);
    assertTrue(texts(notice).contains("请完善您的用药信息"));

    tap(notice);
    Intent page = started(WebActivity.class);
    assertTrue(page.getStringExtra("url").contains("/letter?id="));
    // The server's unread count must reach 2 after the notice is tapped, which shows that opening
    // the letter is reported as a read.
    pump(() -> unread(token) == 2);

    tap(home.findViewById(R.id.tv_remind_more));
    assertNotNull(started(InsideLetterActivity.class));
  }

  /**
   * Any failure of the request or the `unreadNum` lookup becomes an AssertionError, so a bad
   * response fails the test as an assertion inside the wait condition.
   */
  private static int unread(String token) {
    try {
      return ((JSONObject) get("/keke/msg/unreadNum", token)).getInt("unreadNum");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void knowledgeCenterListsTodaysPicksThenEachTypeAndOpensAnArticle() throws Exception {
    login("13800003103");
    KnowledgeCenterActivity center = Robolectric.buildActivity(KnowledgeCenterActivity.class).setup().get();
    // A logged-in user gets four tabs, the first being today's picks.
    pump(() -> tabs(center).size() == 4);
    assertEquals("[今日推荐, 哮喘知识, 慢阻肺知识, 慢性咳嗽]", tabs(center).toString());

    // More than five items are required, so the check does not pass on a partial first page.
    pump(() -> firstList(center) != null && firstList(center).getKnowledgeList().size() > 5);
    KnowledgeTypeFragment today = firstList(center);
    RecyclerView list = today.getView().findViewById(R.id.recycler_view);
    View item = row(list, "如何正确使用吸入装置");
    item.findViewById(R.id.view_item_knowledge_content).performClick();
    Intent article = started(WebActivity.class);
    assertTrue(article.getStringExtra("url").endsWith("/learning/article?id=1"));
  }

  /**
   * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so this finds
   * page 0. It returns null until that page's fragment has been added.
   */
  private static KnowledgeTypeFragment firstList(KnowledgeCenterActivity center) {
    return (KnowledgeTypeFragment) center.getSupportFragmentManager().findFragmentByTag("f" + center.getAdapter().getItemId(0));
  }

  @Test
  public void visitorsGetNoTodaysPicksTabUntilTheyLogIn() throws Exception {
    KnowledgeCenterActivity center = Robolectric.buildActivity(KnowledgeCenterActivity.class).setup().get();
    // A visitor gets only three tabs, and the first is a type tab, not the picks.
    pump(() -> tabs(center).size() == 3);
    assertEquals("哮喘知识", tabs(center).get(0));
    pump(() -> firstList(center) != null);

    login("13800003105");
    // Logging in alone is not enough; the refresh event makes the open center rebuild its tabs to
    // four, with picks as the first page's type.
    LiveEventBus.get(RefreshUserDataEvent.class).post(new RefreshUserDataEvent(true));
    pump(() -> tabs(center).size() == 4 && firstList(center) != null);
    assertEquals("今日推荐", firstList(center).getKnowledgeTypeBean().getName());
  }

  @Test
  public void readingALetterFromTheListMarksItRead() throws Exception {
    String token = login("13800003104");
    InsideLetterActivity letters = Robolectric.buildActivity(InsideLetterActivity.class).setup().get();
    RecyclerView list = letters.findViewById(R.id.recycler_view);
    // Starts with three letters, all unread, as the count label "3" shows.
    pump(() -> list.getAdapter().getItemCount() == 3 && shown(letters.findViewById(R.id.card_msg)));
    assertEquals("3", text(decor(letters), R.id.vtext_unread_count));
    assertFalse(shown(row(list, "咳嗽症状评估量表").findViewById(R.id.vcard_msg_scale_completed)));

    tap(row(list, "咳嗽症状评估量表"));
    Intent page = started(WebActivity.class);
    assertTrue(page.getStringExtra("url").contains("/letter?id="));
    // Reading one letter drops the label from "3" to "2", the server agrees, and that row's
    // completed mark appears.
    pump(() -> "2".equals(text(decor(letters), R.id.vtext_unread_count)));
    assertEquals(2, unread(token));
    assertTrue(shown(row(list, "咳嗽症状评估量表").findViewById(R.id.vcard_msg_scale_completed)));
  }
}
