/*
 * Builds the frame-choice screen in code as a five-column grid of 85 thumbnails. Each thumbnail's
 * drawable is looked up by a name built from its grid position, and tapping a cell starts
 * MainActivity with that frame's number. onCreate stores the display width in a static field
 * before the grid is built, because the adapter sizes its cells from that field and MainActivity
 * reads it later.
 */
package com.ss.cf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the 85 frames f1_01 ... f1_85 in a grid; choosing frame n starts MainActivity with
 * "number_frame" = n.
 */
public class ChoiceFrameActivity extends Activity {
	/** Screen width in pixels, set in onCreate; MainActivity sizes its preview from it. */
	public static int CAMERA_WIDTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before setAdapter, because getView divides it. On a 320-pixel-wide
		// screen each cell is 64 by 96.
		CAMERA_WIDTH = getWindowManager().getDefaultDisplay().getWidth();

		GridView grid = new GridView(this);
		grid.setNumColumns(5);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return 85;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell keeps its size and scale type and only gets a new picture; only
				// a brand-new cell gets its layout set up.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(ChoiceFrameActivity.this);
					image.setLayoutParams(new GridView.LayoutParams(CAMERA_WIDTH / 5, CAMERA_WIDTH * 3 / 10));
					image.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				// Positions run from 0 and names from 01, so position 0 shows f1_01 and position
				// 84 shows f1_85.
				image.setImageResource(getResources().getIdentifier(
						String.format("f1_%02d", position + 1), "drawable", getPackageName()));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				// The extra is 1-based like the resource names, so tapping the third cell sends 3.
				intent.putExtra("number_frame", position + 1);
				startActivity(intent);
			}
		});
		setContentView(grid);
	}
}
