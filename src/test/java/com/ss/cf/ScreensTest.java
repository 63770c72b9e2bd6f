/*
 * Robolectric tests that walk from the first screen's buttons through the intro and frame choice
 * to the editor. click sets up a screen, clicks one view and returns the intent it started,
 * without running that intent. chooseFrame does the same for a grid cell, and EditorTest reuses it
 * to open the editor on a chosen frame.
 */
package com.ss.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The way from the start screen to the editor. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Intent click(Class<? extends Activity> screen, int id) {
		Activity activity = Robolectric.setupActivity(screen);
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Chooses frame n on the frame screen, as a user's tap does; returns the intent it starts. */
	static Intent chooseFrame(int n) {
		Activity choice = Robolectric.setupActivity(ChoiceFrameActivity.class);
		// ChoiceFrameActivity sets the grid itself as its content view, so the grid is the only
		// child of android.R.id.content.
		GridView grid = (GridView) ((ViewGroup) choice.findViewById(android.R.id.content)).getChildAt(0);
		// performItemClick needs a cell view, which getView builds fresh from a null convertView.
		// Position and id are both n - 1, since getItemId returns the position.
		grid.performItemClick(grid.getAdapter().getView(n - 1, null, grid), n - 1, n - 1);
		return shadowOf(choice).getNextStartedActivity();
	}

	@Test
	public void startButtonOpensIntro() {
		assertEquals(IntroActivity.class.getName(), click(Pr.class, R.id.btn_start).getComponent().getClassName());
	}

	@Test
	public void adButtonOpensStorePage() {
		Intent intent = click(Pr.class, R.id.layout_ad);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the host is checked, so the test does not depend on the rest of the store link.
		assertEquals("play.google.com", intent.getData().getHost());
	}

	@Test
	public void introOpensFrameChoice() {
		assertEquals(ChoiceFrameActivity.class.getName(),
				click(IntroActivity.class, R.id.btn_next).getComponent().getClassName());
	}

	@Test
	public void choosingThirdFrameStartsEditorWithIt() {
		// Resetting to 0 makes the last assertion prove that onCreate set the width to the
		// 320-pixel test screen.
		ChoiceFrameActivity.CAMERA_WIDTH = 0;
		Intent intent = chooseFrame(3);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("number_frame", 0));
		assertEquals(320, ChoiceFrameActivity.CAMERA_WIDTH);
	}

	@Test
	public void editorShowsChosenFrameInSizedPreview() {
		MainActivity editor = Robolectric.buildActivity(MainActivity.class, chooseFrame(3)).setup().get();
		Bitmap shown = ((BitmapDrawable) editor.findViewById(R.id.bg_frame).getBackground()).getBitmap();
		Bitmap third = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f1_03);
		// sameAs compares pixels, so this proves the background is frame 3 and not just some
		// drawable.
		assertTrue(shown.sameAs(third));
		ViewGroup.LayoutParams preview = editor.findViewById(R.id.view_pic).getLayoutParams();
		// These are the sizes the editor gives its preview on the 320-wide test screen. EditorTest
		// expects saved JPEGs of the same size.
		assertEquals(256, preview.width);
		assertEquals(373, preview.height);
	}
}
