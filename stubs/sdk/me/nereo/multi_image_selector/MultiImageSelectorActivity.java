// Stand-in for multi-image-selector's MultiImageSelectorActivity (me.nereo.multi_image_selector):
// lists the images (with select_count_type 1 also the videos) in the device's picture folder and
// DCIM/Camera, newest first. In single mode a tap returns at once; in multi mode taps toggle up to
// max_select_count files and the done button returns them. The result is select_result, the
// absolute paths. Its views are built in code, so it needs no app resource. It offers no camera.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_SELECT_TYPE = "select_count_type";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_MULTI = 1;
	public static final int TYPE_IMAGE_AND_VIDEO = 1;
	public static final int TYPE_IMAGE = 2;

	private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
	private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");

	private final ArrayList<String> selected = new ArrayList<>();
	private Button done;
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
		final boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
		boolean videos = getIntent().getIntExtra(EXTRA_SELECT_TYPE, TYPE_IMAGE) == TYPE_IMAGE_AND_VIDEO;

		// Lists only these two folders, read straight from storage. The multi-image-selector
		// library queries MediaStore for images anywhere on the device.
		final List<File> files = new ArrayList<>();
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), videos, files);
		collect(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), videos, files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		done = new Button(this);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		if (multi) {
			root.addView(done);
			refreshDone();
		}
		final ListView list = new ListView(this);
		final ArrayAdapter<File> adapter = new ArrayAdapter<File>(this, 0, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = (LinearLayout) convertView;
				if (row == null) {
					row = new LinearLayout(getContext());
					ImageView thumb = new ImageView(getContext());
					thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
					row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
					row.addView(new TextView(getContext()));
				}
				File file = getItem(position);
				((ImageView) row.getChildAt(0)).setImageBitmap(thumbnail(file));
				((TextView) row.getChildAt(1)).setText((selected.contains(file.getAbsolutePath()) ? "✔ " : "") + file.getName());
				return row;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = files.get(position).getAbsolutePath();
				if (!multi) {
					ArrayList<String> one = new ArrayList<>();
					one.add(path);
					finishWith(one);
				} else {
					if (!selected.remove(path)) {
						if (selected.size() < max) {
							selected.add(path);
						} else {
							Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + max + "项", Toast.LENGTH_SHORT).show();
						}
					}
					refreshDone();
					adapter.notifyDataSetChanged();
				}
			}
		});
		TextView empty = new TextView(this);
		empty.setText("没有可选的图片");
		root.addView(empty);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		list.setEmptyView(empty);
		setContentView(root);
	}

	private static void collect(File dir, boolean videos, List<File> files) {
		File[] all = dir.listFiles();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].isFile() && (IMAGES.contains(ext(all[i])) || videos && VIDEOS.contains(ext(all[i])))) {
				files.add(all[i]);
			}
		}
	}

	private static String ext(File file) {
		String name = file.getName().toLowerCase(Locale.ROOT);
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static Bitmap thumbnail(File file) {
		String path = file.getAbsolutePath();
		if (VIDEOS.contains(ext(file))) {
			return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 160);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private void refreshDone() {
		done.setText("完成(" + selected.size() + "/" + max + ")");
		done.setEnabled(!selected.isEmpty());
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, paths);
		setResult(RESULT_OK, data);
		finish();
	}
}
