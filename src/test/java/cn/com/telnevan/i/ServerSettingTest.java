/*
 * Checks that an app model reaches StubServer through the address in
 * BaseApplication.SERVER_PROPERTY and that the answer is parsed into a bean. The server and
 * property are set up once for the class and torn down afterwards. The check runs asynchronously,
 * and its result is handed back through an AtomicReference.
 */
package cn.com.telnevan.i;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.bean.APPUpdateBean;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.UpdateModel;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** With the setting given at start, a model of the app reaches the server replacement and its answer is parsed. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void updateCheckIsAnsweredByTheServer() throws Exception {
        AtomicReference<APPUpdateBean> update = new AtomicReference<>();
        // checkUpdate returns before its answer arrives. The listener stores the bean, or fails
        // the test if the request fails.
        new UpdateModel().checkUpdate(new LoadObjectListener<APPUpdateBean>() {
            @Override
            public void onSuccess(APPUpdateBean bean, Object... args) {
                update.set(bean);
            }

            @Override
            public void onFail(Response response, Object... args) {
                fail("update check failed: " + response);
            }
        });
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all. Each pass idles the main
        // looper so callbacks posted to the main thread are delivered.
        for (int i = 0; i < 100 && update.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("1.0.0", update.get().versionLabel);
    }
}
