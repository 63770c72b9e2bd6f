/*
 * Content provider whose only working operation is openFile. For any URI it creates the temp photo
 * file in the app's private files directory if it is absent, then returns a descriptor in the
 * requested mode, so a camera app told to write to CONTENT_URI fills that file. Every other
 * operation returns null or 0, and every URI is typed as JPEG.
 */
package com.ss.cf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the camera the temp photo in private files, for when external storage is not mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.ss.cf/");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(getContext().getFilesDir(), MainActivity.TEMP_PHOTO_FILE_NAME);
		try {
			// When the file already exists, createNewFile just returns false, so an earlier photo
			// file is reused. An I/O error is rethrown as FileNotFoundException, the only checked
			// exception openFile may throw.
			file.createNewFile();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
