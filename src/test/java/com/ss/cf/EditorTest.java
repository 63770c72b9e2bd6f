/*
 * Robolectric tests that drive MainActivity as a user does, on frame 3 opened through
 * ScreensTest.chooseFrame. Helpers touch a slot, feed a generated JPEG back as the gallery's pick
 * result, or press a save control and poll the main looper until the progress dialog closes. Each
 * picture is half white and half black, so a green-channel check shows where each side ended up
 * after scaling, rotating or saving. MainActivity.type is static and survives between tests, so
 * each test selects its slot by touch before acting.
 */
package com.ss.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs, each taken as a user takes it on frame 3 of a 320 by 470 screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private ActivityController<MainActivity> controller;
	private MainActivity editor;
	private ViewCustom bk1, bk2;

	@Before
	public void openEditor() {
		// setup runs create, start and resume. Opening through chooseFrame also sets
		// ChoiceFrameActivity.CAMERA_WIDTH to the 320-pixel test screen width.
		controller = Robolectric.buildActivity(MainActivity.class, ScreensTest.chooseFrame(3)).setup();
		editor = controller.get();
		bk1 = editor.findViewById(R.id.bk1);
		bk2 = editor.findViewById(R.id.bk2);
		// Runs anything the editor posted to the main thread during setup before a test begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(ViewCustom slot) {
		long now = SystemClock.uptimeMillis();
		// The event is dispatched to the slot itself, so the parent does no hit-testing, and (1,
		// 1) only needs to be a valid coordinate.
		slot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** Writes a JPEG whose left half is white and right half black. */
	private static void writePicture(OutputStream out, int width, int height) throws IOException {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// The clip limits drawColor to the left half. The right half stays transparent, and JPEG,
		// having no alpha, stores it as black.
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(Color.WHITE);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static boolean white(int pixel) {
		// JPEG error keeps white near 255 and black near 0, so a threshold of 200 on green tells
		// them apart.
		return Color.green(pixel) > 200;
	}

	/** Touches the slot, presses add and picks a width by height JPEG from the gallery. */
	private void pick(ViewCustom slot, int width, int height) throws IOException {
		touch(slot);
		File file = File.createTempFile("picked", ".jpg");
		writePicture(new FileOutputStream(file), width, height);
		editor.findViewById(R.id.add).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		// Add starts a chooser that wraps an ACTION_PICK intent; the next line answers it as the
		// gallery would, with a file URI.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Presses the control, waits for the background save to end and gives the save folder. */
	private File save(int control) throws InterruptedException {
		editor.findViewById(control).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Polls at most 200 times at 20 ms each, about four seconds, idling the main looper each
		// time so the background save can post the work that closes the dialog.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The folder is returned whether or not the save succeeded; callers inspect it themselves.
		return new File(Environment.getExternalStorageDirectory(), "PhotosCoupleFrame");
	}

	private Bitmap assertPreviewSize(File jpeg) {
		Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
		// The saved JPEG has the preview's size, the same 256 by 373 that ScreensTest asserts for
		// the preview's layout.
		assertEquals(256, saved.getWidth());
		assertEquals(373, saved.getHeight());
		return saved;
	}

	@Test
	public void touchSelectsSlot() {
		touch(bk1);
		assertEquals(0, MainActivity.type);
		touch(bk2);
		assertEquals(1, MainActivity.type);
	}

	@Test
	public void pickedWidePictureLandsScaledInSelectedSlotOnly() throws IOException {
		pick(bk1, 800, 400);
		// The 800 by 400 pick is scaled by 0.4 to the 320-pixel screen width, keeping its 2:1
		// ratio.
		assertEquals(320, bk1.bitmap.getWidth());
		assertEquals(160, bk1.bitmap.getHeight());
		assertNull(bk2.bitmap);
	}

	/** A gallery provider that holds no row for the picked picture. */
	public static class EmptyGallery extends InternalStorageContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			return new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		}
	}

	@Test
	public void unusablePickLeavesSlotEmpty() throws IOException {
		touch(bk1);
		File empty = File.createTempFile("picked", ".jpg");
		new FileOutputStream(empty).close();
		Robolectric.setupContentProvider(EmptyGallery.class, "gallery");
		// Two unusable picks: a zero-byte file that cannot be decoded, and a content URI whose
		// query finds no row.
		for (Uri picked : new Uri[] { Uri.fromFile(empty), Uri.parse("content://gallery/1") }) {
			editor.findViewById(R.id.add).performClick();
			// The started chooser is taken off the queue on each round, so every result answers
			// the intent started in that round.
			shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(picked));
			assertNull(bk1.bitmap);
		}
	}

	@Test
	public void rotateTurnsSelectedSlotOnly() throws IOException {
		pick(bk2, 200, 100);
		pick(bk1, 300, 100);
		Bitmap other = bk2.bitmap;
		// rr turns the 300 by 100 picture in bk1 clockwise, to 100 by 300. Its white left half
		// moves to the top, where (50, 10) lies.
		editor.findViewById(R.id.rr).performClick();
		assertEquals(100, bk1.bitmap.getWidth());
		assertEquals(300, bk1.bitmap.getHeight());
		assertTrue(white(bk1.bitmap.getPixel(50, 10)));
		// rl turns it back, so the white half is on the left again at (10, 50).
		editor.findViewById(R.id.rl).performClick();
		assertEquals(300, bk1.bitmap.getWidth());
		assertTrue(white(bk1.bitmap.getPixel(10, 50)));
		// The very same object proves that rotating never touched the unselected slot.
		assertSame(other, bk2.bitmap);
	}

	@Test
	public void saveWritesPreviewJpeg() throws Exception {
		pick(bk1, 100, 100);
		// listFiles()[0] relies on the fresh folder holding only this one saved file.
		Bitmap saved = assertPreviewSize(save(R.id.save).listFiles()[0]);
		// bk1 shows its picture's white left half; the empty bk2 lets the frame show through.
		assertTrue(white(saved.getPixel(bk1.getLeft() + 5, bk1.getTop() + bk1.getHeight() / 2)));
		assertFalse(white(saved.getPixel(bk1.getRight() - 5, bk1.getTop() + bk1.getHeight() / 2)));
		// x = 128 is the middle of the 256-pixel-wide image. The tolerance of 8 on green absorbs
		// JPEG error between the frame's corner and the spot inside the empty bk2.
		assertEquals(Color.green(saved.getPixel(2, 2)), Color.green(saved.getPixel(128, bk2.getTop() + 20)), 8);
		assertEquals("Save complete to PhotosCoupleFrame folder", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedSaveIsNotReportedAsDoneNorShared() throws Exception {
		// A plain file where the folder should be makes the save fail.
		new File(Environment.getExternalStorageDirectory(), "PhotosCoupleFrame").createNewFile();
		// Share saves first; with the save failing, no share intent may follow.
		save(R.id.share);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersSavedFile() throws Exception {
		// Share saves first and then starts a chooser that wraps ACTION_SEND, with the saved
		// file's URI as EXTRA_STREAM.
		File saved = save(R.id.share).listFiles()[0];
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveImageWritesTestJpeg() {
		// Called directly, with no dialog to wait for. The file is checked right after the call
		// returns, so this path writes test.JPEG before returning.
		editor.saveImage();
		assertPreviewSize(new File(Environment.getExternalStorageDirectory(), "test.JPEG"));
	}

	@Test
	public void cameraPhotoIsCroppedToScreenRatio() throws IOException {
		touch(bk1);
		editor.findViewById(R.id.camera).performClick();
		Intent capture = shadowOf(editor).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write through InternalStorageContentProvider, so writing to that
		// URI through the resolver lands in the private temp file. The check below shows the temp
		// file holds the 800-wide picture.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
		writePicture(editor.getContentResolver().openOutputStream(output), 800, 400);
		File temp = new File(editor.getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
		assertEquals(800, BitmapFactory.decodeFile(temp.getPath()).getWidth());

		// The result carries no data, so the editor has to find the photo through the temp file
		// rather than through the intent.
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals(temp.getPath(), crop.getStringExtra(CropImage.IMAGE_PATH));
		// The aspect pair is the 320 by 470 screen size itself.
		assertEquals(320, crop.getIntExtra(CropImage.ASPECT_X, 0));
		assertEquals(470, crop.getIntExtra(CropImage.ASPECT_Y, 0));
		// The crop stub finds 800 × 470 > 400 × 320 and so narrows the width to 400 × 320 / 470 =
		// 272, keeping the height of 400.
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// Hands the cropper's own result code and intent back to the editor, as the system would
		// when the crop screen finishes.
		shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		// The slot ends up with the cropped 272 by 400 picture at the same size the crop stub
		// produced.
		assertEquals(272, bk1.bitmap.getWidth());
		assertEquals(400, bk1.bitmap.getHeight());
	}

	@Test
	public void closingRecyclesSlotsAndEmptiesPreview() throws IOException {
		pick(bk1, 100, 100);
		Bitmap picture = bk1.bitmap;
		// Tearing the activity down must recycle the slots' bitmaps and empty the preview
		// container.
		controller.pause().stop().destroy();
		assertTrue(picture.isRecycled());
		assertEquals(0, ((ViewGroup) editor.findViewById(R.id.view_pic)).getChildCount());
	}
}
