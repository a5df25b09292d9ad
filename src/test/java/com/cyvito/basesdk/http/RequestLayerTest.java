/*
 * Sends real GET requests through RxHttp, DataParser and RequestSubscriber to a loopback
 * HttpServer that setUp starts and tearDown stops for each test. Most paths return a code-0
 * envelope. One path returns HTTP 200 with envelope code 403, and another returns HTTP 401.
 * Logouts are counted through the BaseAppConfig callback.
 */
package com.cyvito.basesdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.cyvito.basesdk.BaseAppConfig;
import com.cyvito.basesdk.BaseCallback;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;

/** Requests through RxHttp + DataParser + RequestSubscriber against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestLayerTest {
  private HttpServer server;
  /**
   * JUnit makes a new instance for each test, so this count starts at 0 every time.
   */
  private int logouts;

  /** Records what the subscriber was given. */
  static class Recorder extends RequestSubscriber<Map<String, String>> {
    Map<String, String> success;
    Throwable error;

    @Override public void onSuccess(Map<String, String> resp) { success = resp; }

    @Override public void onEndError(Throwable e) { error = e; }
  }

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system choose a free port, which is read back when the domain is set.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      int status = 200;
      String body = "{\"code\":0,\"message\":\"ok\",\"data\":{\"nickName\":\"Li\"}}";
      // The HTTP status stays 200 here; only the envelope's code is 403.
      if (path.equals("/keke/redeem/isActive")) body = "{\"code\":403,\"message\":\"token expired\",\"data\":null}";
      if (path.equals("/keke/msg/new")) { status = 401; body = "{\"code\":401,\"message\":\"unauthorized\"}"; }
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      // The content length is the UTF-8 byte count, not the string length.
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    });
    server.start();
    RxHttpPlugins.setDomain("http://127.0.0.1:" + server.getAddress().getPort());
    BaseAppConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
    BaseAppConfig.INSTANCE.setCallback(new BaseCallback() {
      @Override public void onLogout() { logouts++; }
    });
  }

  @After
  public void tearDown() {
    server.stop(0);
    // The 401 handler is set on the companion, which every test shares, so it is reset after each
    // test.
    RequestSubscriber.Companion.setHandler401Callback(null);
  }

  private Recorder request(String path) {
    Recorder recorder = new Recorder();
    // The empty braces make an anonymous subclass whose generic superclass carries Map<String,
    // String> at run time. blockingSubscribe returns only after the recorder has been given its
    // result.
    RxHttp.get(path).asParser(new DataParser<Map<String, String>>() {}).blockingSubscribe(recorder);
    return recorder;
  }

  @Test
  public void successEnvelopeReachesOnSuccessAndCode403LogsOut() {
    assertEquals(Collections.singletonMap("nickName", "Li"), request("/keke/user/my").success);
    assertEquals(0, logouts);

    Recorder denied = request("/keke/redeem/isActive");
    // The code-403 envelope reaches onEndError as a ParseException carrying "403", and it also
    // triggers one logout.
    assertEquals("403", ((ParseException) denied.error).getErrorCode());
    assertEquals(1, logouts);
  }

  @Test
  public void httpStatus401CallsThe401Handler() {
    int[] occurred = {0};
    RequestSubscriber.Companion.setHandler401Callback(() -> occurred[0]++);
    // HTTP 401 goes to the 401 handler instead of the logout callback.
    assertTrue(request("/keke/msg/new").error instanceof HttpStatusCodeException);
    assertEquals(1, occurred[0]);
    assertEquals(0, logouts);
  }
}
