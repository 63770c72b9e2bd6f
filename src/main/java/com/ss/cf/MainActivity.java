/*
 * Runs a photo-frame editor screen. onCreate inflates one frame layout, sets its background from
 * the number_frame extra, and keeps the layout's two ViewCustom panels in background, while an
 * interstitial ad loads and shows itself. Button clicks reach doThing, which either rotates the
 * selected panel or starts a camera, gallery or crop activity. onActivityResult decodes the
 * returned image into the panel whose index equals the static type. Save and share take a bitmap
 * of viewPic and pass it to SaveThread, which writes a JPEG off the UI thread, asks the media
 * scanner to index it, then shows a toast or a share chooser.
 */
package com.ss.cf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity {
	private InterstitialAd mInterstitial;
	private LinearLayout viewPic;
	/**
	 * Shared file for the camera flow: the camera writes to it, the cropper reads it, and the
	 * cropped result is decoded from it. It is set once in onCreate.
	 */
	private File mFileTemp;
	/**
	 * Filled in onCreate with bk1 at index 0 and bk2 at index 1. These indexes are what type is
	 * compared against in every loop below.
	 */
	private ArrayList<ViewCustom> background = new ArrayList<ViewCustom>();
	/**
	 * Index of the panel that receives new images and rotations. It is static, so it is shared
	 * across instances and starts at 1, the second panel.
	 */
	public static int type = 1;
	private static final int CAMERA_REQUEST = 1888;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	/**
	 * Screen size in pixels, read in onCreate. width caps the width of gallery images, and width
	 * and height together give the crop aspect ratio.
	 */
	static float width;
	static float height;
	public final int BUFFER_SIZE = 1024 * 8;
	MediaScannerConnection msConn;
	ProgressDialog savingProcessing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The listener shows the interstitial as soon as it finishes loading, so the ad appears
		// over this screen once for each onCreate that loads it.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_id));
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("E8CABDBE16EE42D15673CE8B2BB64B95").build();

		mInterstitial.loadAd(adRequest);

		// The temp file goes to the external storage root when it is mounted, otherwise to the
		// app's private files directory; takePicture makes the same check when it chooses the
		// capture URI.
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(
					Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {

			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		Display display = getWindowManager().getDefaultDisplay();

		width = display.getWidth();
		height = display.getHeight();

		Intent intent = getIntent();
		int id = intent.getIntExtra("number_frame", 0);

		final LayoutInflater inflater = LayoutInflater.from(this);
		viewPic = (LinearLayout) findViewById(R.id.view_pic);

		// The frame area is 80% of CAMERA_WIDTH wide and 1.46 times that tall. With CAMERA_WIDTH
		// 720, width is 720*8/10 = 576 in integer math, and height is 1.46*720*8/10 = 840.96,
		// truncated to 840.
		viewPic.getLayoutParams().height = (int) (1.46f
				* ChoiceFrameActivity.CAMERA_WIDTH * 8 / 10f);
		viewPic.getLayoutParams().width = (ChoiceFrameActivity.CAMERA_WIDTH * 8 / 10);

		View v = inflater.inflate(R.layout.frame1, null, false);
		LinearLayout frame = (LinearLayout) v.findViewById(R.id.bg_frame);

		// Ids 1 to 85 each pick the matching f1_NN drawable. Any other id, including the default 0
		// when the extra is missing, leaves the background given by the frame1 layout.
		switch (id) {
		case 1:
			frame.setBackgroundResource(R.drawable.f1_01);
			break;
		case 2:
			frame.setBackgroundResource(R.drawable.f1_02);
			break;
		case 3:
			frame.setBackgroundResource(R.drawable.f1_03);
			break;
		case 4:
			frame.setBackgroundResource(R.drawable.f1_04);
			break;
		case 5:
			frame.setBackgroundResource(R.drawable.f1_05);
			break;
		case 6:
			frame.setBackgroundResource(R.drawable.f1_06);
			break;
		case 7:
			frame.setBackgroundResource(R.drawable.f1_07);
			break;
		case 8:
			frame.setBackgroundResource(R.drawable.f1_08);
			break;
		case 9:
			frame.setBackgroundResource(R.drawable.f1_09);
			break;
		case 10:
			frame.setBackgroundResource(R.drawable.f1_10);
			break;
		case 11:
			frame.setBackgroundResource(R.drawable.f1_11);
			break;
		case 12:
			frame.setBackgroundResource(R.drawable.f1_12);
			break;
		case 13:
			frame.setBackgroundResource(R.drawable.f1_13);
			break;
		case 14:
			frame.setBackgroundResource(R.drawable.f1_14);
			break;
		case 15:
			frame.setBackgroundResource(R.drawable.f1_15);
			break;
		case 16:
			frame.setBackgroundResource(R.drawable.f1_16);
			break;
		case 17:
			frame.setBackgroundResource(R.drawable.f1_17);
			break;
		case 18:
			frame.setBackgroundResource(R.drawable.f1_18);
			break;
		case 19:
			frame.setBackgroundResource(R.drawable.f1_19);
			break;
		case 20:
			frame.setBackgroundResource(R.drawable.f1_20);
			break;
		case 21:
			frame.setBackgroundResource(R.drawable.f1_21);
			break;
		case 22:
			frame.setBackgroundResource(R.drawable.f1_22);
			break;
		case 23:
			frame.setBackgroundResource(R.drawable.f1_23);
			break;
		case 24:
			frame.setBackgroundResource(R.drawable.f1_24);
			break;
		case 25:
			frame.setBackgroundResource(R.drawable.f1_25);
			break;
		case 26:
			frame.setBackgroundResource(R.drawable.f1_26);
			break;
		case 27:
			frame.setBackgroundResource(R.drawable.f1_27);
			break;
		case 28:
			frame.setBackgroundResource(R.drawable.f1_28);
			break;
		case 29:
			frame.setBackgroundResource(R.drawable.f1_29);
			break;
		case 30:
			frame.setBackgroundResource(R.drawable.f1_30);
			break;
		case 31:
			frame.setBackgroundResource(R.drawable.f1_31);
			break;
		case 32:
			frame.setBackgroundResource(R.drawable.f1_32);
			break;
		case 33:
			frame.setBackgroundResource(R.drawable.f1_33);
			break;
		case 34:
			frame.setBackgroundResource(R.drawable.f1_34);
			break;
		case 35:
			frame.setBackgroundResource(R.drawable.f1_35);
			break;
		case 36:
			frame.setBackgroundResource(R.drawable.f1_36);
			break;
		case 37:
			frame.setBackgroundResource(R.drawable.f1_37);
			break;
		case 38:
			frame.setBackgroundResource(R.drawable.f1_38);
			break;
		case 39:
			frame.setBackgroundResource(R.drawable.f1_39);
			break;
		case 40:
			frame.setBackgroundResource(R.drawable.f1_40);
			break;
		case 41:
			frame.setBackgroundResource(R.drawable.f1_41);
			break;
		case 42:
			frame.setBackgroundResource(R.drawable.f1_42);
			break;
		case 43:
			frame.setBackgroundResource(R.drawable.f1_43);
			break;
		case 44:
			frame.setBackgroundResource(R.drawable.f1_44);
			break;
		case 45:
			frame.setBackgroundResource(R.drawable.f1_45);
			break;
		case 46:
			frame.setBackgroundResource(R.drawable.f1_46);
			break;
		case 47:
			frame.setBackgroundResource(R.drawable.f1_47);
			break;
		case 48:
			frame.setBackgroundResource(R.drawable.f1_48);
			break;
		case 49:
			frame.setBackgroundResource(R.drawable.f1_49);
			break;
		case 50:
			frame.setBackgroundResource(R.drawable.f1_50);
			break;
		case 51:
			frame.setBackgroundResource(R.drawable.f1_51);
			break;
		case 52:
			frame.setBackgroundResource(R.drawable.f1_52);
			break;
		case 53:
			frame.setBackgroundResource(R.drawable.f1_53);
			break;
		case 54:
			frame.setBackgroundResource(R.drawable.f1_54);
			break;
		case 55:
			frame.setBackgroundResource(R.drawable.f1_55);
			break;
		case 56:
			frame.setBackgroundResource(R.drawable.f1_56);
			break;
		case 57:
			frame.setBackgroundResource(R.drawable.f1_57);
			break;
		case 58:
			frame.setBackgroundResource(R.drawable.f1_58);
			break;
		case 59:
			frame.setBackgroundResource(R.drawable.f1_59);
			break;
		case 60:
			frame.setBackgroundResource(R.drawable.f1_60);
			break;
		case 61:
			frame.setBackgroundResource(R.drawable.f1_61);
			break;
		case 62:
			frame.setBackgroundResource(R.drawable.f1_62);
			break;
		case 63:
			frame.setBackgroundResource(R.drawable.f1_63);
			break;
		case 64:
			frame.setBackgroundResource(R.drawable.f1_64);
			break;
		case 65:
			frame.setBackgroundResource(R.drawable.f1_65);
			break;
		case 66:
			frame.setBackgroundResource(R.drawable.f1_66);
			break;
		case 67:
			frame.setBackgroundResource(R.drawable.f1_67);
			break;
		case 68:
			frame.setBackgroundResource(R.drawable.f1_68);
			break;
		case 69:
			frame.setBackgroundResource(R.drawable.f1_69);
			break;
		case 70:
			frame.setBackgroundResource(R.drawable.f1_70);
			break;
		case 71:
			frame.setBackgroundResource(R.drawable.f1_71);
			break;
		case 72:
			frame.setBackgroundResource(R.drawable.f1_72);
			break;
		case 73:
			frame.setBackgroundResource(R.drawable.f1_73);
			break;
		case 74:
			frame.setBackgroundResource(R.drawable.f1_74);
			break;
		case 75:
			frame.setBackgroundResource(R.drawable.f1_75);
			break;
		case 76:
			frame.setBackgroundResource(R.drawable.f1_76);
			break;
		case 77:
			frame.setBackgroundResource(R.drawable.f1_77);
			break;
		case 78:
			frame.setBackgroundResource(R.drawable.f1_78);
			break;
		case 79:
			frame.setBackgroundResource(R.drawable.f1_79);
			break;
		case 80:
			frame.setBackgroundResource(R.drawable.f1_80);
			break;
		case 81:
			frame.setBackgroundResource(R.drawable.f1_81);
			break;
		case 82:
			frame.setBackgroundResource(R.drawable.f1_82);
			break;
		case 83:
			frame.setBackgroundResource(R.drawable.f1_83);
			break;
		case 84:
			frame.setBackgroundResource(R.drawable.f1_84);
			break;
		case 85:
			frame.setBackgroundResource(R.drawable.f1_85);
			break;
		}
		viewPic.addView(v);
		// The add order fixes the indexes: bk1 becomes panel 0 and bk2 panel 1, matching the
		// setType calls below.
		background.add((ViewCustom) v.findViewById(R.id.bk1));
		background.add((ViewCustom) v.findViewById(R.id.bk2));

		background.get(0).setType(this, 0);
		background.get(1).setType(this, 1);

	}

	/**
	 * Click handler that dispatches on the view id. share and save both take a bitmap of the
	 * laid-out frame area and differ only in the share flag passed to SaveThread.
	 */
	public void doThing(View v) {
		int id = v.getId();
		if (id == R.id.share) {
			Bitmap bit= getBitmapFromView(viewPic);

			new SaveThread(bit, true).execute();
		}
		if (id == R.id.camera) {
			takePicture();
		}
		if (id == R.id.add) {
			loadImage();
		}
		if (id == R.id.save) {
			Bitmap bit= getBitmapFromView(viewPic);
			new SaveThread(bit,false).execute();
		}
		if (id == R.id.rr) {

			// Only the panel whose index equals type is rotated; if type matches neither 0 nor 1,
			// the click does nothing.
			for (int i = 0; i < background.size(); i++) {

				if (type == i) {
					background.get(i).rotateBitmap(1);
				}

			}

		}
		if (id == R.id.rl) {
			for (int i = 0; i < background.size(); i++) {

				if (type == i) {
					background.get(i).rotateBitmap(-1);
				}

			}
		}
	}

	/**
	 * Asks a camera app to write the full photo into the temp location. If no camera app exists,
	 * the ActivityNotFoundException is caught and the click has no effect.
	 */
	private void takePicture() {
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = android.os.Environment.getExternalStorageState();
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(mFileTemp);
			} else {
				// Without external storage the camera writes through the internal content provider
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);

			// A RESULT_OK reply arrives in onActivityResult with REQUEST_CODE_TAKE_PICTURE, which
			// then starts the crop step.
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {

		}

	}

	private void startCropImage() {

		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		intent.putExtra(CropImage.SCALE, true);
		// The crop aspect is the screen ratio. On a 1080x1920 display the cropper gets ASPECT_X
		// 1080 and ASPECT_Y 1920.
		intent.putExtra(CropImage.ASPECT_X, (int) width);
		intent.putExtra(CropImage.ASPECT_Y, (int) height);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

	}

	/**
	 * Opens a chooser over the external image picker. The reply comes back with request code
	 * SELECT_PICTURE, which is 1.
	 */
	public void loadImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent.createChooser(intent, "Select Picture"),
				SELECT_PICTURE);

	}

	private static final int SELECT_PICTURE = 1;
	private String selectedImagePath;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CROP_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			// A missing IMAGE_PATH extra ends handling without loading anything.
			String path = data.getStringExtra(CropImage.IMAGE_PATH);
			if (path == null) {

				return;
			}
			Bitmap bit = BitmapFactory.decodeFile(mFileTemp.getPath());

			for (int i = 0; i < background.size(); i++) {

				if (type == i) {
					background.get(i).addImage(bit);
				}

			}

		} else

		if (requestCode == REQUEST_CODE_TAKE_PICTURE
				&& resultCode == Activity.RESULT_OK) {
			startCropImage();

		}

		// This is a separate if, not part of the else chain, but SELECT_PICTURE is 1 while the
		// crop and camera codes are 3 and 2, so only a gallery reply gets here.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				Log.d("URI VAL", "selectedImageUri = "
						+ selectedImageUri.toString());

				selectedImagePath = getPath(selectedImageUri);
				/*
				 * The null check is for determining whether the image
				 * is from google picasa service: if selectedImagePath
				 * is null than this is the picasa image we are getting
				 */
				if (selectedImagePath != null) {

					Bitmap tempPhoto = BitmapFactory.decodeFile(selectedImagePath);
					if (tempPhoto == null) {
						return;
					}

					// Wider images are scaled to the screen width with the ratio kept. On a
					// 720-pixel screen, a 2000x1500 photo has ratio 1.333 and becomes 720x540;
					// narrower images are passed on unchanged.
					float imageAspectRatio = (float) tempPhoto
							.getWidth() / tempPhoto.getHeight();
					/*
					 * Scale down images wider than the screen, keeping
					 * the aspect ratio
					 */
					if (tempPhoto.getWidth() > width) {
						tempPhoto = Bitmap.createScaledBitmap(tempPhoto,
								(int) width,
								(int) (width / imageAspectRatio), false);
					}

					for (int i = 0; i < background.size(); i++) {

						if (type == i) {
							background.get(i).addImage(tempPhoto);
						}

					}

					System.out.println("local image");
				} else {
					System.out.println("picasa image!");
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (int i = 0; i < background.size(); i++) {
			if (background.get(i).bitmap != null) {
				background.get(i).bitmap.recycle();

			}

		}
		unbindDrawables(findViewById(R.id.view_pic));
		System.gc();
	}

	/**
	 * Depth first: each child is cleared before its parent removes all children, and every
	 * background drawable loses its callback to the view it was attached to.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Returns the DATA column of the first row, or null when the cursor has no row or no such
	 * column. A null cursor falls back to the URI's own path.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver()
				.query(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			String path = cursor.moveToFirst() && column_index >= 0 ? cursor
					.getString(column_index) : null;
			// The cursor is closed before returning, whether or not a path was found.
			cursor.close();
			return path;
		} else
			return uri.getPath();
	}

	/**
	 * Runs on the calling thread and always writes the same test.JPEG at the external storage
	 * root, so each call replaces the previous file.
	 */
	public void saveImage() {
		 Bitmap bit= getBitmapFromView(viewPic);
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/test.JPEG");
		writeExternalToCache(bit, f);

	}

	void writeExternalToCache(Bitmap bitmap, File file) {
		FileOutputStream fos = null;
		try {
			// createNewFile returns false when the file already exists, and the FileOutputStream
			// then truncates it, so an existing file is overwritten.
			file.createNewFile();

			fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos,
					BUFFER_SIZE);
			// Quality 100 through an 8 KB buffer. On an IOException the trace is printed, the file
			// is closed and no toast is shown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			fos.close();

			Toast.makeText(
					this,
					"Save complete to PhotosCoupleFrame folder"
							+ getFilesDir().getPath(),
					Toast.LENGTH_LONG).show();

		} catch (FileNotFoundException e) {
			// This exception comes from the FileOutputStream constructor, so fos is still null and
			// there is nothing to close.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException closeFailed) {
				}
			}
		}
	}

	/**
	 * Requires a view that has been laid out: a width or height of zero makes Bitmap.createBitmap
	 * throw IllegalArgumentException. The result is ARGB_8888 at the view's exact size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Get the view's width and height, and create a bitmap to fit it
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			// has background drawable, then draw it
			bgDrawable.draw(canvas);
		else
			// does not have background drawable, then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Writes bmp as a quality-100 JPEG into a folder under the external storage root and returns
	 * the absolute file path, or an empty string on any failure. SaveThread treats the empty
	 * string as the failure signal.
	 */
	public String savePhoto(Bitmap bmp) {
		String imageFileName = "";
		File imageFileFolder = new File(
				Environment.getExternalStorageDirectory(), "PhotosCoupleFrame");
		// The return value of mkdir is ignored; an existing folder is reused, and a missing folder
		// that cannot be created makes the write below fail into the catch.
		imageFileFolder.mkdir();
		FileOutputStream out = null;
		Calendar c = Calendar.getInstance();
		// The name joins the month, day, year, hour, minute and second fields as plain decimal
		// strings with no separators or padding.
		String date = fromInt(c.get(Calendar.MONTH))
				+ fromInt(c.get(Calendar.DAY_OF_MONTH))
				+ fromInt(c.get(Calendar.YEAR))
				+ fromInt(c.get(Calendar.HOUR_OF_DAY))
				+ fromInt(c.get(Calendar.MINUTE))
				+ fromInt(c.get(Calendar.SECOND));

		imageFileName = date + ".jpg";
		File imageFile = new File(imageFileFolder, imageFileName);
		try {
			out = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// refresh gallery
			scanPhoto(imageFile.toString());
			// The path is returned only after the stream closed and the scan request was made.
			imageFileName = imageFile.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a failed compress or close, resets the result to the empty
			// string.
			imageFileName = "";
			if (out != null) {
				try {
					out.close();
				} catch (IOException closeFailed) {
				}
			}
		}

		return imageFileName;
	}

	public String fromInt(int val) {
		return String.valueOf(val);
	}

	/**
	 * The callbacks read the msConn field, so the connection is stored before connect is called.
	 * The scan starts once the connection is up, and the connection is closed when that scan
	 * completes.
	 */
	public void scanPhoto(final String imageFileName) {

		msConn = new MediaScannerConnection(this,
				new MediaScannerConnection.MediaScannerConnectionClient() {
					@Override
					public void onMediaScannerConnected() {
						msConn.scanFile(imageFileName, null);
						Log.i("msClient obj  in Photo Utility",
								"connection established");

					}

					@Override
					public void onScanCompleted(String path, Uri uri) {
						msConn.disconnect();
						Log.i("msClient obj in Photo Utility", "scan completed");
					}
				});
		msConn.connect();

	}

	/**
	 * Saves one bitmap in the background and, when share is set, offers the saved file to other
	 * apps.
	 */
	public class SaveThread extends AsyncTask<Void, Void, Void> {

		Bitmap bitmap;
		private String linkSave = "";
		private boolean share;

		public SaveThread(Bitmap bitmap, boolean share) {

			this.bitmap = bitmap;
			this.share = share;

			// The dialog is created and shown in the constructor, so the task must be built on the
			// UI thread. It is kept in the activity field so onPostExecute can dismiss it.
			savingProcessing = new ProgressDialog(MainActivity.this);
			savingProcessing.setMessage("Saving..");
			savingProcessing.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the UI thread; the returned path, or an empty string, is what onPostExecute
			// checks.
			linkSave = savePhoto(bitmap);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			savingProcessing.dismiss();
			// The share chooser opens only when the save returned a path and share is set; in
			// every other case the toast tells whether the save completed.
			if (!linkSave.equals("") && share) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				String shareBody = "Here is the share content body";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				sharingIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(linkSave)));
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			} else {
				Toast.makeText(MainActivity.this,
						linkSave.equals("") ? "Save failed"
								: "Save complete to PhotosCoupleFrame folder",
						Toast.LENGTH_LONG).show();
			}

		}

	}

}
