/*
 * Screen where the user picks a layout template from a horizontal strip, fills each of its grid
 * cells with an uploaded photo, and saves the result as a photo set. onCreate reads the incoming
 * PhotoSet as JSON from the "Bundle" extra. initData builds both adapters and then defers the
 * template request until layout_root can report its size. photoMFileList keeps uploaded photos by
 * cell index across template switches, and resetPhotoTemplateGridData reapplies them to the new
 * template's cells. Saving requires every cell of the selected template to hold a photo; the saved
 * set is then returned as the activity result.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.PhotoTemplateAdapter;
import com.ixtelor.app.adapter.PhotoTemplateIconAdapter;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplate;
import com.ixtelor.app.model.PhotoTemplateGrid;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoTemplateActivity extends BaseActivity {

	private TextView right_1;

	@InjectView(R.id.layout_root)
	FrameLayout layout_root;
	@InjectView(R.id.layout_photo_template)
	AbsoluteLayout layout_photo_template;
	@InjectView(R.id.hlv_photo_template)
	HListView hlv_photo_template;

	/**
	 * photo_type picks which save request doSavePhotoSet sends. isEdit turns true after a template
	 * pick or a successful upload and is handed to finishEdit on back.
	 */
	private int photo_type;
	private boolean isEdit;

	private PhotoSet photoSet;
	/**
	 * Entry i is the photo for grid cell i; empty cells are null entries, and the list may be
	 * shorter than the current template's grid count.
	 */
	private List<MFile> photoMFileList;
	private List<PhotoTemplateGrid> photoTemplateGridList;
	private List<PhotoTemplate> photoTemplateList;
	/**
	 * Cell whose add button started the photo pick, so the upload callback knows which cell to
	 * fill.
	 */
	private PhotoTemplateGrid uploadPhotoTemplateGrid;

	private PhotoTemplateAdapter photoTemplateAdapter;
	private PhotoTemplateIconAdapter photoTemplateIconAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_template);
		setTitleText(getString(R.string.title_activity_photo_template));
		setLeft1Visibility(true);
		setRight1Visibility(true);
		ButterKnife.inject(this);

		// Without a Bundle extra, photo_type stays 0 and photoSet is replaced below by an empty
		// one.
		Bundle bundle = getIntent().getBundleExtra("Bundle");
		if (bundle != null) {
			photo_type = bundle.getInt("PhotoType");
			photoSet = JSON.parseObject(bundle.getString("PhotoSet"),
					PhotoSet.class);
		}

		if (photoSet == null)
			photoSet = new PhotoSet();

		// initView must run first because it fetches right_1, which setListener then uses.
		// initData depends on the views injected above.
		initView();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The result carries a path list under "select_result", and only its first entry is
			// uploaded.
			case 1:
				// 单选上传
				List<String> selectPath = data
						.getStringArrayListExtra("select_result");
				File file = new File(selectPath.get(0));
				doUploadFile(file);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; it hands the edit flag to finishEdit.
		finishEdit(isEdit);
	}

	private void initView() {
		right_1 = getRight1();
		right_1.setText(R.string.ok);
	}

	private void setListener() {
		right_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A save request is sent only when every cell of the selected template holds a
				// photo.
				if (checkData()) {
					doSavePhotoSet();
				}
			}
		});
		hlv_photo_template
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PhotoTemplate photoTemplate = (PhotoTemplate) parent
								.getAdapter().getItem(position);
						doSelectPhotoTemplate(photoTemplate);
						// Any template tap marks the screen as edited, including a tap on the one
						// already selected.
						isEdit = true;
					}
				});
	}

	private void initData() {
		photoMFileList = new ArrayList<MFile>();
		// Seeds the per-index photo list from the saved template's grids in order, so grid i's
		// photo lands at index i.
		PhotoTemplate photoTemplate = photoSet.getTemplate();
		if (photoTemplate != null) {
			List<PhotoTemplateGrid> grids = photoTemplate.getGrids();
			if (!BaseUtils.isEmptyList(grids)) {
				for (PhotoTemplateGrid g : grids) {
					photoMFileList.add(g.getPhoto());
				}
			}
		}

		photoTemplateGridList = new ArrayList<PhotoTemplateGrid>();
		photoTemplateAdapter = new PhotoTemplateAdapter(this, layout_photo_template, photoTemplateGridList);
		photoTemplateAdapter.setNeedShowDelete(true);
		photoTemplateList = new ArrayList<PhotoTemplate>();
		photoTemplateIconAdapter = new PhotoTemplateIconAdapter(this, photoTemplateList);
		hlv_photo_template.setAdapter(photoTemplateIconAdapter);

		// Posting runs the request later on the UI thread instead of inside onCreate, so the root
		// size read in getPhotoTemplateList comes from the laid-out view.
		layout_root.post(new Runnable() {

			@Override
			public void run() {
				getPhotoTemplateList();
			}
		});

		setAdapterListener();
	}

	private void setAdapterListener() {
		// 图片点击事件
		photoTemplateAdapter.setOnPhotoTemplateGridImageClickListener(new PhotoTemplateAdapter.OnPhotoTemplateGridImageClickListener() {

			@Override
			public void onPhotoTemplateGridImageClick(
					List<PhotoTemplateGrid> photoTemplateGridList, int position) {
				// Only filled cells contribute URLs, so the viewer list skips empty cells. The
				// tapped cell's URL marks which photo to open.
				List<String> urlList = new ArrayList<String>();
				for (PhotoTemplateGrid g : photoTemplateGridList) {
					MFile mFile = g.getPhoto();
					if (mFile != null) {
						urlList.add(mFile.getUrl());
					}
				}

				doViewPhoto(urlList, photoTemplateGridList.get(position).getPhoto().getUrl());
			}
		});

		// 增加图片点击事件
		photoTemplateAdapter.setOnPhotoTemplateGridAddClickListener(new PhotoTemplateAdapter.OnPhotoTemplateGridAddClickListener() {

			@Override
			public void onPhotoTemplateGridAddClick(
					List<PhotoTemplateGrid> photoTemplateGridList, int position) {
				// The upload callback later finds this cell's index with indexOf on the grid list.
				uploadPhotoTemplateGrid = photoTemplateGridList.get(position);
				doSelectPhotoSingle();
			}
		});

		// 删除图片点击事件
		photoTemplateAdapter.setOnPhotoTemplateGridDeleteClickListener(new PhotoTemplateAdapter.OnPhotoTemplateGridDeleteClickListener() {

			@Override
			public void onPhotoTemplateGridDeleteClick(
					List<PhotoTemplateGrid> photoTemplateGridList, int position) {
				// The slot is nulled rather than removed so later photos keep their cell indices.
				photoMFileList.set(position, null);
			}
		});
	}

	private void doSelectPhotoTemplate(PhotoTemplate photoTemplate) {
		// 更新点击背景
		for (PhotoTemplate p : photoTemplateList) {
			p.setChecked(false);
		}
		photoTemplate.setChecked(true);
		photoTemplateIconAdapter.notifyDataSetChanged();

		// 重置模板
		resetPhotoTemplateGridData(photoTemplate);
		// The template stored here is what checkData validates and what doSavePhotoSet sends.
		photoSet.setTemplate(photoTemplate);
	}

	private void resetPhotoTemplateGridData(PhotoTemplate photoTemplate) {
		photoTemplateGridList.clear();
		List<PhotoTemplateGrid> grids = photoTemplate.getGrids();

		// Photos are assigned by position. For example, with 3 stored photos and a 4-cell
		// template, cells 0–2 get them and cell 3 is emptied. With a 2-cell template only the
		// first two are used, but the third stays in photoMFileList for a later switch to a larger
		// template.
		for (int i = 0; i < grids.size(); i++) {
			if (i < photoMFileList.size()) {
				grids.get(i).setPhoto(photoMFileList.get(i));
			} else {
				grids.get(i).setPhoto(null);
			}
		}

		// The template's own grid objects go into the adapter list, so setPhoto on a cell here
		// also changes the template held by photoSet.
		photoTemplateGridList.addAll(grids);

		photoTemplateAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns false with no message when there is no template or it has no grids. It shows a toast
	 * only when some cell lacks a photo.
	 */
	private boolean checkData() {
		PhotoTemplate photoTemplate = photoSet.getTemplate();
		if (photoTemplate != null) {
			List<PhotoTemplateGrid> grids = photoTemplate.getGrids();
			if (!BaseUtils.isEmptyList(grids)) {
				for (PhotoTemplateGrid photoTemplateGrid : grids) {
					MFile mFile = photoTemplateGrid.getPhoto();
					if (mFile == null) {
						showToastShort(R.string.tips_photo_template_no_full_data);
						return false;
					}
				}
				return true;
			}
		}

		return false;
	}

	private void doUploadFile(final File file) {
		showProgressDialog(getString(R.string.tips_upload_prepare), false, false);
		NetRequestCallBack callBack = new NetRequestCallBack() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCancelled() {
				super.onCancelled();
			}

			@Override
			public void onLoading(long total, long current, float progress,
					boolean isUploading) {
				super.onLoading(total, current, progress, isUploading);

				// Converts the progress fraction to a whole percent, e.g. 0.374 becomes 37 and
				// shows "37%". At 100 or more the success text is shown instead.
				int percent = (int) (progress * 100);
				if(percent >= 0) {
					String info = getString(R.string.tips_upload_loading, percent + "%");
					if(percent >= 100) {
						info = getString(R.string.tips_upload_success);
					}

					showProgressDialog(info, false, false);
				}
			}

			@Override
			public void onSuccess(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();

				MFile mFile = responseInfo.getmFile();
				// Attaches the local file that was uploaded to the MFile the server returned.
				mFile.setFile(file);

				// Pads with nulls so the index exists. For example, uploading into cell 3 while
				// the list holds one entry adds nulls at 1, 2 and 3, then sets index 3.
				int index = photoTemplateGridList
						.indexOf(uploadPhotoTemplateGrid);
				// 保持图片与格子下标一致
				while (index >= photoMFileList.size()) {
					photoMFileList.add(null);
				}
				photoMFileList.set(index, mFile);
				uploadPhotoTemplateGrid.setPhoto(mFile);
				photoTemplateAdapter.notifyDataSetChanged();
				isEdit = true;
			}

			@Override
			public void onError(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						BaseInfo.net_error_tips, false);
			}
		};

		NetHelper.getInstance().doUploadFile(file, callBack);
	}

	private void getPhotoTemplateList() {
		showProgressDialog(false, false);
		NetRequestCallBack callBack = new NetRequestCallBack() {

			@Override
			public void onSuccess(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();

				// Templates are appended to the list backing the icon strip and shown at once.
				photoTemplateList
						.addAll(responseInfo.getPhotoTemplateList());
				photoTemplateIconAdapter.notifyDataSetChanged();

				// Reselects the saved template if the fetched list contains an equal one,
				// otherwise the first. Selecting it also fills its cells from photoMFileList.
				PhotoTemplate photoTemplate;
				PhotoTemplate savedTemplate = photoSet.getTemplate();
				if (savedTemplate == null) {
					photoTemplate = photoTemplateList.get(0);
				} else {
					int index = photoTemplateList.indexOf(savedTemplate);
					if (index < 0) {
						index = 0;
					}
					photoTemplate = photoTemplateList.get(index);
				}

				// 选中已有模板，否则选择第一个
				doSelectPhotoTemplate(photoTemplate);
			}

			@Override
			public void onError(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						BaseInfo.net_error_tips, false);
			}
		};

		// The root view's current size is sent with the template request.
		int width = layout_root.getWidth();
		int height = layout_root.getHeight();
		NetHelper.getInstance().getPhotoTemplateList(width, height, callBack);
	}

	private void doSavePhotoSet() {
		showProgressDialog(false, false);
		NetRequestCallBack callBack = new NetRequestCallBack() {

			@Override
			public void onSuccess(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				// The server's returned set replaces the local one. It goes back to the caller as
				// JSON under "PhotoSet" inside a "Bundle" extra, the same shape onCreate reads.
				photoSet = responseInfo.getPhotoSet();

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("PhotoSet", JSON.toJSONString(photoSet));
				intent.putExtra("Bundle", bundle);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onError(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo,
					NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PhotoTemplateActivity.this,
						BaseInfo.net_error_tips, false);
			}
		};

		int width = layout_root.getWidth();
		// A shop type saves a plain photo set and a product type a product one; any other value
		// sends nothing.
		switch (photo_type) {
		case PhotoListActivity.PHOTO_TYPE_SHOP:
			NetHelper.getInstance().doSavePhotoSet(photoSet, width, callBack);
			break;
		case PhotoListActivity.PHOTO_TYPE_PRODUCT:
			NetHelper.getInstance().doSavePhotoSetProduct(photoSet, width, callBack);
			break;
		default:
			break;
		}
	}
}
