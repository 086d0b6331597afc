/*
 * Shows the vouchers a user can claim after a successful recharge and hands each choice back to
 * the host activity. The voucher list comes from the arguments bundle under the key "list" and
 * fills a vertical RecyclerView. Tapping a voucher or the back button reports an app event and
 * then calls the host through the nested BackAction interface. The host is captured in onAttach
 * and released in onDetach, so clicks reach it only while the fragment is attached.
 */
package com.dalsalor.pay.charge.submit.voucher;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.factory.base.BasePresenterFragment;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.adapter.ScoreVoucherAdapter;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 充值成功，领取代金券
 * A simple {@link Fragment} subclass.
 */
public class VoucherFragment extends BasePresenterFragment<VoucherPresenter, VoucherModel>
        implements VoucherContract.View {
    @BindView(R.id.rcv_voucher)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    /**
     * Created only when a voucher list was supplied; it stays null otherwise.
     */
    private ScoreVoucherAdapter mVoucherAdapter;
    /**
     * The attached host cast to BackAction; it is null again after onDetach.
     */
    private BackAction mBackAction;
    private ArrayList<ScoreVoucherResult.ScoreVoucher> mScoreVoucherArrayList;

    public VoucherFragment() {
    }

    /**
     * 初始化 Presenter 控制器
     *
     * @return basePresenter 层
     */
    @Override
    protected VoucherPresenter initPresenter() {
        // Passes null as the second argument, so the presenter starts without a model supplied
        // here.
        return new VoucherPresenter(this, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the host context does not implement
        // BackAction.
        mBackAction = (BackAction) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBackAction = null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_voucher;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Holds null when the bundle has no "list" entry, which leaves the screen without an
        // adapter.
        mScoreVoucherArrayList = bundle.getParcelableArrayList("list");
    }

    @Override
    protected void initData() {
        super.initData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With no voucher list, no layout manager, adapter or click listener is set.
        if (mScoreVoucherArrayList != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mVoucherAdapter = new ScoreVoucherAdapter(getActivity(), R.layout.pay_rcv_get_voucher_item, mScoreVoucherArrayList);
            mRecyclerView.setAdapter(mVoucherAdapter);
            // Also attaches the adapter to the RecyclerView, which the quick-adapter library needs
            // for its own lookups on that view.
            mVoucherAdapter.bindToRecyclerView(mRecyclerView);
            // 去领劵购买充鼎点
            mVoucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "togetvoucher"));
                    // The position indexes the adapter's current data, which is the list passed in
                    // from the arguments.
                    ScoreVoucherResult.ScoreVoucher scoreVoucher = mVoucherAdapter.getData().get(position);
                    // Sends the voucher id on as text, for example 25 becomes "25".
                    String couponid = scoreVoucher.getId() + "";
                    int goodsType = scoreVoucher.getGoodstype();
                    mBackAction.toScore(couponid, goodsType);
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Asks the host to go back before the return event is reported.
        mBackAction.back();
        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "togetvchreturn"));
    }


    /**
     * Must be implemented by any activity that hosts this fragment; it handles leaving the screen
     * and going on with a chosen voucher.
     */
    public interface BackAction {
        void back();

        /**
         * Receives the voucher id as text together with the voucher's goods type.
         */
        void toScore(String couid, int goodsType);
    }
}
