/*
 * Runs the second step of publishing a service. It takes a ServiceInfo parsed from JSON in the
 * launching intent's "Bundle" extra, shows its parameter groups in grids and edit fields, lets the
 * user toggle options and add custom ones, and sends the whole object to the server. initDataList
 * copies each parameter group into a working list. The adapters show those lists and report taps
 * through the listeners set in setAdapterClick, which change items in place and set isEdit. Custom
 * style, team and device entries are posted to the server first and join their list only on
 * success. The save button writes field text and option lists back into serviceParam and calls
 * doPublishService.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.ShootDeviceAdapter;
import com.ixtelor.app.adapter.ShootTeamAdapter;
import com.ixtelor.app.adapter.SuiteDetailAdapter;
import com.ixtelor.app.adapter.SuiteExtraAdapter;
import com.ixtelor.app.adapter.SuiteProcessAdapter;
import com.ixtelor.app.adapter.SuiteStyleAdapter;
import com.ixtelor.app.model.ServiceInfo;
import com.ixtelor.app.model.ServiceParam;
import com.ixtelor.app.model.ServiceParamValue;
import com.ixtelor.app.model.ServiceParamValueOption;
import com.ixtelor.app.model.ServiceProcess;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PublishServiceNextActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.iv_tips_delet)
    ImageView iv_tips_delet;
    @InjectView(R.id.rl_tips_show)
    RelativeLayout rl_tips;
    @InjectView(R.id.bt_save_publish)
    Button bt_save_publish;
    @InjectView(R.id.gv_suit_detail) 
    GridView gv_suit_detail;
    @InjectView(R.id.gv_shoot_style)
    GridView gv_shoot_style; 
    @InjectView(R.id.gv_shoot_team)
    GridView gv_shoot_team;
    @InjectView(R.id.gv_shoot_device)
    GridView gv_shoot_device;
    @InjectView(R.id.et_suit)
    EditText et_suit;
    @InjectView(R.id.gv_service_process)
    GridView gv_service_process;
    @InjectView(R.id.gv_suit_extra)
    GridView gv_suit_extra;
    @InjectView(R.id.et_suggest_template)
    EditText et_suggest_template;
    @InjectView(R.id.et_repay_say)
    EditText  et_repay_say;
    
	
	/**
	 * Created in initData over the working lists below. The handlers change those lists in place
	 * and then call notifyDataSetChanged on the matching adapter.
	 */
	SuiteDetailAdapter suiteDetailAdapter;
	ShootTeamAdapter shootTeamAdapter;
	ShootDeviceAdapter shootDeviceAdapter;
	SuiteStyleAdapter suitStyleAdapter;
	SuiteProcessAdapter suiteProcessAdapter;
	SuiteExtraAdapter suitExtraAdapter;
	
	private LayoutInflater inflater;
	private ServiceParam serviceParam;
	/**
	 * Each dialog body is inflated once and reused every time its dialog opens. layout_edit_custom
	 * with edt_content_custom serves both the style dialog and the device dialog.
	 * layout_edit_custom_double serves the team dialog, with a name field and a count field.
	 */
	private EditText edt_content_custom;
	private EditText edt_content_double;
	private EditText edt_price_content_double;
	private TextView tv_tips_custom;
	private TextView tv_tips_double;
	private TextView tv_dialog_price_double;
	private TextView tv_dialog_name_double;
	private TextView tv_dialog_tag;
	private TextView tv_price_tips;
	
	/**
	 * A single instance is appended last to styleOptions, teamOptions and deviceOptions. The click
	 * handlers treat the last position as the add-custom button, and every addition is inserted
	 * before it so that it stays last.
	 */
	ServiceParamValueOption customOption;
	List<ServiceParamValueOption> styleOptions;
	List<ServiceParamValueOption> teamOptions;
	List<ServiceParamValueOption> deviceOptions;
	private View layout_edit_custom;
	private View layout_edit_custom_double;
	private TextView right_1;
	private ServiceInfo serviceInfo;
	/**
	 * Set true by the picker handlers and by successful custom additions, and never set back to
	 * false. onBackPressed passes it to finishEdit.
	 */
	private boolean isEdit;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because inject looks the annotated ids
		// up in it and throws if one is missing.
		setContentView(R.layout.activity_publish_service_two);
		setTitleText(getString(R.string.label_activity_publish_service));
		setLeft1Visibility(true);
		setRight1Visibility(true);
		ButterKnife.inject(this);
		// serviceInfo has to be parsed before initView, which reads serviceInfo.getParams().
		// initView has to run before initData, whose initDataList reads serviceParam.
		Bundle bundle = getIntent().getBundleExtra("Bundle");
		if(null != bundle){
			serviceInfo = JSON.parseObject(bundle.getString("ServiceInfo"), ServiceInfo.class);
			Log.e("llx", "BB--"+JSON.toJSONString(serviceInfo.getPhoto_sets()));
		}
		initView();
		initData();
		setListener();
	}
	
	/**
	 * Builds the single-field dialog body once. The watcher rewrites the counter on every change:
	 * typing three characters passes "3" and "5" to the tips_edit_limit_info_custom format.
	 */
	private void buildCustomServiceDialog(){
		layout_edit_custom = View.inflate(PublishServiceNextActivity.this, R.layout.layout_edittext_custom_left, null);
		edt_content_custom = (EditText) layout_edit_custom.findViewById(R.id.edt_content);
		tv_tips_custom = (TextView) layout_edit_custom.findViewById(R.id.tv_tips);
		tv_dialog_tag = (TextView) layout_edit_custom.findViewById(R.id.tv_dialog_tag);
    	edt_content_custom.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tv_tips_custom.setText(getString(R.string.tips_edit_limit_info_custom, (""+s.length()), "5"));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private void initView() {
		right_1 = getRight1();
		right_1.setText(R.string.title_numer_two);
		inflater = LayoutInflater.from(this);
		// serviceParam is the object held by serviceInfo, so the setters in onClick write
		// straight into what doPublishService sends.
		serviceParam = serviceInfo.getParams();
		// Both dialog bodies are built here so that the showAddDialog methods can reuse their
		// views. They must exist before any grid tap can open a dialog.
		buildCustomServiceDialog();
		buildEditCustomDouble();
	}
	
	private void setListener() {
		iv_tips_delet.setOnClickListener(this);
		bt_save_publish.setOnClickListener(this);
		// Typing only switches et_repay_say to the main_font colour. Its text is read only when
		// the user saves.
		et_repay_say.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				et_repay_say.setTextColor(getResources().getColor(R.color.main_font));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * Only the first value of the styles, device and team groups is used, and its options become
	 * the editable list. For example, a styles value with options [A, B] gives styleOptions [A, B,
	 * +自定义] once the custom entry is appended below.
	 */
	private void initData() {
		initDataList();
		if(stylesList!=null&&stylesList.size()>0)
		styleOptions.addAll(stylesList.get(0).getOptions());
		if(deviceList!=null&&deviceList.size()>0)
		deviceOptions.addAll(deviceList.get(0).getOptions());
		if(teamList!=null&&teamList.size()>0)
		teamOptions.addAll(teamList.get(0).getOptions());
		
		if(!BaseUtils.isEmptyList(productList)){
			ServiceParamValue product = productList.get(0);	
			// The suit field shows the stored value, or the hint when the value is empty. Because
			// the hint is set as real text, an unedited hint is saved as the value when the user
			// presses save.
			et_suit.setText(TextUtils.isEmpty(product.getValue()) ? product.getHint() : product.getValue());
		}
		if(notice1List!=null&&notice1List.size()>0){
			if(!TextUtils.isEmpty(notice1List.get(0).getValue())){
				// Both notice fields fall back to default_value when the stored value is empty.
				et_suggest_template.setText(notice1List.get(0).getValue());
			}else{
				et_suggest_template.setText(notice1List.get(0).getDefault_value());
			}
		}
		if(notice2List!=null&&notice2List.size()>0){
			if(!TextUtils.isEmpty(notice2List.get(0).getValue())){
				et_repay_say.setText(notice2List.get(0).getValue());
			}else{
				et_repay_say.setText(notice2List.get(0).getDefault_value());
			}
		}

		suiteDetailAdapter = new SuiteDetailAdapter(this, mainList);
		gv_suit_detail.setAdapter(suiteDetailAdapter);
		suitExtraAdapter = new SuiteExtraAdapter(this, extraList);
		gv_suit_extra.setAdapter(suitExtraAdapter);
		
		//拍摄风格
		customOption = new ServiceParamValueOption();
		customOption.setName("+自定义");
		// The same customOption object is added to all three option lists, not three copies.
		styleOptions.add(customOption);
		suitStyleAdapter = new SuiteStyleAdapter(this, styleOptions);
		gv_shoot_style.setAdapter(suitStyleAdapter);
		
		//拍摄团队
		teamOptions.add(customOption);
		shootTeamAdapter = new ShootTeamAdapter(this, teamOptions);
		gv_shoot_team.setAdapter(shootTeamAdapter);
		
		//拍摄设备
		deviceOptions.add(customOption);
		shootDeviceAdapter = new ShootDeviceAdapter(this,deviceOptions);
		gv_shoot_device.setAdapter(shootDeviceAdapter);
		
		//拍摄流程
		suiteProcessAdapter = new SuiteProcessAdapter(this, process);
		gv_service_process.setAdapter(suiteProcessAdapter);
		
		// Listeners are attached only after every adapter exists, because setAdapterClick calls
		// into all six.
		setAdapterClick();
	}
	
	public void doCheck(){
	}
	
	private void setAdapterClick() {
		suitExtraAdapter.setOnItemPickOnListener(new SuiteExtraAdapter.OnItemPickOnListener() {
			
			@Override
			public void OnItemPickOn(int position) {
				// Flips the extra's value between the strings "0" and "1". Any other value is left
				// unchanged, but isEdit is still set.
				if(extraList.get(position).getValue().equals("0")){
		    			extraList.get(position).setValue("1");
			    		LogUtil.e("get  Value" + extraList.get(position).getValue());
			    		suitExtraAdapter.notifyDataSetChanged();
				    }else if(extraList.get(position).getValue().equals("1")){
				    	extraList.get(position).setValue("0");
			    		LogUtil.e("get  Value" + extraList.get(position).getValue());
			    		suitExtraAdapter.notifyDataSetChanged();
				    }
				isEdit = true;
			}
		});
		
		suiteDetailAdapter.setOnSelectClickListener(new SuiteDetailAdapter.OnSelectClickListener() {
			
			@Override
			public void OnSelectClick(int position) {
				
			}
		});
		
		suiteDetailAdapter.setOnTextChangeContentListener(new SuiteDetailAdapter.OnTextChangeContentListener() {
			
			@Override
			public void onTextChangeContent(int position, String price) {	
				// Text typed in a detail row is stored straight into the matching mainList value,
				// without notifyDataSetChanged, so the grid is not redrawn while the user types.
				mainList.get(position).setValue(price);
			}
		});
		
		suitStyleAdapter.setOnShowCustomClickListener(new SuiteStyleAdapter.OnShowCustomClickListener() {
			
			@Override
			public void OnShowCustom(int position) {
				// With styleOptions [A, B, +自定义] (size 3), position 2 opens the add dialog and
				// positions 0 and 1 flip is_selected.
				if(position ==  styleOptions.size()-1){
					showAddDialogCustomStyle();
				}else{
					if(styleOptions.get(position).is_selected()){
						styleOptions.get(position).setIs_selected(false);
						suitStyleAdapter.notifyDataSetChanged();
					}else{
						styleOptions.get(position).setIs_selected(true);
						suitStyleAdapter.notifyDataSetChanged();
					}
				}
				isEdit = true;
			}
		});
		
		shootTeamAdapter.setOnShowCustomClickListener(new ShootTeamAdapter.OnShowCustomClickListener() {
			
			public void OnShowCustom(int position) {
				if(position ==  teamOptions.size()-1){
					showAddDialogCustomTeam();
				}else{
					if(teamOptions.get(position).is_selected()){
						teamOptions.get(position).setIs_selected(false);
						shootTeamAdapter.notifyDataSetChanged();
					}else{
						teamOptions.get(position).setIs_selected(true);
						shootTeamAdapter.notifyDataSetChanged();
					}
				}
				isEdit = true;
			}
		});
		
		shootTeamAdapter.setOnTextChangeCountListener(new ShootTeamAdapter.OnTextChangeCountListener() {
			
			@Override
			public void OnTextChangeCount(int position, String count) {
				// The count typed for a team row is stored as that option's value string,
				// unparsed.
				teamOptions.get(position).setValue(count);
			}
		});
		
		shootDeviceAdapter.setOnShowCustomClickListener(new ShootDeviceAdapter.OnShowCustomClickListener() {
			
			@Override
			public void OnShowCustom(final int position) {
				// Device choices are capped at three selected. Both selecting and the add entry
				// are refused once three are selected. For example, with A and B selected,
				// selecting C succeeds, and a later tap on D or on the add entry only shows the
				// limit toast. Deselecting is never limited. For the add entry, isEdit is set as
				// soon as the dialog opens.
				if(position == deviceOptions.size()-1){
					int selectedCount = 0;
					for(ServiceParamValueOption  option:deviceOptions){
						if(option.is_selected())
							selectedCount++;
					}
					if(selectedCount < 3){
						showAddDialogCustomDevice();
						isEdit = true;
					}else {
						showToastShort("拍摄设备最多可选三项");
					}
				}else {
					if(!deviceOptions.get(position).is_selected()){
						int selectedCount = 0;
						for(ServiceParamValueOption  option:deviceOptions){
							if(option.is_selected())
								selectedCount++;
						}
						if(selectedCount < 3){
							deviceOptions.get(position).setIs_selected(true);
							shootDeviceAdapter.notifyDataSetChanged();
							isEdit = true;
						}else{
							showToastShort("拍摄设备最多可选三项");
						}
					}else{
						deviceOptions.get(position).setIs_selected(false);
						shootDeviceAdapter.notifyDataSetChanged();
						isEdit = true;
					}
				}
			}
		});
		
		suiteProcessAdapter.setOnSelectClickListener(new SuiteProcessAdapter.OnSelectClickListener() {
			
			@Override
			public void OnSelectClick(int position) {
				// Process steps just flip is_selected, with no limit on how many are chosen.
				process.get(position).setIs_selected(!process.get(position).is_selected());
				suiteProcessAdapter.notifyDataSetChanged();
				isEdit = true;
			}
		});
	}
			
	/**
	 * Clears the text and hint and sets the tag on every open, because the same views still hold
	 * whatever the device dialog left in them. The keyboard is shown on edt_content_custom after
	 * the dialog is displayed.
	 */
	private void showAddDialogCustomStyle() {
		edt_content_custom.setText(null);
		edt_content_custom.setHint(null);
		tv_dialog_tag.setText("添加拍摄风格");
		showDialogTwoButton(this, null, null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false,
				true, new OnDialogButtonClickListener() {
			@Override
			public void OnLeftButtonClick(View v) {
				dismissDialog();
			}
			@Override
			public void OnCenterButtonClick(View v) {}
			
			@Override
			public void OnRightButtonClick(View v) {
				dismissDialog();
				String content = edt_content_custom.getText().toString();
				ServiceParamValueOption optionStyle = new ServiceParamValueOption();
				// Empty input closes the dialog without adding anything or contacting the server.
				if(!TextUtils.isEmpty(content)){
					optionStyle.setName(content);
					optionStyle.setIs_selected(true);
					doAddShootStyle(optionStyle);
				}
			}
		});
		showKeyboard(edt_content_custom);
	}
	
	/**
	 * Posts the new style through NetHelper.doAddStyle behind a progress dialog that cannot be
	 * cancelled. Only onSuccess inserts the option at size()-1, so [A, +自定义] becomes [A, new,
	 * +自定义]. onError shows the server's message and onFailure shows the generic network tip; in
	 * both cases the list is unchanged.
	 */
	private void doAddShootStyle(final ServiceParamValueOption  optionStyle) {
		showProgressDialog(false, false);
		NetHelper.getInstance().doAddStyle(optionStyle, new NetRequestCallBack() {
			
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				styleOptions.add(styleOptions.size()-1, optionStyle);
				suitStyleAdapter.notifyDataSetChanged();
				isEdit  = true;
			}
			@Override
			public void onError(NetRequestInfo requestInfo,	NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, responseInfo.getMessage(), false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	/**
	 * Follows the same flow as doAddShootStyle, but uses doAddTeam and the team list and adapter.
	 */
	private void doAddShootTeam(final ServiceParamValueOption optionTeam) {
		showProgressDialog(false, false);
		NetHelper.getInstance().doAddTeam(optionTeam, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				teamOptions.add(teamOptions.size()-1, optionTeam);
				shootTeamAdapter.notifyDataSetChanged();
				isEdit  = true;
			}
			@Override
			public void onError(NetRequestInfo requestInfo,	NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, responseInfo.getMessage(), false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	/**
	 * Follows the same flow as doAddShootStyle, but uses doAddDevice and the device list and
	 * adapter.
	 */
	private void doAddShootDevice(final ServiceParamValueOption optionDevice) {
		showProgressDialog(false, false);
		NetHelper.getInstance().doAddDevice(optionDevice, new NetRequestCallBack() {
			
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				deviceOptions.add(deviceOptions.size()-1, optionDevice);
				shootDeviceAdapter.notifyDataSetChanged();
				isEdit = true;
			}
			@Override
			public void onError(NetRequestInfo requestInfo,	NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, responseInfo.getMessage(), false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	/**
	 * Reuses the two-field body for a team. The name and count fields are cleared first, and the
	 * labels are set from the team strings on every open.
	 */
	private void showAddDialogCustomTeam() {
		edt_content_double.setText(null);
		edt_price_content_double.setText(null);
		tv_dialog_name_double.setText(R.string.tips_add_team_name);
		tv_dialog_price_double.setText(R.string.tips_add_team_person_count);
		tv_price_tips.setText("人");
		tv_price_tips.setVisibility(View.GONE);
		showDialogTwoButton(this, null, null, layout_edit_custom_double, getString(R.string.cancel), getString(R.string.ok), false,
				true, new OnDialogButtonClickListener() {
			@Override
			public void OnLeftButtonClick(View v) {
				dismissDialog();
			}
			@Override
			public void OnCenterButtonClick(View v) {}
			
			@Override
			public void OnRightButtonClick(View v) {
				dismissDialog();
				String content = edt_content_double.getText().toString();
				String price = edt_price_content_double.getText().toString();
				// Only the name is required. An empty count field is stored as an empty value
				// string.
				if(!TextUtils.isEmpty(content)){
					ServiceParamValueOption optionTeam = new ServiceParamValueOption();
					optionTeam.setName(content);
					optionTeam.setValue(price);
					optionTeam.setSelected(true);
					doAddShootTeam(optionTeam);
				}
			}
		});
		showKeyboard(edt_content_double);
	}
		
	/**
	 * Builds the two-field dialog body once and keeps references to its labels and fields for
	 * showAddDialogCustomTeam.
	 */
	private void buildEditCustomDouble() {
		layout_edit_custom_double = View.inflate(PublishServiceNextActivity.this, R.layout.layout_edittext_custom_double, null);
		edt_content_double = (EditText) layout_edit_custom_double.findViewById(R.id.edt_content);
		tv_tips_double = (TextView) layout_edit_custom_double.findViewById(R.id.tv_tips);
		tv_dialog_name_double = (TextView) layout_edit_custom_double.findViewById(R.id.tv_dialog_name);
		tv_dialog_price_double = (TextView) layout_edit_custom_double.findViewById(R.id.tv_dialog_price);
		tv_price_tips = (TextView) layout_edit_custom_double.findViewById(R.id.tv_price_tips);
		edt_price_content_double = (EditText) layout_edit_custom_double.findViewById(R.id.edt_price_content);
    	edt_content_double.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows the name's length over 10, so "abcd" gives "4/10". This line
				// only displays the length and does not limit it.
				tv_tips_double.setText(s.length()+"/10");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * Sets the tag and clears the shared single-field body, as the style dialog does, since the
	 * two dialogs share those views.
	 */
	private void showAddDialogCustomDevice() {
		tv_dialog_tag.setText("添加拍摄设备");
		edt_content_custom.setText(null);
		edt_content_custom.setHint(null);
		showDialogTwoButton(this, null, null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false,
				true, new OnDialogButtonClickListener() {
			@Override
			public void OnLeftButtonClick(View v) {
				dismissDialog();
			}
			@Override
			public void OnCenterButtonClick(View v) {}
			@Override
			public void OnRightButtonClick(View v) {
				dismissDialog();
				String content = edt_content_custom.getText().toString();
				if(!TextUtils.isEmpty(content)){
					ServiceParamValueOption optionDevice = new ServiceParamValueOption();
					optionDevice.setName(content);
					optionDevice.setIs_selected(true);
					doAddShootDevice(optionDevice);
				}
			}
		});
		showKeyboard(edt_content_custom);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the tips panel. The close icon is its only handler here.
		case R.id.iv_tips_delet:
			rl_tips.setVisibility(View.GONE);
			break;
		case R.id.bt_save_publish:
			// Copies the edit-field text back into the param objects before sending. An empty suit
			// field is saved as "". A list the form left empty (as initData allows) takes nothing.
			if(!BaseUtils.isEmptyList(productList)){
				ServiceParamValue productValue = productList.get(0);
				if(!TextUtils.isEmpty(et_suit.getText())){
					productValue.setValue(et_suit.getText().toString());
				}else{
					productValue.setValue("");
				}
			}
			
			// A notice is copied back only when its field is non-empty, so a cleared notice field
			// keeps the earlier value. The suit field above instead stores "".
			if(!TextUtils.isEmpty(et_suggest_template.getText())&&!BaseUtils.isEmptyList(notice1List)){
				notice1List.get(0).setValue(et_suggest_template.getText().toString());
			}
			if(!TextUtils.isEmpty(et_repay_say.getText())&&!BaseUtils.isEmptyList(notice2List)){
				notice2List.get(0).setValue(et_repay_say.getText().toString());
			}				
			// The option lists are written back without the trailing "+自定义" entry, which is no
			// option.
			if(!BaseUtils.isEmptyList(stylesList))
			stylesList.get(0).setOptions(new ArrayList<ServiceParamValueOption>(styleOptions.subList(0, styleOptions.size()-1)));
			if(!BaseUtils.isEmptyList(teamList))
			teamList.get(0).setOptions(new ArrayList<ServiceParamValueOption>(teamOptions.subList(0, teamOptions.size()-1)));
			if(!BaseUtils.isEmptyList(deviceList))
			deviceList.get(0).setOptions(new ArrayList<ServiceParamValueOption>(deviceOptions.subList(0, deviceOptions.size()-1)));
			
			// Puts the working lists back into serviceParam. Their elements are the objects the
			// pickers changed, and the three option groups now hold the rebuilt option lists.
			serviceParam.setMain(mainList);
			serviceParam.setTeam(teamList);
			serviceParam.setExtra(extraList);
			serviceParam.setStyles(stylesList);
			serviceParam.setDevice(deviceList);
			serviceParam.setProduct(productList);
			serviceParam.setNotice1(notice1List);
			serviceParam.setNotice2(notice2List);
			
			serviceInfo.setParams(serviceParam);
			doPublishService();
			break;
		}
	}
	
	private void doPublishService() {
		
		// Shows a progress dialog that cannot be cancelled while the full serviceInfo is sent
		// through doServicePublishOrUpdate.
		showProgressDialog(false, false);
		NetHelper.getInstance().doServicePublishOrUpdate(serviceInfo, new NetRequestCallBack() {
			
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				// RESULT_OK is set before finish so that the caller receives it.
				setResult(RESULT_OK);
				// The isNewUser flag is cleared first, so only the first successful publish
				// redirects. ServiceListActivity then opens with ServiceListType 2 under the same
				// "Bundle" key this activity reads. finish runs whether or not the redirect
				// happens.
				if(BaseInfo.isNewUser){
					BaseInfo.isNewUser = false;
					Intent intent = new Intent(PublishServiceNextActivity.this,ServiceListActivity.class);
					Bundle  bundle = new Bundle();
					bundle.putInt("ServiceListType", 2);
					intent.putExtra("Bundle", bundle);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				// On onError the server's message is shown and the user stays on the form with all
				// edits kept. On onFailure the generic network tip is shown instead.
				showDialogOneButtonDefault(PublishServiceNextActivity.this, responseInfo.getMessage(), false);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PublishServiceNextActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// Replaces the default back handling and passes the edit flag to finishEdit.
		finishEdit(isEdit);
	}
	
	/**
	 * These are working lists filled by initDataList and read back in onClick when the user saves.
	 */
	private List<ServiceProcess> process;

	private List<ServiceParamValue> mainList;
	private List<ServiceParamValue> extraList;
	private List<ServiceParamValue> stylesList;
	private List<ServiceParamValue> teamList;
	private List<ServiceParamValue> deviceList;
	private List<ServiceParamValue> productList;
	private List<ServiceParamValue> notice1List;
	private List<ServiceParamValue> notice2List;
	
	/**
	 * Copies each group into a fresh ArrayList, so adding or removing entries touches only the
	 * working list until save. The elements themselves are shared, so setValue and setIs_selected
	 * change the objects in serviceParam directly. The three option lists start empty, and
	 * initData fills them.
	 */
	private void initDataList() {
		process = new ArrayList<ServiceProcess>();
		mainList = new ArrayList<ServiceParamValue>();
		extraList = new ArrayList<ServiceParamValue>();
		stylesList = new ArrayList<ServiceParamValue>();
		teamList = new ArrayList<ServiceParamValue>();
		deviceList = new ArrayList<ServiceParamValue>();
		productList = new ArrayList<ServiceParamValue>();
		notice1List = new ArrayList<ServiceParamValue>();
		notice2List = new ArrayList<ServiceParamValue>();
		
		styleOptions = new ArrayList<ServiceParamValueOption>();
		teamOptions = new ArrayList<ServiceParamValueOption>();
		deviceOptions = new ArrayList<ServiceParamValueOption>();
	
		process.addAll(serviceInfo.getProcess());
		mainList.addAll(serviceParam.getMain());
		extraList.addAll(serviceParam.getExtra());
		stylesList.addAll(serviceParam.getStyles());
		teamList.addAll(serviceParam.getTeam());
		deviceList.addAll(serviceParam.getDevice());
		productList.addAll(serviceParam.getProduct());
		notice1List.addAll(serviceParam.getNotice1());
		notice2List.addAll(serviceParam.getNotice2());
	}
}
