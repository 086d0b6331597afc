/*
 * Hosts the game-selection step of the payment flow. It shows a search box above a container that
 * first holds RechargeRecentlyFragment; navToSearchResult later swaps that for a fresh
 * PaySearchResultFragment. The fragments drive the activity through its public methods: they
 * toggle whether the box takes input, fill or clear its text, and call one of the nav methods once
 * the user picks a result. Text typed into the box reaches paySearchResultFragment through the
 * watcher installed by edtEnable(false), so search() and showHistory() always go to whichever
 * instance the field holds at that moment. Every nav method copies the chosen item into Intent
 * extras, starts the next screen and finishes this one.
 */
package com.dalsalor.pay.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.mvp.MVPBaseActivity;
import com.dalsalor.common.utils.KeyboardUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.PayActivity;
import com.dalsalor.pay.charge.goods.GoodsChargeActivity;
import com.dalsalor.pay.check.CheckGameActivity;
import com.dalsalor.pay.entity.PayChargePlatformItemBean;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.dalsalor.pay.widget.SearchTextWatch;

/**
 * 支付界面的搜索Activity
 */
public class PaySearchActiviy1 extends MVPBaseActivity<SearchContract.View, PaySearchPresenter> implements View.OnClickListener {

    /**
     * Package-private so PaySearchResultFragment can read it directly to show and hide the soft
     * keyboard.
     */
    EditText mSearchEd;  //即搜索输入框
    /**
     * Bound to the same top_back_btn view that gets the anonymous finish listener in onCreate.
     */
    ImageView mBackImg;  //后退按钮

    private FragmentManager supportFragmentManager;
    /**
     * Holds the instance created in onCreate until navToSearchResult replaces it with the instance
     * it actually adds to the container.
     */
    private PaySearchResultFragment paySearchResultFragment;
    /**
     * Clear button; emptying the box through setText also fires any text watcher registered on it.
     */
    View del;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_search1);
        StatusBarCompat.compat(this);

        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.top_title_tv)).setText("选择游戏");
        mSearchEd = (EditText)findViewById(R.id.pay_edt_search);
        mBackImg = (ImageView) findViewById(R.id.top_back_btn);
        del = findViewById(R.id.btn_search_del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEd.setText("");
            }
        });

        // Only RechargeRecentlyFragment is added at start; the result fragment is attached later
        // by navToSearchResult through replace.
        supportFragmentManager = getSupportFragmentManager();
        paySearchResultFragment = PaySearchResultFragment.newInstance();
        supportFragmentManager.beginTransaction().add(R.id.fl_container, RechargeRecentlyFragment.newInstance()).commit();


        // A View keeps only one click listener, so this replaces the finish-only listener set on
        // the same view above. Back taps therefore go through onClick, which reports the event
        // before finishing.
        mBackImg.setOnClickListener(this);

        //按下搜索键时收起键盘
        mSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Search or enter actions are handled whether or not they come with a KeyEvent.
                // Any other action falls through and returns false, leaving it to the default
                // handling.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With text present, the result fragment is asked to put up its empty state if
                    // its list is still empty.
                    if (paySearchResultFragment != null && !TextUtils.isEmpty(mSearchEd.getText().toString())) {
                        paySearchResultFragment.refreshEmpty();
                    }

                    // A hardware enter key arrives as both ACTION_DOWN and ACTION_UP, so checking
                    // for ACTION_UP sends one report per press, and only when the box has text.
                    if(!TextUtils.isEmpty(textView.getText().toString())&&(event==null||event.getAction()==KeyEvent.ACTION_UP)){
                        ReportManager.sendAppEvent(statistics.setHasFrom("recharge", "schgame"));
                    }
                    KeyboardUtils.hideSoftInput(mSearchEd);
                    // Returning true consumes the action so the IME does not process it further.
                    handled = true;
                }
                return handled;
            }
        });
    }

    //可以点击搜索、也可以弹出键盘
    public void edtEnable(boolean isEnable){
        // Guards calls made before onCreate has bound the view.
        if(mSearchEd==null)
            return;
        // Enabling makes the box focusable and focuses it so typing starts there. Disabling stops
        // it from taking focus, so a tap only fires its click listener, which edtOnClick can turn
        // into navigation.
        if(isEnable){
            mSearchEd.setFocusable(true);
            mSearchEd.setCursorVisible(true);
            mSearchEd.setFocusableInTouchMode(true);
            mSearchEd.requestFocus();
        }else{
            mSearchEd.setFocusable(false);
            mSearchEd.setCursorVisible(false);
            mSearchEd.setFocusableInTouchMode(false);
            // The watcher is added only on the disabled path, and each such call adds one more. It
            // reads paySearchResultFragment when the text changes, so the text reaches the
            // fragment installed by the latest navToSearchResult.
            mSearchEd.addTextChangedListener(new SearchTextWatch() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // The trimmed text decides the branch: "  ab " searches for "ab", while
                    // whitespace-only text shows the history, and only if the result fragment is
                    // currently visible.
                    if(!TextUtils.isEmpty(s.toString().trim())){
                        if (paySearchResultFragment != null) {
                            paySearchResultFragment.search(s.toString().trim());
                        }
                    }else{
                        if (paySearchResultFragment != null) {
                            if(paySearchResultFragment.isVisible()){
                                paySearchResultFragment.showHistory();
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Does nothing when the box is not bound; setting text here also fires any watcher added by
     * edtEnable(false).
     */
    public void setSearchEdtContent(String gameName){
        if(null!=mSearchEd)
        mSearchEd.setText(gameName);
    }

    /**
     * Captures isClick in a new listener that replaces any previous one; with false, the listener
     * does nothing.
     */
    public void edtOnClick(final boolean isClick){
        if(mSearchEd!=null){
            mSearchEd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isClick)
                        navToSearchResult();
                }
            });
        }
    }

    /**
     * 跳转到搜索结果界面
     */
    public void navToSearchResult() {
        // A new instance every time, so the previous result fragment's page and searchText are not
        // carried over.
        paySearchResultFragment = PaySearchResultFragment.newInstance();
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, paySearchResultFragment).commit();
    }

    public String getSearchText() {
        // Returns the raw text; no trimming is applied here, unlike the watcher path.
        return mSearchEd.getText().toString();
    }

    /**
     * 点击游戏道具条目，跳转到支付界面
     */
    public void goToPayPage(PaySearchCharge paySearchCharge) {
        // Copies the item's game, account, role and platform fields one-to-one into extras. The
        // finish() afterwards removes this screen, so leaving the payment screen does not come
        // back to the search.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("isFromCheckPage", true);
        intent.putExtra("gameIcon", paySearchCharge.getGameicon());
        intent.putExtra("gameName", paySearchCharge.getGameName());
        intent.putExtra("platformId", paySearchCharge.getPlatformid());
        intent.putExtra("gameId", paySearchCharge.getGameid());
        intent.putExtra("gameAccound", paySearchCharge.getGameAccound());
        intent.putExtra("channel", paySearchCharge.getChannel());
        intent.putExtra("channelname", paySearchCharge.getChannelName());
        intent.putExtra("goodsid", paySearchCharge.getGoodsid());
        intent.putExtra("qq", paySearchCharge.getQQ());
        intent.putExtra("rolename",  paySearchCharge.getRolename());
        intent.putExtra("user_remark", paySearchCharge.getUserRemark());
        intent.putExtra("server",paySearchCharge.getServer());
        intent.putExtra("platformName",paySearchCharge.getPlatformName());
        intent.putExtra("platformicon",paySearchCharge.getPlatformicon());
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到验证游戏信息页面
     */
    public void navToCheckGame(PaySearchCharge paySearchCharge) {
        // Same extras as goToPayPage except isFromCheckPage, sent to CheckGameActivity instead.
        Intent _checkIntent = new Intent();
        _checkIntent.setClass(this, CheckGameActivity.class);
        _checkIntent.putExtra("gameIcon", paySearchCharge.getGameicon());
        _checkIntent.putExtra("gameName", paySearchCharge.getGameName());
        _checkIntent.putExtra("platformId", paySearchCharge.getPlatformid());
        _checkIntent.putExtra("gameId",  paySearchCharge.getGameid());
        _checkIntent.putExtra("gameAccound", paySearchCharge.getGameAccound());
        _checkIntent.putExtra("channel", paySearchCharge.getChannel());
        _checkIntent.putExtra("channelname", paySearchCharge.getChannelName());
        _checkIntent.putExtra("goodsid", paySearchCharge.getGoodsid());
        _checkIntent.putExtra("qq", paySearchCharge.getQQ());
        _checkIntent.putExtra("rolename", paySearchCharge.getRolename());
        _checkIntent.putExtra("user_remark", paySearchCharge.getUserRemark());
        _checkIntent.putExtra("server",paySearchCharge.getServer());

        //添加平台名称和平台ICON
        _checkIntent.putExtra("platformName",paySearchCharge.getPlatformName());
        _checkIntent.putExtra("platformicon",paySearchCharge.getPlatformicon());
        startActivity(_checkIntent);
        finish();
    }

    /**
     * 跳转到验证游戏信息页面
     */
    public void navToCheckGame(PaySearchGameBean paySearchGameBean, PayChargePlatformItemBean platformItem) {
        // Game details come from the search bean, but platformId, gameId and platformicon come
        // from the chosen platform. The "" + turns the platform id into a String extra.
        String platformName = platformItem.getPlatformname();
        Intent _checkIntent = new Intent();
        _checkIntent.setClass(PaySearchActiviy1.this, CheckGameActivity.class);
        _checkIntent.putExtra("gameIcon", paySearchGameBean.getGameicon());
        _checkIntent.putExtra("gameName",paySearchGameBean.getGameName());
        _checkIntent.putExtra("platformId", "" + platformItem.getPlatformid());
        _checkIntent.putExtra("gameId", platformItem.getPfgameid());
        _checkIntent.putExtra("gameAccound", paySearchGameBean.getGameAccound());
        // No channel or goods is known on this path, so the keys are sent with empty strings
        // rather than left out.
        _checkIntent.putExtra("channel", "");
        _checkIntent.putExtra("channelname", paySearchGameBean.getChannelName());
        _checkIntent.putExtra("goodsid", "");
        _checkIntent.putExtra("qq", paySearchGameBean.getQQ());
        _checkIntent.putExtra("rolename", paySearchGameBean.getRolename());
        _checkIntent.putExtra("user_remark", paySearchGameBean.getUserRemark());
        _checkIntent.putExtra("server",paySearchGameBean.getServer());
        //添加平台名称和平台ICON
        _checkIntent.putExtra("platformName",platformName);
        _checkIntent.putExtra("platformicon",platformItem.getPlatformicon());
        startActivity(_checkIntent);
        finish();
    }

    /**
     * 跳转到验证游戏信息页面
     */
    public void navToCheckGame(PaySearchGameBean paySearchGameBean) {
        Intent _checkIntent = new Intent();
        _checkIntent.setClass(PaySearchActiviy1.this, CheckGameActivity.class);
        _checkIntent.putExtra("gameIcon", paySearchGameBean.getGameicon());
        _checkIntent.putExtra("gameName", paySearchGameBean.getGameName());


        // Reached for games whose type is "1" in PaySearchResultFragment, which skip the platform
        // popup. The platform id is a fixed string, gameId is the game's own id, and platformicon
        // is empty.
        _checkIntent.putExtra("platformId", "200");
        _checkIntent.putExtra("gameId", paySearchGameBean.getGameid());
        _checkIntent.putExtra("gameAccound", paySearchGameBean.getGameAccound());
        _checkIntent.putExtra("channel", "");
        _checkIntent.putExtra("channelname", paySearchGameBean.getChannelName());
        _checkIntent.putExtra("goodsid", "");
        _checkIntent.putExtra("qq", paySearchGameBean.getQQ());
        _checkIntent.putExtra("rolename", paySearchGameBean.getRolename());
        _checkIntent.putExtra("user_remark", paySearchGameBean.getUserRemark());
        _checkIntent.putExtra("server", paySearchGameBean.getServer());

        //添加平台名称和平台ICON
        _checkIntent.putExtra("platformName", paySearchGameBean.getPlatformName());
        _checkIntent.putExtra("platformicon", "");
        startActivity(_checkIntent);
        finish();
    }

    public void navToGoodsCharge(PaySearchCharge paySearchCharge){
        // Uses its own key names (pid, goodsId, goodsname, stock and others), separate from the
        // pay and check extras; stock goes as a String through "" +.
        Intent intent = new Intent(this , GoodsChargeActivity.class);
        intent.putExtra("pid" , paySearchCharge.getPlatformid());
        intent.putExtra("goodsId" , paySearchCharge.getGoodsID());
        intent.putExtra("gameName" , paySearchCharge.getGameName());
        intent.putExtra("platformName" , paySearchCharge.getPlatformName());
        intent.putExtra("stock" , ""+paySearchCharge.getStock());
        intent.putExtra("goodsmoney" , paySearchCharge.getGoodsmoney());
        intent.putExtra("server" , paySearchCharge.getServer());
        intent.putExtra("exchange_money" , paySearchCharge.getExchange_money());
        intent.putExtra("exchange_ratio" , paySearchCharge.getExchange_ratio());
        intent.putExtra("exchange_unit" , paySearchCharge.getExchange_unit());
        intent.putExtra("account" , paySearchCharge.getAccount());
        intent.putExtra("input_account" , paySearchCharge.getInput_account());
        intent.putExtra("qq" , paySearchCharge.getQQ());
        intent.putExtra("rolename" , paySearchCharge.getRolename());
        intent.putExtra("user_remark" , paySearchCharge.getUser_remark());
        intent.putExtra("goodsname" , paySearchCharge.getGoodsname());
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only top_back_btn is routed here; any other id is ignored.
        switch (v.getId()){
            case R.id.top_back_btn:
                ReportManager.sendAppEvent(statistics.setHasFrom("recharge","gamereturn"));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the system back key, then returns super's result so the normal back handling
        // still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportManager.sendAppEvent(statistics.setHasFrom("recharge","gamereturn"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
