/*
 * Loads the guarantee types into a list and sends open and close requests for them.
 * getGuaranteeType refills guaranteeList in place, and guardAdapter shows that same list. Tapping
 * a row marks it in the adapter and stores it in guarantee. The right title button confirms: it
 * sends a close request for each other type and then an open request for the chosen one. Every
 * request shows the progress dialog, and every answer dismisses it. Errors and failures appear in
 * a one-button dialog, and a successful open or close does not refetch the list.
 */
package com.ixtelor.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Guarantee;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Lists service guarantee types. The user picks one, and confirming closes every other type and
 * opens the chosen one.
 */
public class ServiceSafeGuardActivity extends BaseActivity{

    /**
     * A single instance shared with guardAdapter, so refilling it in place is what updates the
     * rows.
     */
    private List<Guarantee> guaranteeList;
    @InjectView(R.id.lv_guarante_list)
    ListView lv_gurante_list;
    private ServiceSafeGuardAdapter guardAdapter;

    /**
     * Null until a row is tapped or the confirm loop picks one. It is compared by identity and
     * kept after a confirm, so a second confirm reuses it.
     */
    private Guarantee guarantee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_safeguard);

        ButterKnife.inject(this);
        setTitleText(getString(R.string.label_activity_service_safe_guard));
        // The right title button acts as the confirm button, and the left one as back.
        getRight1().setText(this.getString(R.string.ok));
        getRight1().setTextColor(Color.WHITE);
        getRight1().setVisibility(View.VISIBLE);
        getRight1().setTextSize(14f);
        getLeft1().setVisibility(View.VISIBLE);

        this.initView();
        this.initData();
        this.setListener();
    }

    private void initView() {

    }
    private void setListener() {
        lv_gurante_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes both the adapter and guaranteeList, because both use the
                // same list.
                guardAdapter.selectItem(position);
                guarantee = guaranteeList.get(position);
            }
        });

        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every type but the chosen one (else the first shown open) is closed; that one is opened.
                for (Guarantee temp : guaranteeList){
                    if (guarantee == null && temp.getState() == 1) guarantee = temp;
                    if (temp != guarantee) closeGuaranteeType(temp);
                }
                // Example with no row tapped and list A (state 0), B (state 1), C: A is closed
                // while guarantee is still null, B becomes the choice, C is closed, and then B is
                // opened. If no entry has state 1, every type is closed and nothing is opened.
                if (guarantee != null) openGuaranteeType(guarantee);
            }
        });

        getLeft1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initData() {
        guaranteeList = new ArrayList<Guarantee>();
        this.getGuaranteeType();

        // Wraps the same list object that onSuccess clears and refills.
        guardAdapter = new ServiceSafeGuardAdapter(this,guaranteeList);
        lv_gurante_list.setAdapter(guardAdapter);

    }
    /**
     * 获取服务安全保障类型数据
     */
    public void getGuaranteeType(){
        showProgressDialog(false,false);
           NetHelper.getInstance().getGuaranteeType(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                // Clearing first replaces the rows instead of adding to them.
                guaranteeList.clear();
                guaranteeList.addAll(response.getGuaranteeList());
                guardAdapter.notifyDataSetChanged();
                LogUtil.i(response.getGuaranteeList().size() + " , "+response.getGuaranteeList().toString());
            }

            @Override
            public void onError(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                // An error shows the server's message, while a failure shows the fixed network
                // tip.
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, response.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, BaseInfo.net_error_tips, false);
            }
        });

    }

    /**
     * 开启服务安全保障类型
     */
    public void openGuaranteeType(final Guarantee guarantee){
        // Called once per confirm, after the confirm loop has sent its close requests.
        showProgressDialog(false,false);
           NetHelper.getInstance().doOpenGuarantee(guarantee, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                // Success only closes the progress dialog; the shown states are not reloaded.
                dismissProgressDialog();
            }

            @Override
            public void onError(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, response.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
    /**
     * 关闭服务安全保障类型
     */
    public void closeGuaranteeType(final Guarantee guarantee){
        // Called once for each type the user did not choose, so one confirm can send several close
        // requests.
        showProgressDialog(false,false);
        NetHelper.getInstance().doCloseGuarantee(guarantee, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
            }

            @Override
            public void onError(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, response.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceSafeGuardActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

}
