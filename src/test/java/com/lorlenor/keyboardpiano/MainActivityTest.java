/*
 * Drives MainActivity under Robolectric and checks its keys, sounds, ad pacing, recording, menu
 * links and exit dialog. Each test gets a fresh activity from start(), which gives every
 * MediaPlayer a one-second length and collects each created player, in creation order, into
 * players. press clicks a view and then runs the main looper until it is idle, so posted work is
 * done before any assertion. field reads or swaps private MainActivity fields by reflection. A
 * nested shadow makes MediaRecorder.start throw, for one test only.
 */
package com.lorlenor.keyboardpiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as its host starts it; the launch test is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The 28 piano key views; launch checks each one. ImageView29 is the key tied to ses1 and
	 * ImageView46 the key tied to ses23.
	 */
	private static final int[] KEYS = { R.id.ImageView29, R.id.ImageView28, R.id.ImageView27, R.id.ImageView26,
			R.id.ImageView25, R.id.ImageView24, R.id.ImageView23, R.id.ImageView22, R.id.ImageView21,
			R.id.ImageView20, R.id.ImageView19, R.id.ImageView18, R.id.ImageView17, R.id.ImageView16,
			R.id.ImageView59, R.id.ImageView58, R.id.ImageView57, R.id.ImageView56, R.id.ImageView55,
			R.id.ImageView54, R.id.ImageView53, R.id.ImageView52, R.id.ImageView51, R.id.ImageView50,
			R.id.ImageView49, R.id.ImageView48, R.id.ImageView47, R.id.ImageView46 };

	/**
	 * Filled by the create listener in creation order, so get(0) is the player made by the first
	 * key press; its size also serves as the press count when the interstitial is loaded.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Robolectric decodes no audio: every sound is taken as one second long.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
		// Registered before the activity is built, so no player creation goes unseen.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// setup() runs create, start and resume and makes the window visible, so views are laid
		// out and have real sizes.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getDeclaredField finds only fields declared on MainActivity itself, and throws
	 * NoSuchFieldException if the name is absent.
	 */
	private Field field(String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void launch() {
		View screen = activity.findViewById(android.R.id.content);
		int[] screenAt = new int[2];
		screen.getLocationInWindow(screenAt);
		// A 48dp touch target in pixels: density 1.0 gives 48 and density 2.0 gives 96.
		float pressable = 48 * activity.getResources().getDisplayMetrics().density;
		for (int id : KEYS) {
			View key = activity.findViewById(id);
			int[] at = new int[2];
			key.getLocationInWindow(at);
			assertTrue(key.getWidth() >= pressable && key.getHeight() >= pressable);
			// The key's right and bottom edges must fall inside the content view, in window
			// coordinates.
			assertTrue(at[0] + key.getWidth() <= screenAt[0] + screen.getWidth());
			assertTrue(at[1] + key.getHeight() <= screenAt[1] + screen.getHeight());
		}
		assertTrue(((LinearLayout) activity.findViewById(R.id.reklamicin)).getChildAt(0) instanceof AdView);
		assertTrue(activity.findViewById(R.id.btnstart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnstop).isEnabled());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu).getVisibility());
	}

	@Test
	public void keyPlaysItsOwnSoundAndStopsTheOneBefore() {
		press(R.id.ImageView29);
		press(R.id.ImageView46);
		assertEquals(R.raw.ses1, shadowOf(players.get(0)).getSourceResId());
		// END means the first player was released when the second key was pressed.
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		assertEquals(R.raw.ses23, shadowOf(players.get(1)).getSourceResId());
		assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
	}

	@Test
	public void everyTwentiethKeyPressFromTheFirstLoadsAnInterstitialAndShowsIt() throws Exception {
		// The real ad is kept so the wrapper can pass each call on to it and still report its
		// loaded state.
		InterstitialAd ad = (InterstitialAd) field("interstitial").get(activity);
		List<String> seen = new ArrayList<>();
		field("interstitial").set(activity, new InterstitialAd(activity) {
			@Override
			public boolean isLoaded() {
				return ad.isLoaded();
			}

			@Override
			public void loadAd(AdRequest adRequest) {
				// players.size() at this moment is the number of the current press, since each
				// press has already made its player.
				seen.add("load at press " + players.size());
				ad.loadAd(adRequest);
			}

			@Override
			public void show() {
				seen.add("show");
				ad.show();
			}
		});
		// With 41 presses, loads are expected at presses 1, 21 and 41, the ones where (press - 1)
		// % 20 == 0.
		for (int press = 0; press < 41; press++) {
			press(R.id.ImageView46);
		}
		// Each show comes right after its load, because InterstitialAd.loadAd calls onAdLoaded
		// before it returns.
		assertEquals(Arrays.asList("load at press 1", "show", "load at press 21", "show", "load at press 41", "show"),
				seen);
	}

	@Test
	public void recordWritesTheMicrophoneToAnMp4UntilStop() throws Exception {
		press(R.id.btnstart);
		MediaRecorder recorder = (MediaRecorder) field("recorder").get(activity);
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadow.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
		File folder = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
		assertTrue(folder.isDirectory());
		File output = new File(shadow.getOutputPath());
		assertEquals(folder.getAbsolutePath(), output.getParent());
		// The file name is digits only plus .mp4, such as 12345.mp4.
		assertTrue(output.getName(), output.getName().matches("\\d+\\.mp4"));
		assertFalse(activity.findViewById(R.id.btnstart).isEnabled());
		assertTrue(activity.findViewById(R.id.btnstop).isEnabled());

		// Calls the registered error listener with what 1 and extra 2; the activity must put both
		// into a toast.
		shadow.getErrorListener().onError(recorder, 1, 2);
		assertEquals("Error: 1, 2", ShadowToast.getTextOfLatestToast());

		// Stop must release the recorder, clear the field and swap the two buttons' enabled states
		// back.
		press(R.id.btnstop);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertNull(field("recorder").get(activity));
		assertTrue(activity.findViewById(R.id.btnstart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnstop).isEnabled());
	}

	/** A microphone that another app holds: start() fails as MediaRecorder documents. */
	@Implements(MediaRecorder.class)
	public static class ShadowBusyMicrophone extends ShadowMediaRecorder {
		/**
		 * Set inside start() so the test can check that the recorder which refused to start was
		 * released.
		 */
		static ShadowMediaRecorder refused;

		@Implementation
		@Override
		protected void start() {
			refused = this;
			// MediaRecorder.start may throw IllegalStateException, and the activity must catch it
			// rather than crash.
			throw new IllegalStateException("microphone in use");
		}
	}

	@Test
	@Config(shadows = ShadowBusyMicrophone.class)
	public void recordOnABusyMicrophoneReleasesItAndLeavesStopDisabled() throws Exception {
		press(R.id.btnstart);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShadowBusyMicrophone.refused.getState());
		assertNull(field("recorder").get(activity));
		assertTrue(activity.findViewById(R.id.btnstart).isEnabled());
		assertFalse(activity.findViewById(R.id.btnstop).isEnabled());
	}

	@Test
	public void destroyWhileRecordingAndPlayingReleasesTheMicrophoneAndTheSound() throws Exception {
		press(R.id.ImageView29);
		press(R.id.btnstart);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field("recorder").get(activity));
		// Runs the lifecycle to destroy while both the recording and the sound are still active.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(State.END, shadowOf(players.get(0)).getState());
	}

	private void assertOpens(int button, String address) {
		press(button);
		// getNextStartedActivity removes the intent it returns, so each call sees only the intent
		// from its own press.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void menuToggleShowsAndHidesTheMenuWhoseButtonsOpenTheirPages() {
		press(R.id.butonmenu);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
		assertOpens(R.id.button1, "https://www.facebook.com/ExampleApp");
		assertOpens(R.id.button2, "market://search?q=ExamplePublisher");
		assertOpens(R.id.button3, "market://details?id=com.example.pianoapp");
		press(R.id.butonmenu);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu).getVisibility());
	}

	private void answerExit(int button) {
		// Back must raise a confirmation dialog and not finish the activity straight away.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Work posted by the button click runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeExitAndYesFinishesAndStopsTheSound() {
		press(R.id.ImageView29);
		// Answering no must leave the activity open and the sound still playing.
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(State.END, shadowOf(players.get(0)).getState());
	}
}
