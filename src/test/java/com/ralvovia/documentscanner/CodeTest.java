/*
 * Robolectric tests for the Core helpers and WebService, checked against the Noor server that the
 * class rule runs on the port of Core.net.service_url. The network tests run each task and block
 * on get(). They then idle the main looper so that toasts posted from onPostExecute become
 * visible. closedPort gives a local port with no listener, so connections to it fail.
 */
package com.ralvovia.documentscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.ralvovia.documentscanner.Code.Core;
import com.ralvovia.documentscanner.Code.WebService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class CodeTest {
    /**
     * This must match the hash in the "ahmad:hash" line of teachers.txt for the server to answer
     * True.
     */
    private static final String AHMAD_HASH = "117704b051d655d351ca37705e46c8a0";
    /**
     * The rule starts the server once before the first test of the class and stops it after the
     * last.
     */
    @ClassRule
    public static final NoorStandIn noor = new NoorStandIn();
    /**
     * This is static so the create-listener lambda can store the shadow of the player the code
     * under test builds.
     */
    private static ShadowMediaPlayer player;

    /**
     * Port 0 asks the system for a free port, and try-with-resources closes the socket, so nothing
     * listens there once the method returns.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void theInternetCheckFollowsTheNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new Core.net.testInternet(context).execute().get());
        new Core.net.toastIfNoInternet(context).execute().get();
        // get() only waits for the background work; idling runs the onPostExecute callback that
        // posts any toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // With no active network, the check reports offline and the toast task shows
        // no_internet_text.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(new Core.net.testInternet(context).execute().get());
        new Core.net.toastIfNoInternet(context).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_internet_text), ShadowToast.getTextOfLatestToast());

        // The rule's server listens on the service_url port, so the host check succeeds there and
        // fails on the closed port.
        assertTrue(Core.net.hostAvailable("127.0.0.1", URI.create(Core.net.service_url).getPort()));
        assertFalse(Core.net.hostAvailable("127.0.0.1", closedPort()));
    }

    @Test
    public void theNotificationSoundPlays() {
        Context context = RuntimeEnvironment.getApplication();
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registering media info for the default notification URI lets the shadow player accept
        // that data source instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, notification), new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        Core.sounds.playNotificationSound(context);

        assertEquals(DataSource.toDataSource(context, notification), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void theTextAndDataHelpers() {
        // This is the same hash LoginActivityTest expects to be stored after signing in with this
        // password.
        assertEquals("a79cda24d8ce057b1678216684daf344", Core.text.md5("qalam2026"));
        assertTrue(Core.text.isValidEmail("sara@school.example"));
        assertFalse(Core.text.isValidEmail("sara@"));
        assertFalse(Core.text.isValidEmail(""));
        // The text is URL-encoded as UTF-8 with the space as '+'; each Arabic letter takes two %XX
        // bytes, so the four letters of the first word give eight groups.
        assertEquals("%D8%B3%D8%A7%D8%B1%D8%A9+%D8%A3%D8%AD%D9%85%D8%AF", Core.text.encodeValue("سارة أحمد"));
        // Non-string values are encoded through their plain string form.
        assertEquals("42", Core.text.encodeValue(42));
        assertEquals("true", Core.text.encodeValue(true));
        assertEquals("1.5", Core.text.encodeValue(1.5f));
        assertEquals(1, Core.dataTypes.booleanToInt(true));
        assertEquals(0, Core.dataTypes.booleanToInt(false));
    }

    @Test
    public void theWebServiceReadsNoor() throws Exception {
        String login = Core.net.service_url + "Noor/Login?TeacherName=ahmad&PasswordHash=";
        assertEquals("True", new WebService.doGetString(login + AHMAD_HASH).execute().get());
        assertTrue(new WebService.doGetBoolean(login + AHMAD_HASH).execute().get());
        assertFalse(new WebService.doGetBoolean(login + "wrong").execute().get());
        // The assertion pins doGetInt to 0 for the body "True".
        assertEquals(0, (int) new WebService.doGetInt(login + AHMAD_HASH).execute().get());
        // A failed connection yields an empty string rather than an exception.
        assertEquals("", WebService.getString("http://127.0.0.1:" + closedPort() + "/Noor/Login"));
    }
}
