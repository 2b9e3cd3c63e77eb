/*
 * Tests the network layer against an OkHttp MockWebServer. JsonConvert is fed hand-built
 * responses, while the model call and the interceptor tests go through OkGo to the mock. Each test
 * queues exact responses or installs a dispatcher, then reads back the recorded requests in
 * arrival order. setUp resets the dispatcher and drains old recorded requests, so each test's
 * takeRequest calls see only its own traffic. URLs on the app's public host arrive at the mock by
 * the address set in the system property.
 */
package cn.com.telnevan.i;

import com.lzy.okgo.OkGo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.bean.BaseResponse;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.UpdateModel;
import cn.com.telnevan.i.okhttp.JsonConvert;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.Urls;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer the jobs rest on: JsonConvert's envelopes, JsonCallback, EInterceptor's 401 and 530.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * One mock server for the class; its port goes into the system property before any test runs.
     */
    private static MockWebServer mock;

    /** The setting is read when the Application starts, so it is given before any test's Application. */
    @BeforeClass
    public static void startServer() throws Exception {
        mock = new MockWebServer();
        // Binds to loopback on port 0, so any free port is used; getPort() returns the one
        // actually chosen.
        mock.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + mock.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        mock.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // Replaces any custom dispatcher an earlier test installed (the 530 test does), which also
        // drops responses still queued.
        mock.setDispatcher(new QueueDispatcher());
        // takeRequest with a zero timeout returns null once nothing is left, which ends the loop.
        while (mock.takeRequest(0, TimeUnit.SECONDS) != null) {
            // drops what earlier tests left
        }
    }

    /**
     * Builds an in-memory 200 JSON response for JsonConvert with no network involved. OkHttp's
     * builder requires a request, hence the placeholder URL.
     */
    private static Response response(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void jsonConvertReadsEnvelopes() throws Exception {
        // The empty braces make an anonymous subclass, which keeps BaseResponse as a type argument
        // that reflection can read.
        BaseResponse whole = new JsonConvert<BaseResponse>() {
        }.convertSuccess(response("{\"success\":false,\"errMsg\":\"验证码错误\"}"));
        // A false envelope is parsed and returned with its errMsg, not thrown.
        assertFalse(whole.success);
        assertEquals("验证码错误", whole.errMsg);

        BaseResponse ok = new JsonConvert<BaseResponse>() {
        }.convertSuccess(response("{\"success\":true}"));
        assertTrue(ok.success);

        // A body that is not JSON throws IllegalStateException with the message "请求失败".
        try {
            new JsonConvert<BaseResponse>() {
            }.convertSuccess(response("<html>502 Bad Gateway</html>"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("请求失败", e.getMessage());
        }
    }

    @Test
    public void jsonCallbackReportsBodyThatIsNotJsonAsFailure() throws Exception {
        // The single queued reply is HTML, so the update check can only fail.
        mock.enqueue(new MockResponse().setBody("<html>维护中</html>"));
        AtomicReference<Object> failed = new AtomicReference<>();
        new UpdateModel().checkUpdate(new LoadObjectListener<APPUpdateBean>() {
            @Override
            public void onSuccess(APPUpdateBean bean, Object... args) {
                fail();
            }

            @Override
            public void onFail(Response response, Object... args) {
                // A null response is recorded as a string, so the wait below ends whether or not a
                // response object is passed.
                failed.set(response == null ? "no response" : response);
            }
        });
        await(() -> failed.get() != null);
        assertEquals("/_apps_update/android/iedu.json", mock.takeRequest().getPath());
    }

    @Test
    public void interceptorSignsInAgainOnceAndRetriesAfter401() throws Exception {
        // The interceptor reads this saved ticket when it meets a 401. The four replies are taken
        // in order: the 401, the service-ticket answer, the ticket login that sets the session
        // cookie, and the retried call's answer.
        EduSharedPreferences.saveTgt("TGT-1");
        mock.enqueue(new MockResponse().setResponseCode(401));
        mock.enqueue(new MockResponse().setBody("{\"success\":true,\"st\":\"ST-1\",\"service\":\"" + Urls.SERVER + "/cas/home/my/account/view/1\"}"));
        mock.enqueue(new MockResponse().setBody("{\"success\":true}").addHeader("Set-Cookie", "JSESSIONID=S1; Path=/"));
        mock.enqueue(new MockResponse().setBody("{\"version\":0}"));

        // A synchronous call, so all the re-sign-in steps have run by the time it returns.
        okhttp3.Response answer = OkGo.get("http://www.learning-site.example/cas/home/my/account/view/1").execute();

        assertEquals(200, answer.code());
        assertEquals("/cas/home/my/account/view/1", mock.takeRequest().getPath());
        assertTrue(mock.takeRequest().getPath().startsWith("/cas/client/get_st?tgt=TGT-1"));
        assertTrue(mock.takeRequest().getPath().contains("st=ST-1"));
        RecordedRequest retry = mock.takeRequest();
        assertEquals("/cas/home/my/account/view/1", retry.getPath());
        // The retry carries the session cookie set by the ticket login.
        assertTrue(retry.getHeader("cookie").contains("JSESSIONID=S1"));
        // No fifth request: the call is retried only once.
        assertNull(mock.takeRequest(0, TimeUnit.SECONDS));
    }

    @Test
    public void interceptorLogsOutAndCancelsCallsOn530() throws Exception {
        // Requests under /slow are held for 5 seconds before their headers are sent; every other
        // request gets a 530.
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/slow")) {
                    return new MockResponse().setBody("{}").setHeadersDelay(5, TimeUnit.SECONDS);
                }
                return new MockResponse().setResponseCode(530);
            }
        });
        AtomicReference<String> slowResult = new AtomicReference<>();
        OkGo.get("http://www.learning-site.example/slow").execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                slowResult.set(s);
            }
        });
        // Waits until the slow call is actually running, so it is among the calls a 530 cancels.
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 1);

        try {
            // the call that got the 530 is one of the running calls that are cancelled
            OkGo.get("http://www.learning-site.example/lms/home/my/app/clazz").execute();
            fail();
        } catch (java.io.IOException e) {
            assertEquals("Canceled", e.getMessage());
        }
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);

        // The login screen is started from the Application context, carrying the message the gate
        // later shows as a toast.
        android.content.Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginOrRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("您已经在其他设备上登录,请重新登录", login.getStringExtra(LoginOrRegisterActivity.LOGIN_MESSAGE));
        // The cancelled slow call never reaches onSuccess.
        assertNull(slowResult.get());
    }
}
