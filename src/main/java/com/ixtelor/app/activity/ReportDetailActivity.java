/*
 * Fetches and shows the wallet report for a chosen year and month, one page at a time. initData
 * sets the selection to the current year and month, builds the date wheels once and calls
 * downRefresh. downRefresh resets the page to 1 and bumps refreshReport, and getReportData then
 * requests a page for yearSelected and monthSelected. Page 1 replaces the rows and later pages
 * append to them. Each answer also sets the totals and tells the load-more container whether more
 * pages follow. Confirming a date in the wheel dialog changes the selection and starts again with
 * downRefresh.
 */
package com.ixtelor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.ReportAdapter;
import com.ixtelor.app.adapter.WheelViewStringAdapter;
import com.ixtelor.app.model.Report;
import com.view.wheelview.WheelView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 钱包报表
 * 
 * Wallet report for one chosen year and month: a paged list with pull-to-refresh, load-more
 * and income and spending totals.
 */
public class ReportDetailActivity extends BaseActivity {

	private WheelViewStringAdapter adapterMonth;
	private ReportAdapter adapterReport;
	private WheelViewStringAdapter adapterYear;
	/**
	 * Read only in initData to get today's year and month.
	 */
	private Calendar cal;
	private List<String> dataMonth;
	private List<Report> dataReport;
	private List<String> dataYear;
	private View dialog_date;
	private LoadMoreListViewContainer layout_load;
	private View layout_time;
	private PtrFrameLayout layout_update;
	private ListView lv_report;
	/**
	 * Today's month, 1 to 12, fixed at startup and used only to preselect the month wheel.
	 */
	private int monthNow;
	/**
	 * The year and month sent with every report request; only the date dialog's confirm changes
	 * them after startup.
	 */
	private int monthSelected;
	private TextView tv_income_amount;
	private TextView tv_month;
	private TextView tv_pay_amount;
	private TextView tv_year;
	private WheelView wv_month;
	private WheelView wv_year;
	private int yearNow;
	private int yearSelected;
	/**
	 * Page number of the last page asked for, starting at 1.
	 */
	private int currentPageReport = 1;
	// Counts the refreshes, so that an answer to a request sent before the latest one is dropped.
	private int refreshReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		setTitleText(getString(R.string.title_activity_report_detail));
		setLeft1Visibility(true);
		ButterKnife.inject(this);
		// Views must be found before listeners attach to them, and initData runs last because it
		// starts the first load.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		layout_time = findViewById(R.id.layout_time);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_income_amount = (TextView) findViewById(R.id.tv_income_amount);
		tv_pay_amount = (TextView) findViewById(R.id.tv_pay_amount);
		layout_update = (PtrFrameLayout) findViewById(R.id.layout_update);
		layout_load = (LoadMoreListViewContainer) findViewById(R.id.layout_load);
		lv_report = (ListView) findViewById(R.id.lv_report);
	}

	private void setListener() {
		layout_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateWheelViewDialog();
			}
		});

		layout_update.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				downRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Pulling is allowed only when lv_report itself is scrolled to its top, whatever
				// content view the frame passes in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						lv_report, header);
			}
		});

		layout_load.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// The page counter moves forward before the request is made; a failed page moves it
				// back, and downRefresh resets it to 1.
				getReportData(++currentPageReport);
			}
		});
	}

	private void initData() {
		cal = Calendar.getInstance();
		yearSelected = yearNow = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March gives 2, which becomes 3 here.
		monthSelected = monthNow = cal.get(Calendar.MONTH) + 1;

		tv_year.setText("" + yearNow);
		// Formatted with getTwoBit, like the month wheel entries, so indexOf in buildDateDialog
		// finds the current month.
		tv_month.setText(BaseUtils.getTwoBit(monthNow));

		dataReport = new ArrayList<Report>();
		adapterReport = new ReportAdapter(this, dataReport);
		lv_report.setAdapter(adapterReport);

		// Must follow the lines that set yearNow and monthNow, which the wheel range and
		// preselection use; downRefresh needs the adapter created above.
		buildDateDialog();
		downRefresh();
	}

	/**
	 * 下拉刷新
	 */
	private void downRefresh() {
		// Both pull-to-refresh and a date change start over from page 1.
		currentPageReport = 1;
		refreshReport++;
		showProgressDialog();
		getReportData(1);
	}

	/**
	 * 获取钱包报表
	 * 
	 * @param startIndex
	 */
	private void getReportData(final int startIndex) {
		// Captured now so each callback can tell whether a newer refresh has started since this
		// request was sent.
		final int refresh = refreshReport;
		NetHelper.getInstance().getWalletReportList(yearSelected,
				monthSelected, startIndex, new NetRequestCallBack() {

					@Override
					public void onSuccess(NetRequestInfo request,
							NetResponseInfo response) {
						// Example: page 2 is in flight under refresh 1 and the user picks another
						// month, which makes refreshReport 2; the late page-2 answer is then
						// dropped and does not mix old rows into the new month.
						if (refresh != refreshReport) {
							return;
						}
						dismissProgressDialog();
						dismissNetError();
						JSONObject data = response.getDataObj();

						// Totals are overwritten by every successful page, load-more pages
						// included.
						tv_income_amount.setText(data.optString("income"));
						tv_pay_amount.setText(data.optString("spending"));

						if (startIndex == 1) {
							dataReport.clear();
						}

						List<Report> dataReportTemp = response
								.getWalletReportList();
						dataReport.addAll(dataReportTemp);
						adapterReport.notifyDataSetChanged();

						// An empty page sets isEmpty even on a later page, and it also ends
						// loading more.
						boolean isEmpty = false;
						boolean hasMoreData = false;
						if (BaseUtils.isEmptyList(dataReportTemp)) {
							isEmpty = true;
							hasMoreData = false;
						} else {
							isEmpty = false;
							// Only a full page suggests more may follow: if pageAmount were 20, a
							// page of 20 rows keeps load-more on and one of 7 rows ends it.
							if (dataReportTemp.size() < BaseInfo.pageAmount) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}
						}
						// Both widgets are finished whichever one started the request, so neither
						// spinner is left running.
						layout_update.refreshComplete();
						layout_load.loadMoreFinish(isEmpty, hasMoreData);
					}

					@Override
					public void onError(NetRequestInfo request,
							NetResponseInfo response) {
						if (refresh != refreshReport) {
							return;
						}
						dismissProgressDialog();
						// Rolls the page counter back so the next load-more asks for the same page
						// again. For example, a failed page 3 leaves it at 2, and a failed page 1
						// leaves it at 0, so ++ in onLoadMore gives 1.
						currentPageReport = startIndex - 1;
						showNetError();
						// An error shows the server's message, while a failure below shows the
						// fixed network tip.
						showDialogOneButtonDefault(ReportDetailActivity.this, response.getMessage(), false);

						layout_update.refreshComplete();
						// Reports more data as available, so the user can retry by loading more.
						layout_load.loadMoreFinish(false, true);
					}

					@Override
					public void onFailure(NetRequestInfo request,
							NetResponseInfo response) {
						if (refresh != refreshReport) {
							return;
						}
						dismissProgressDialog();
						currentPageReport = startIndex - 1;
						showNetError();
						showDialogOneButtonDefault(ReportDetailActivity.this, BaseInfo.net_error_tips, false);

						layout_update.refreshComplete();
						layout_load.loadMoreFinish(false, true);
					}
				});
	}

	/**
	 * 创建日期的滚轮
	 */
	private void buildDateDialog() {

		// Inflated once and reused by every showDateWheelViewDialog call, so the wheels keep their
		// last positions.
		dialog_date = View.inflate(this, R.layout.dialog_wheel_view_2, null);

		wv_year = (WheelView) dialog_date.findViewById(R.id.wv_content_1);
		wv_month = (WheelView) dialog_date.findViewById(R.id.wv_content_2);

		dataYear = new ArrayList<String>();
		dataMonth = new ArrayList<String>();

		// Makes 101 year entries, from 100 years back up to the current year, which is the last
		// item.
		for (int i = yearNow - 100; i <= yearNow; i++) {
			dataYear.add("" + i);
		}

		for (int i = 1; i <= 12; i++) {
			dataMonth.add(BaseUtils.getTwoBit(i));
		}

		adapterYear = new WheelViewStringAdapter(this, dataYear);
		adapterMonth = new WheelViewStringAdapter(this, dataMonth);

		wv_year.setViewAdapter(adapterYear);
		wv_month.setViewAdapter(adapterMonth);

		// The current year is the last item, index 100.
		wv_year.setCurrentItem(dataYear.indexOf("" + yearNow));
		wv_month.setCurrentItem(dataMonth.indexOf(BaseUtils
				.getTwoBit(monthNow)));

	}

	/**
	 * 弹出日期的滚轮
	 */
	private void showDateWheelViewDialog() {
		showDialogOneButton(this, "请选择日期", null, dialog_date, "确定", true,
				new OnDialogButtonClickListener() {

					@Override
					public void OnRightButtonClick(View v) {

					}

					@Override
					public void OnLeftButtonClick(View v) {

						try {
							// The wheel positions index the same lists the adapters show.
							String year = dataYear.get(wv_year.getCurrentItem());
							String month = dataMonth.get(wv_month
									.getCurrentItem());

							// Parsing turns the strings back into ints; a parse or index failure
							// falls into the catch below, which leaves the selection unchanged.
							yearSelected = Integer.parseInt(year);
							monthSelected = Integer.parseInt(month);
							tv_year.setText(year);
							tv_month.setText(month);
							dismissDialog();
							// Runs after the dialog closes and reloads page 1 for the new month.
							downRefresh();
						} catch (Exception e) {
							showToastShort("请选择正确日期");
							e.printStackTrace();
						}
					}

					@Override
					public void OnCenterButtonClick(View v) {

					}
				});
	}

}
