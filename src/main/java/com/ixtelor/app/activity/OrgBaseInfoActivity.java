/*
 * Shows and edits an organisation's profile: a cover image, a list of label and value rows, and an
 * address. initData fetches the profile through NetHelper. On success the profile, its options
 * string, cover and address are cached, the three sections are redrawn and the edit buttons are
 * enabled. Each button starts an editor under its own request code. onActivityResult parses the
 * JSON returned in the "Bundle" extra into the matching field, redraws that section and then asks
 * MainActivity to reload the store status.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Characteristics;
import com.ixtelor.app.model.OrgBaseInfo;
import com.ixtelor.app.model.Staff;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 机构基本信息
 */
public class OrgBaseInfoActivity extends BaseActivity {
	
	/**
	 * Last fetched or edited profile; it is serialized to JSON for the editor and updated in place
	 * when the address changes.
	 */
	private OrgBaseInfo orgBaseInfo;
	/**
	 * Raw "options" string from the response data, handed unchanged to the editor.
	 */
	private String options;
	/**
	 * null makes the address button start the add flow (request 27); otherwise it starts the edit
	 * flow (request 28).
	 */
	private Address address;
	
	private int screenWidth;
	private String cover;

	@InjectView(R.id.img_cover)
	ImageView img_cover;
	@InjectView(R.id.btn_base_info)
	Button btn_base_info;
	@InjectView(R.id.layout_base_info)
	LinearLayout layout_base_info;
	@InjectView(R.id.btn_address)
	Button btn_address;
	@InjectView(R.id.tv_content_address)
	TextView tv_content_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_base_info);

		setTitleText(getString(R.string.title_activity_org_base_info));
		setLeft1Visibility(true);

		ButterKnife.inject(this);

		initView();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are read; on any other code the cached fields stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getBundleExtra("Bundle");
			switch (requestCode) {
			case 20:
				if (bundle != null) {
					orgBaseInfo = JSON.parseObject(bundle.getString("OrgBaseInfo"), OrgBaseInfo.class);
					resetBaseInfoData();
				}
				break;
			case 23:
				if (bundle != null) {
					cover = bundle.getString("Cover");
					resetPhotoData();
				}
				break;
			// Add and edit both return "Address" JSON. It is stored in address and on orgBaseInfo,
			// so a later base-info edit carries the new address too.
			case 27:
			case 28:
				if (bundle != null) {
					address = JSON.parseObject(bundle.getString("Address"), Address.class);
					orgBaseInfo.setAddress(address);
					resetAddressData();
				}
				break;
			default:
				break;
			}
		}
		
		// Runs for every request code and result code, so the home screen reloads whatever changed
		// here.
		MainActivity.instance.getStoreStatus();
	}

	private void initView() {
		img_cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPhoto();
			}
		});
		btn_base_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOrgBaseInfo();
			}
		});
		btn_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (address == null) {
					doAddAddress();
				}else{
					doEditAddress();
				}
			}
		});
		
		// The buttons stay disabled until getOrgBaseInfo succeeds, since their editors need
		// orgBaseInfo and options; the cover image stays clickable.
		setViewEnable(false);
	}

	private void setListener() {
	}

	private void initData() {
		screenWidth = getScreenWidth();
		
		getOrgBaseInfo();
	}
	
	private void setViewEnable(boolean isEnable){
		btn_base_info.setEnabled(isEnable);
		btn_address.setEnabled(isEnable);
	}
	
	private void resetPhotoData(){
		if (!TextUtils.isEmpty(cover)){
			// The cover is fitted into a box screenWidth wide and half as tall with a centre crop:
			// a 1080-pixel screen gives 1080 by 540. Loading and errors show transparent.
			Picasso.with(this).load(cover).placeholder(R.color.transparent).error(R.color.transparent).resize(screenWidth, screenWidth / 2).centerCrop().into(img_cover);
		}else{
			// A null or empty cover clears the image to transparent.
			img_cover.setImageResource(R.color.transparent);
		}
	}

	private void resetBaseInfoData() {
		// Rows are rebuilt from scratch on each call; a null or empty value adds no row.
		layout_base_info.removeAllViews();
		String brandName = orgBaseInfo.getBrand_name();
		if (!TextUtils.isEmpty(brandName)) {
			addBaseInfoData(getString(R.string.brand_name), brandName);
		}
		String registeredDate = orgBaseInfo.getRegistered_date();
		if (!TextUtils.isEmpty(registeredDate)) {
			addBaseInfoData(getString(R.string.registered_date), registeredDate);
		}
		Staff staff = orgBaseInfo.getStaff();
		if (staff != null) {
			addBaseInfoData(getString(R.string.staff), staff.getName());
		}
		List<Characteristics> characteristicsList = orgBaseInfo.getCharacteristics();
		if (!BaseUtils.isEmptyList(characteristicsList)) {
			// Names are joined with a trailing comma, which is then cut off: A and B give "A,B,"
			// and then "A,B".
			String content = "";
			for (Characteristics characteristics : characteristicsList) {
				content += characteristics.getName() + ",";
			}
			content = content.substring(0, content.length() - 1);
			addBaseInfoData(getString(R.string.characteristics), content);
		}
	}

	private void addBaseInfoData(String title, String content) {
		// Inflated without a parent and then added to layout_base_info, one row per call.
		View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_title.setText(title);
		tv_content.setText(content);
		layout_base_info.addView(view);
	}
	
	private void resetAddressData(){
		if (address != null){
			tv_content_address.setText(address.getDetail());
		}else{
			tv_content_address.setText(null);
		}
	}

	private void getOrgBaseInfo() {
		showProgressDialog(false, false);
		NetHelper.getInstance().getOrgBaseInfo(new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				
				// The cover and address come from the fetched profile, so the three redraws below
				// show the same data.
				orgBaseInfo = responseInfo.getOrgBaseInfo();
				options = responseInfo.getDataObj().optString("options");
				cover = orgBaseInfo.getCover();
				address = orgBaseInfo.getAddress();
				
				resetBaseInfoData();
				resetPhotoData();
				resetAddressData();
				setViewEnable(true);
			}

			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(OrgBaseInfoActivity.this, responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(OrgBaseInfoActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	private void doPhoto(){
		Intent intent = new Intent(this, PhotoListActivity.class);
		Bundle bundle = new Bundle();
		// PhotoType 1 goes to PhotoListActivity; the chosen cover comes back under "Cover" with
		// request 23.
		bundle.putInt("PhotoType", 1);
		intent.putExtra("Bundle", bundle);
		startActivityForResult(intent, 23);
	}

	private void doOrgBaseInfo() {
		Intent intent = new Intent(this, OrgBaseInfoEditActivity.class);
		Bundle bundle = new Bundle();
		// The editor receives the whole profile as JSON together with options, and returns the
		// edited profile under "OrgBaseInfo".
		bundle.putString("OrgBaseInfo", JSON.toJSONString(orgBaseInfo));
		bundle.putString("OrgBaseInfoOptions", options);
		intent.putExtra("Bundle", bundle);
		startActivityForResult(intent, 20);
	}
	
	private void doAddAddress() {
		Intent intent = new Intent(this, AddressEditActivity.class);
		startActivityForResult(intent, 27);
	}
	
	private void doEditAddress() {
		Intent intent = new Intent(this, AddressEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Address", JSON.toJSONString(address));
		intent.putExtra("Bundle", bundle);
		startActivityForResult(intent, 28);
	}
}
