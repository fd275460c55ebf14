/*
 * Lets the user edit a person's extended profile (height, weight, interests, years of work, three
 * yes/no answers, talents and an address) and saves it to the server. onCreate reads the profile
 * and an options object from the intent's "Bundle" extra, builds the views, fills them from the
 * profile, and only then registers listeners, so the initial filling does not count as a user
 * edit. Listeners write most choices straight into personDepthInfo and set isEdit. Height, weight
 * and work years are copied in only when save is tapped. Custom interests, custom talents and the
 * final save each go through NetHelper, and a successful save returns the updated profile as the
 * activity result.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.ixtelor.app.adapter.InterestAdapter;
import com.ixtelor.app.adapter.TalentAdapter;
import com.ixtelor.app.adapter.WheelViewStringAdapter;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Interest;
import com.ixtelor.app.model.PersonDepthInfo;
import com.ixtelor.app.model.Talent;
import com.view.ObservableHorizontalScrollView;
import com.view.wheelview.OnWheelChangedListener;
import com.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonDepthInfoEditActivity extends BaseActivity{

	/**
	 * Parsed from the "PersonDepthInfo" extra and changed in place by the listeners; this same
	 * object is sent on save and serialized back as the result.
	 */
	private PersonDepthInfo personDepthInfo;				//深入资料
	/**
	 * Supplies "height_range" and "weight_range" (each with "from" and "to") plus the "interests"
	 * and "talents" arrays that initData reads.
	 */
	private JSONObject optionsObject;		//选项集合对象
	/**
	 * Becomes true on any user change and is handed to finishEdit on back press; the init guards
	 * keep programmatic changes from setting it.
	 */
	private boolean isEdit;
	
	private TextView right_1;
	private ScrollView sv_depth_info;
	
	private TextView tv_content_height;
	private ObservableHorizontalScrollView hsv_height;
	private LinearLayout layout_scale_height;
	
	private TextView tv_content_weight;
	private ObservableHorizontalScrollView hsv_weight;
	private LinearLayout layout_scale_weight;
	
	private GridView gv_interest;
	private InterestAdapter interestAdapter;
	private List<Interest> interestList;
	
    private static final int defaultHeight = 165;
    private static final int defaultWeight = 50;
	/**
	 * True from the start of the height setup until the posted runnable has made its first
	 * scrollTo, so that scroll does not count as a user edit.
	 */
	private boolean isInitDataHeight;
	private boolean isInitDataWeight;
	/**
	 * Ruler bounds read from optionsObject; resetHeight and the initial scroll both rely on them
	 * to map pixels to values.
	 */
	private int minHeight;	
	private int maxHeight;	
	private int minWeight;
	private int maxWeight;
	
	//wheelview
	private WheelView wv_count_job_year;
	/**
	 * Holds the strings "0" to "100", so an entry's index equals its value.
	 */
	private List<String> countList;
	private WheelViewStringAdapter countAdapter;
	
	private RadioGroup rg_health_cert;
	private RadioGroup rg_disease;
	private RadioGroup rg_criminal_records;
	private RadioButton rb_have_health_cert;
	private RadioButton rb_no_have_health_cert;
	private RadioButton rb_have_disease;
	private RadioButton rb_no_have_disease;
	private RadioButton rb_have_criminal_records;
	private RadioButton rb_no_have_criminal_records;
	
	private GridView gv_talent;
	private TalentAdapter talentAdapter;
	/**
	 * Options from the server plus any of the user's own talents not in them, with a "+custom"
	 * placeholder kept as the last item.
	 */
	private List<Talent> talentList;		//全部特长
	
	//地址
	private View layout_add_address;
	private TextView tv_content_address;
	
	//editText
	private EditText edt_content_custom;
	private TextView tv_tips_custom;
	private View layout_edit_custom;			//编辑-自定义
	
	/**
	 * Set only while initData runs, so the wheel's change listener ignores the programmatic
	 * setCurrentItem.
	 */
	private boolean isInitData;//是否在初始化数据时使用
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_depth_info_edit);
		setTitleText(getString(R.string.title_activity_person_depth_info_edit));
		setLeft1Visibility(true);
		setRight1Visibility(true);
		ButterKnife.inject(this);
		
		// Both JSON strings travel inside a nested Bundle stored under the "Bundle" extra key; the
		// same layout is used for the result and for the address screen.
		Bundle bundle = getIntent().getBundleExtra("Bundle");
		if (bundle != null) {
			personDepthInfo = JSON.parseObject(bundle.getString("PersonDepthInfo"), PersonDepthInfo.class);
			try {
				optionsObject = new JSONObject(bundle.getString("PersonDepthInfoOptions"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The order matters: listeners are attached after initData, so the radio setChecked calls
		// made during init do not set isEdit.
		initView();
		initData();
		setListener();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Request code 27 comes from doAddAddress and 28 from doEditAddress; both return the saved
	    // Address in the same nested-Bundle form.
	    if (resultCode == RESULT_OK){
	        switch (requestCode) {
			case 27://添加地址
			case 28://编辑地址
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					Address address = JSON.parseObject(bundle.getString("Address"), Address.class);
					
					//更新地址展示信息
					int index = personDepthInfo.getAddresses().indexOf(address);
					if (index < 0) {//添加
						personDepthInfo.getAddresses().add(0, address);
					}else {//编辑
						personDepthInfo.getAddresses().set(index, address);
					}
					resetAddressData();
					
					isEdit = true;
				}
				break;
			}
	    }
	}
	
	@Override
	public void onBackPressed() {
		finishEdit(isEdit);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		// The title bar's right button is used as the save button.
		right_1 = getRight1();
		right_1.setText(R.string.save);
		
		sv_depth_info = (ScrollView) findViewById(R.id.sv_depth_info);
		
		tv_content_height = (TextView) findViewById(R.id.tv_content_height);
		hsv_height = (ObservableHorizontalScrollView) findViewById(R.id.hsv_height);
		layout_scale_height = (LinearLayout) findViewById(R.id.layout_scale_height);
		
		tv_content_weight = (TextView) findViewById(R.id.tv_content_weight);
		hsv_weight = (ObservableHorizontalScrollView) findViewById(R.id.hsv_weight);
		layout_scale_weight = (LinearLayout) findViewById(R.id.layout_scale_weight);
		
		gv_interest = (GridView) findViewById(R.id.gv_interest);
		
		wv_count_job_year = (WheelView) findViewById(R.id.wv_content);
		// Passing the enclosing ScrollView to the wheel lets the wheel coordinate its vertical
		// drags with the page scroll.
		wv_count_job_year.setScrollView(sv_depth_info);
		
		rg_health_cert = (RadioGroup) findViewById(R.id.rg_health_cert);
		rb_have_health_cert = (RadioButton) findViewById(R.id.rb_have_health_cert);
		rb_no_have_health_cert = (RadioButton) findViewById(R.id.rb_no_have_health_cert);
		
		rg_disease = (RadioGroup) findViewById(R.id.rg_disease);
		rb_have_disease = (RadioButton) findViewById(R.id.rb_have_disease);
		rb_no_have_disease = (RadioButton) findViewById(R.id.rb_no_have_disease);
		
		rg_criminal_records = (RadioGroup) findViewById(R.id.rg_criminal_records);
		rb_have_criminal_records = (RadioButton) findViewById(R.id.rb_have_criminal_records);
		rb_no_have_criminal_records = (RadioButton) findViewById(R.id.rb_no_have_criminal_records);
		
		gv_talent = (GridView) findViewById(R.id.gv_talent);
		
		layout_add_address = findViewById(R.id.layout_add_address);
		tv_content_address = (TextView) findViewById(R.id.tv_content_address);
	}
	
	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// Save first copies the ruler and wheel values into personDepthInfo through checkData,
		// then submits.
		right_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkData()) {
					doSubmit();
				}
			}
		});
		
		// Every scroll change, including flings, updates the displayed height; during the initial
		// positioning it only updates the text.
		hsv_height.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				resetHeight();
				
				if (!isInitDataHeight) {
					isEdit = true;
				}
			}
		});
		
		hsv_weight.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				resetWeight();
				
				if (!isInitDataWeight) {
					isEdit = true;
				}
			}
		});
		
		// Option items carry an id and toggle selection. The placeholder added last in initData
		// has an empty id, so tapping it opens the custom-entry dialog instead.
		gv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Interest interest = (Interest) parent.getAdapter().getItem(position);
				if (!TextUtils.isEmpty(interest.getId())) {
					doSelectInterest(interest);
					isEdit = true;
				}else {
					showAddDialogInterest();
				}
			}
		});
		
		// A checked id that matches neither button leaves the profile unchanged but still marks
		// the form as edited.
		rg_health_cert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_have_health_cert:
					personDepthInfo.setHas_health_cert(true);
					break;
				case R.id.rb_no_have_health_cert:
					personDepthInfo.setHas_health_cert(false);
					break;
				}
				
				isEdit = true;
			}
		});
		
		rg_disease.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_have_disease:
					personDepthInfo.setHad_disease(true);
					break;
				case R.id.rb_no_have_disease:
					personDepthInfo.setHad_disease(false);
					break;
				}
				
				isEdit = true;
			}
		});
		
		rg_criminal_records.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_have_criminal_records:
					personDepthInfo.setHas_criminal_records(true);
					break;
				case R.id.rb_no_have_criminal_records:
					personDepthInfo.setHas_criminal_records(false);
					break;
				}
				
				isEdit = true;
			}
		});
		
		gv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Talent talent = (Talent) parent.getAdapter().getItem(position);
				if (!TextUtils.isEmpty(talent.getId())) {
					doSelectTalent(talent);
					isEdit = true;
				}else {
					showAddDialogTalent();
				}
			}
		});
		
		// With no address yet this opens an empty add screen; otherwise it edits the first
		// address.
		layout_add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseUtils.isEmptyList(personDepthInfo.getAddresses())) {
					doAddAddress();
				}else {
					doEditAddress();
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		isInitData = true;
		
		buildEditCustomView();
		
		buildCountJobYearWheelView();
        
        //身高
        isInitDataHeight = true;
        // Ruler layout: one title per 10 units from min up to but not including max, each followed
        // by a content segment, then a closing title for max. For example, 100 to 220 gives titles
        // 100, 110 and so on to 210, then 220: 13 titles and 12 segments.
        final JSONObject height_range = optionsObject.optJSONObject("height_range");
        minHeight = height_range.optInt("from");
        maxHeight = height_range.optInt("to");
        for (int i = minHeight; i < maxHeight; i += 10) {
        	addScaleTitle(layout_scale_height, i);
			addScaleContent(layout_scale_height);
		}
        addScaleTitle(layout_scale_height, maxHeight);
        
        // A stored height of 0 is treated as unset and starts the ruler at 165.
        final int height = personDepthInfo.getHeight()==0?defaultHeight:personDepthInfo.getHeight();
		// Posted so the code runs after layout, when the measured widths used in the formula are
		// non-zero.
		hsv_height.post(new Runnable() {
			@Override
			public void run() {
				// Centres the value in the viewport using the mapping that resetHeight reverses.
				// With range 100 to 220, a ruler of 2440 px (122 units, 20 px each) and a 400 px
				// viewport, 165 gives 66*20-200 = 1120.
				int scrollX = (height-minHeight+1)*layout_scale_height.getMeasuredWidth()/(maxHeight-minHeight+2)-hsv_height.getMeasuredWidth()/2;
				hsv_height.scrollTo(scrollX, 0);
				resetHeight();
				
				// Cleared only after the first programmatic scroll, so later scrolls count as user
				// edits.
				isInitDataHeight = false;
			}
		});
        
        //体重
        isInitDataWeight = true;
        final JSONObject weight_range = optionsObject.optJSONObject("weight_range");
        minWeight = weight_range.optInt("from");
        maxWeight = weight_range.optInt("to");
        for (int i = minWeight; i < maxWeight; i += 10) {
        	addScaleTitle(layout_scale_weight, i);
			addScaleContent(layout_scale_weight);
		}
        addScaleTitle(layout_scale_weight, maxWeight);
        
        final int weight = personDepthInfo.getWeight()==0?defaultWeight:personDepthInfo.getWeight();
        hsv_weight.post(new Runnable() {
			@Override
			public void run() {
				// Same mapping as height. With range 30 to 150, a ruler of 2440 px (122 units) and
				// a 400 px viewport, weight 50 gives 21*20-200 = 220, and resetWeight turns 220
				// back into round(420*122/2440)-1+30 = 50.
				int scrollX = (weight-minWeight+1)*layout_scale_weight.getMeasuredWidth()/(maxWeight-minWeight+2)-hsv_weight.getMeasuredWidth()/2;
				hsv_weight.scrollTo(scrollX, 0);
				resetWeight();
				
				isInitDataWeight = false;
			}
		});
        
        //兴趣
        interestList = new ArrayList<Interest>();
        // The user's existing interests are matched against the options with indexOf, so matching
        // depends on Interest.equals. Matched options are checked, and unmatched user entries are
        // appended already checked, so every prior choice shows as selected.
        interestList.addAll(JSON.parseArray(optionsObject.optString("interests"),Interest.class));
        List<Interest> interests = personDepthInfo.getInterests();
        if (!BaseUtils.isEmptyList(interests)) {
        	for (Interest interest : interests) {
				int index = interestList.indexOf(interest);
				if (index >= 0) {
					interestList.get(index).setChecked(true);
				}else {
					interest.setChecked(true);
					interestList.add(interest);
				}
			}
		}else {
			// A null or empty list is replaced with a new list, so doSelectInterest can add to it.
			personDepthInfo.setInterests(new ArrayList<Interest>());
		}
        // The placeholder has no id; click handling and doAddInterest rely on it staying the last
        // element.
        Interest interestTemp = new Interest();
        interestTemp.setName("+"+getString(R.string.custom));
        interestList.add(interestTemp);
        interestAdapter = new InterestAdapter(this, interestList);
        gv_interest.setAdapter(interestAdapter);
        
		//工作年限
		int count_job_years = personDepthInfo.getCount_job_years();
		// Since countList entry i is the string of i, a stored count of 7 selects index 7.
		wv_count_job_year.setCurrentItem(countList.indexOf(count_job_years+""));
		
        //持有健康证
		if (personDepthInfo.isHas_health_cert()) {
			rb_have_health_cert.setChecked(true);
		}else {
			rb_no_have_health_cert.setChecked(true);
		}
		//患重大疾病
		if (personDepthInfo.isHad_disease()) {
			rb_have_disease.setChecked(true);
		}else {
			rb_no_have_disease.setChecked(true);
		}
		//犯罪记录
		if (personDepthInfo.isHas_criminal_records()) {
			rb_have_criminal_records.setChecked(true);
		}else {
			rb_no_have_criminal_records.setChecked(true);
		}
        
        //特长
        talentList = new ArrayList<Talent>();
        // Same merge as for interests: matched options are checked, unknown user talents are
        // appended checked, and a placeholder goes last.
        talentList.addAll(JSON.parseArray(optionsObject.optString("talents"),Talent.class));
        List<Talent> talents = personDepthInfo.getTalents();
        if (!BaseUtils.isEmptyList(talents)) {
        	for (Talent talent : talents) {
				int index = talentList.indexOf(talent);
				if (index >= 0) {
					talentList.get(index).setChecked(true);
				}else {
					talent.setChecked(true);
					talentList.add(talent);
				}
			}
		}else {
			personDepthInfo.setTalents(new ArrayList<Talent>());
		}
        Talent talentTemp = new Talent();
        talentTemp.setName("+"+getString(R.string.custom));
        talentList.add(talentTemp);
        talentAdapter = new TalentAdapter(this, talentList);
        gv_talent.setAdapter(talentAdapter);
        
        //地址
        resetAddressData();
        
		isInitData = false;
	}
	
	/**
	 * 构造编辑自定义布局
	 */
	private void buildEditCustomView() {
		// One inflated input view is shared by both custom dialogs; each dialog clears its text
		// before showing it.
		layout_edit_custom = View.inflate(this, R.layout.layout_edittext_custom_single, null);
		edt_content_custom = (EditText) layout_edit_custom.findViewById(R.id.edt_content);
		tv_tips_custom = (TextView) layout_edit_custom.findViewById(R.id.tv_tips);
		
		edt_content_custom.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against a fixed limit of 5 on each text change.
				tv_tips_custom.setText(getString(R.string.tips_edit_limit_info_custom, ""+s.length(), "5"));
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
	 * 构造工作年限wheelview
	 */
	private void buildCountJobYearWheelView() {
		countList = new ArrayList<String>();
		// Inclusive loop, giving 101 entries from 0 to 100.
		for (int i = 0; i <= 100; i++) {
			countList.add(i+"");
		}
		
		countAdapter = new WheelViewStringAdapter(this, countList);
		countAdapter.setUnit(getString(R.string.year));
		wv_count_job_year.setViewAdapter(countAdapter);
		wv_count_job_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only user-driven wheel changes set isEdit; the initial setCurrentItem runs while
				// isInitData is true.
				if (!isInitData) {
					isEdit = true;
				}
			}
		});
	}
	
	/**
	 * 添加刻度-标题
	 * @param num
	 */
	private void addScaleTitle(LinearLayout root,int num) {
		// Each call appends one labelled tick to the ruler row; the order of calls in initData
		// sets the ruler's layout.
		View layout_scale_title = View.inflate(this, R.layout.item_scale_title, null);
		TextView tv_title = (TextView) layout_scale_title.findViewById(R.id.tv_title);
		tv_title.setText(num+"");
		root.addView(layout_scale_title);
	}
	
	/**
	 * 添加刻度-内容
	 */
	private void addScaleContent(LinearLayout root) {
		View layout_scale_content = View.inflate(this, R.layout.item_scale_content, null);
		root.addView(layout_scale_content);
	}
	
	/**
	 * 更新高
	 */
	private void resetHeight() {
		int scrollX = hsv_height.getScrollX();
		// Reverses the ruler mapping of initData (value v centred at v-min+1 of max-min+2 units)
		// to the nearest unit. Example: range 100..220, ruler 2440 px, viewport 400 px, scrollX
		// 1120 gives round(1320*122/2440) - 1 + 100 = 165. Both measured widths must be non-zero,
		// so this only runs after layout.
		int height = Math.round((scrollX+hsv_height.getMeasuredWidth()/2)*(maxHeight-minHeight+2)/(float)layout_scale_height.getMeasuredWidth())-1+minHeight;
		tv_content_height.setText(height+"");
	}
	
	/**
	 * 更新重
	 */
	private void resetWeight() {
		int scrollX = hsv_weight.getScrollX();
		// Inverse of the initial weight scroll formula, rounded to the nearest unit; like
		// resetHeight it needs non-zero measured widths.
		int weight = Math.round((scrollX+hsv_weight.getMeasuredWidth()/2)*(maxWeight-minWeight+2)/(float)layout_scale_weight.getMeasuredWidth())-1+minWeight;
		tv_content_weight.setText(weight+"");
	}
	
	/**
	 * 选中兴趣
	 */
	private void doSelectInterest(Interest interest) {
		// The flag is flipped first. When a fourth selection is attempted it is flipped back and a
		// toast is shown, and the adapter is not refreshed because nothing visible changed.
		interest.setChecked(!interest.isChecked());
		if (interest.isChecked()) {
			if (personDepthInfo.getInterests().size() >= 3) {
				interest.setChecked(false);
				showToastShort(R.string.tips_person_depth_info_add_interest_limit);
				return;
			}
			personDepthInfo.getInterests().add(interest);
		}else {
			// Removal uses equals, so it finds the profile's entry even when it is a different
			// object from the grid item.
			personDepthInfo.getInterests().remove(interest);
		}
		interestAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 弹出添加对话框-兴趣
	 */
	private void showAddDialogInterest() {
		edt_content_custom.setText(null);
		// Confirming with text creates a new Interest with only a name and sends it to the server.
		// An empty entry just closes the dialog.
		showDialogTwoButton(this, getString(R.string.title_person_depth_info_add_interest), null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, false, new OnDialogButtonClickListener() {
			
			@Override
			public void OnRightButtonClick(View v) {
				dismissDialog();
				
				String content = edt_content_custom.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					Interest interest = new Interest();
					interest.setName(content);
					doAddInterest(interest);
				}
			}
			
			@Override
			public void OnLeftButtonClick(View v) {
				dismissDialog();
			}
			
			@Override
			public void OnCenterButtonClick(View v) {
			}
		});
		// Opens the keyboard on the shared input so the user can type at once.
		showKeyboard(edt_content_custom);
	}
	
	/**
	 * 选中特长
	 */
	private void doSelectTalent(Talent talent) {
		talent.setChecked(!talent.isChecked());
		if (talent.isChecked()) {
			// The limit of three selected talents is checked against the profile's list, not the
			// grid, so it counts all current selections.
			if (personDepthInfo.getTalents().size() >= 3) {
				talent.setChecked(false);
				showToastShort(R.string.tips_person_depth_info_add_talent_limit);
				return;
			}
			personDepthInfo.getTalents().add(talent);
		}else {
			personDepthInfo.getTalents().remove(talent);
		}
		talentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 弹出添加对话框-特长
	 */
	private void showAddDialogTalent() {
		edt_content_custom.setText(null);
		// Works the same way as the interest dialog, but creates a Talent and adds it through
		// doAddTalent.
		showDialogTwoButton(this, getString(R.string.title_person_depth_info_add_talent), null, layout_edit_custom, getString(R.string.cancel), getString(R.string.ok), false, false, new OnDialogButtonClickListener() {
			
			@Override
			public void OnRightButtonClick(View v) {
				dismissDialog();
				
				String content = edt_content_custom.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					Talent talent = new Talent();
					talent.setName(content);
					doAddTalent(talent);
				}
			}
			
			@Override
			public void OnLeftButtonClick(View v) {
				dismissDialog();
			}
			
			@Override
			public void OnCenterButtonClick(View v) {
			}
		});
		showKeyboard(edt_content_custom);
	}
	
	/**
	 * 更新展示地址信息
	 */
	private void resetAddressData() {
		List<Address> addresses = personDepthInfo.getAddresses();
		// Only the first address is shown. A null or empty list is replaced with a new list so
		// onActivityResult can insert into it.
		if (!BaseUtils.isEmptyList(addresses)) {
			Address address = addresses.get(0);
			
			tv_content_address.setText(address.getDetail());
			tv_content_address.setVisibility(View.VISIBLE);
		}else {
			personDepthInfo.setAddresses(new ArrayList<Address>());
			
			tv_content_address.setVisibility(View.GONE);
			tv_content_address.setText(null);
		}
	}
	
	/**
	 * 添加地址
	 */
	private void doAddAddress() {
		Intent intent = new Intent(this, AddressEditActivity.class);
		// Request code 27 is handled in onActivityResult as an add.
		startActivityForResult(intent, 27);
	}
	
	/**
	 * 编辑地址
	 */
	private void doEditAddress() {
		Intent intent = new Intent(this, AddressEditActivity.class);
		Bundle bundle = new Bundle();
		// The first address is sent serialized, and its edited form returns under request code 28,
		// where it replaces the matching entry.
		bundle.putString("Address", JSON.toJSONString(personDepthInfo.getAddresses().get(0)));
		intent.putExtra("Bundle", bundle);
		startActivityForResult(intent, 28);
	}
	
	/**
	 * 校验数据
	 * @return
	 */
	private boolean checkData() {
		// Values are parsed back from the TextViews that resetHeight and resetWeight fill, so save
		// records exactly what the ruler labels show. This always returns true.
		personDepthInfo.setHeight(Integer.parseInt(tv_content_height.getText().toString()));
		personDepthInfo.setWeight(Integer.parseInt(tv_content_weight.getText().toString()));
		// The wheel index selects a string from countList, and that string is parsed into an int.
		personDepthInfo.setCount_job_years(Integer.parseInt(countList.get(wv_count_job_year.getCurrentItem())));
		return true;
	}
	
	/**
	 * 提交数据
	 */
	private void doSubmit() {
		showProgressDialog(false, false);
		// The dialog opened above is dismissed in all three callbacks. onError shows the server's
		// message and onFailure shows a generic network error.
		NetHelper.getInstance().doUpdatePersonDepthInfo(personDepthInfo, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The result uses the same "Bundle" and "PersonDepthInfo" keys that onCreate
				// reads.
				bundle.putString("PersonDepthInfo", JSON.toJSONString(personDepthInfo));
				intent.putExtra("Bundle", bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, responseInfo.getMessage(),false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	/**
	 * 自定义-兴趣
	 */
	private void doAddInterest(final Interest interest) {
		showProgressDialog(false, false);
		NetHelper.getInstance().doAddInterest(interest, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				
				// After the server accepts it, the new interest is inserted just before the
				// placeholder and then selected. If three are already selected, it stays in the
				// grid unselected and the limit toast appears.
				interestList.add(interestList.size()-1, interest);
				interestAdapter.notifyDataSetChanged();
				doSelectInterest(interest);
				
				isEdit = true;
			}
			
			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, responseInfo.getMessage(),false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
	
	/**
	 * 自定义-特长
	 */
	private void doAddTalent(final Talent talent) {
		showProgressDialog(false, false);
		NetHelper.getInstance().doAddTalent(talent, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				
				// Inserted at size minus 1 so the "+custom" placeholder stays last, then selected
				// subject to the limit of three.
				talentList.add(talentList.size()-1,talent);
				talentAdapter.notifyDataSetChanged();
				doSelectTalent(talent);
				
				isEdit = true;
			}
			
			@Override
			public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, responseInfo.getMessage(),false);
			}
			
			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				dismissProgressDialog();
				showDialogOneButtonDefault(PersonDepthInfoEditActivity.this, BaseInfo.net_error_tips, false);
			}
		});
	}
}
