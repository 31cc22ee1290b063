/*
 * Checks the screens that talk to a server: the suggestion form and the other-apps grid, both
 * opened through MainActivity's navigation, and RestAPI.fetchAppDetails. Before each test a local
 * server serving files under stubs/server is started, and RetrofitClientFactory.BASE_URL and
 * AdHelper.OTHER_APPS_URL are pointed at it. The server is stopped after each test. Network calls
 * finish asynchronously and deliver on the main looper, so await idles that looper until a
 * condition holds.
 */
package com.altarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.AdResponseModel;

import networking.RetrofitClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import standin.StandInServer;

import utils.AdHelper;
import utils.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Both URLs are static fields, so every client or download made during the test reaches
        // this server; RetrofitClientFactory reads BASE_URL on each getInstance.
        server = new StandInServer(Paths.get("stubs/server").toAbsolutePath(), 0);
        RetrofitClientFactory.BASE_URL = server.url();
        AdHelper.OTHER_APPS_URL = server.url() + "TestFolder/musictestjson.json";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 400 times at 25 ms each, about ten seconds in all, idling the main looper every
     * time so that callbacks posted there run. The final assert fails if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens a screen through MainActivity's navigation, as a person would. */
    private static <T extends Activity> T open(Class<T> screen, int position) {
        // Builds the screen from the intent that MainActivity actually started, so the test also
        // proves that the menu position leads there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.navigation)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    @Test
    public void aSuggestionWithAPictureIsSentAndTheScreenCloses() throws Exception {
        SuggestionActivity screen = open(SuggestionActivity.class, 3);
        Uri picture = Uri.parse("content://gallery/picture/1");
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
        // The content resolver is given the PNG bytes for the gallery URI, so the picked picture
        // can be read without a real gallery.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        pickAndSend(screen, picture);
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
        await(screen::isFinishing);

        assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
        // The server keeps each suggestion's fields; package_name comes from the app itself, not
        // from the form.
        Map<String, String> kept = server.suggestions.get(0);
        assertEquals("com.altarex", kept.get("package_name"));
        assertEquals("Taqvim", kept.get("message_title"));
        assertEquals("Rahmat", kept.get("message"));
        // The image arrives Base64-encoded and must start with the bytes FF D8, the JPEG start
        // marker, so a PNG input is sent as JPEG.
        byte[] jpeg = Base64.decode(kept.get("image"), Base64.DEFAULT);
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }

    /**
     * Taps the image, answers the chooser with the given URI, fills both fields and taps send,
     * leaving the caller to check what the send did.
     */
    private static void pickAndSend(SuggestionActivity screen, Uri picture) {
        screen.findViewById(R.id.image).performClick();
        // The started intent is a chooser, so the ACTION_PICK intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        type(screen, R.id.title, "Taqvim");
        type(screen, R.id.suggestion, "Rahmat");
        screen.findViewById(R.id.send).performClick();
    }

    @Test
    public void aPictureThatCanNoLongerBeOpenedIsReportedAndTheDialogCloses() {
        SuggestionActivity screen = open(SuggestionActivity.class, 3);
        // A file URI that does not exist makes reading the chosen picture fail: the latest dialog
        // is closed, a toast reports it, the screen stays open and nothing reaches the server.
        pickAndSend(screen, Uri.fromFile(new File("target/removed-picture.png")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not read the picture", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.suggestions.isEmpty());
    }

    @Test
    public void aBlankFieldGetsItsErrorAndNothingIsSent() {
        SuggestionActivity screen = open(SuggestionActivity.class, 3);
        TextView title = screen.findViewById(R.id.title);
        TextView message = screen.findViewById(R.id.suggestion);
        // A title of only spaces counts as blank and gets the title error.
        type(screen, R.id.title, "   ");
        type(screen, R.id.suggestion, "Rahmat");
        screen.findViewById(R.id.send).performClick();
        assertEquals("Please enter title", title.getError().toString());

        type(screen, R.id.title, "Taqvim");
        type(screen, R.id.suggestion, "");
        screen.findViewById(R.id.send).performClick();
        assertEquals("Please enter message", message.getError().toString());
        // No dialog was ever shown, so a blank field stops the send before any request starts.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(server.suggestions.isEmpty());
    }

    @Test
    public void anUnsuccessfulAnswerIsToastedAndTheScreenStays() throws Exception {
        // A second loopback server answers every path with HTTP 200 but success false, showing
        // that a 200 reply alone is not treated as success.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"success\":false,\"message\":\"Try later\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            RetrofitClientFactory.BASE_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
            SuggestionActivity screen = open(SuggestionActivity.class, 3);
            type(screen, R.id.title, "Taqvim");
            type(screen, R.id.suggestion, "Rahmat");
            screen.findViewById(R.id.send).performClick();
            // The screen must toast the server's message and stay open.
            await(() -> "Try later".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server bound to its
            // port.
            refusing.stop(0);
        }
    }

    /**
     * Waits until the progress bar is gone, which marks the end of loading, then measures and lays
     * out the grid at 480 by 800 so that its child views exist.
     */
    private static RecyclerView grid(OthersAppActivity screen) throws InterruptedException {
        await(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        RecyclerView grid = screen.findViewById(R.id.other_apps);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void otherAppsAreDownloadedOnceADayAndAnImageTapOpensTheLink() throws Exception {
        OthersAppActivity screen = open(OthersAppActivity.class, 4);
        RecyclerView grid = grid(screen);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Child 1 is the second entry, and its icon is the bundled app_icon drawable.
        View quran = grid.getChildAt(1);
        assertEquals("Qur'on", ((TextView) quran.findViewById(R.id.app_title)).getText().toString());
        ImageView icon = quran.findViewById(R.id.app_image);
        assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        SharedPref cache = new SharedPref(app);
        // A successful download stores today's date, formatted yyyyMMdd, under last_update_date.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), cache.read("last_update_date"));

        // The icon tap asks first, and only the positive button starts an ACTION_VIEW intent on
        // the entry's store link.
        icon.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to get this app in Google play?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=uz.example.quran", view.getDataString());

        // With the server stopped, a second open on the same day still shows three entries, so it
        // reads the stored list instead of downloading.
        server.stop();
        OthersAppActivity again = open(OthersAppActivity.class, 4);
        assertEquals(3, grid(again).getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadShowsAnEmptyGrid() throws Exception {
        // With the server stopped before the first open, the grid is empty and no update date is
        // written.
        server.stop();
        OthersAppActivity screen = open(OthersAppActivity.class, 4);
        assertEquals(0, grid(screen).getAdapter().getItemCount());
        assertNull(new SharedPref(app).read("last_update_date"));
    }

    @Test
    public void fetchAppDetailsAnswersTheServersEntryAndNotAnUnknownPackage() throws Exception {
        // execute() runs synchronously on the test thread, so no looper idling is needed. The
        // server answers a known package with its entry and an unknown one with a non-2xx status.
        Response<AdResponseModel> known = RetrofitClientFactory.getInstance().fetchAppDetails("uz.example.qibla").execute();
        assertTrue(known.isSuccessful());
        assertEquals("Qibla", known.body().getAppName());
        assertEquals("https://play.google.com/store/apps/details?id=uz.example.qibla", known.body().getAppLink());
        assertFalse(RetrofitClientFactory.getInstance().fetchAppDetails("uz.example.none").execute().isSuccessful());
    }
}
