/*
 * A Robolectric test that signs in and opens a class's documents with the extras the class page
 * would pass, against a StubServer started once. Tapping a folder starts another DocumentActivity,
 * which is built from the recorded intent. Tapping a file there opens the preview screen. Its
 * download is then checked by reading the saved file as UTF-8 text.
 */
package cn.com.telnevan.i;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.document.DocumentActivity;
import cn.com.telnevan.i.document.PreviewActivity;
import cn.com.telnevan.i.document.StorageUtils;
import stubserver.StubServer;

import static cn.com.telnevan.i.ScreenTestSupport.click;
import static cn.com.telnevan.i.ScreenTestSupport.findText;
import static cn.com.telnevan.i.ScreenTestSupport.signIn;
import static cn.com.telnevan.i.ScreenTestSupport.startedActivity;
import static cn.com.telnevan.i.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** A class's documents, started by the host with the class page's extras: a folder, a file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before the screen is built, so the document requests go to the stub server's port.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later test classes do not keep this address.
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void aClassDocumentsFolderOpensAndAFileDownloads() throws Exception {
        BaseApplication.getInstance().clearInfo();
        signIn();
        Intent intent = new Intent(BaseApplication.getInstance(), DocumentActivity.class)
                .putExtra("classId", "689").putExtra("classGradeId", "G689").putExtra("CourseID", "C689")
                .putExtra("title", "课程资料");
        DocumentActivity top = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        // Both the folder name and the count "2个资料" must show before the folder is tapped.
        waitFor(() -> findText(top, "第一章 讲义") != null && findText(top, "2个资料") != null);

        click(findText(top, "第一章 讲义"));
        // The folder opens in a new DocumentActivity, built here from the intent the tap recorded.
        DocumentActivity folder = Robolectric.buildActivity(DocumentActivity.class,
                startedActivity(top, DocumentActivity.class)).setup().get();
        waitFor(() -> findText(folder, "1.1 文学的本质") != null);

        click(findText(folder, "1.1 文学的本质"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                startedActivity(folder, PreviewActivity.class)).setup().get();
        click(findText(preview, "下载"));
        // The button text changing from "下载" to "打开" marks the download as finished.
        waitFor(() -> findText(preview, "打开") != null);
        File file = new File(StorageUtils.getDownLoadDir(), "903chapter1-1.txt");
        // The bytes are decoded as UTF-8 and must match the served text exactly.
        assertEquals("文学是语言的艺术，是审美的意识形态。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
