/*
 * Quantity picker made of a decrease button, an editable number field and an increase button,
 * holding an int amount with a stock limit (default 100). The buttons step the amount by one and
 * write it into the field, while typed text is parsed in afterTextChanged. A button press writes
 * the field, which re-enters afterTextChanged and notifies the listener, and then onClick notifies
 * again. The lower bound of 1 is kept only by the decrease button, so typed values such as 0 are
 * passed through as they are.
 */
package com.dalsalor.pay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsalor.guardian.R;

/**
 * 商品购买数量选择控件
 */

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private static final String TAG = "AmountView";

    private Button btnDecrease;
    private Button btnIncrease;
    private EditText etAmount;

    //购买数量
    private int amount = 1;
    //库存数量
    private int goods_storage = 100;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pay_view_amount, this);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        etAmount = (EditText) findViewById(R.id.etAmount);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Attributes are read by index into R.styleable.AmountView, so their order must match the
        // declared styleable. Defaults are wrap-content buttons, an 80 px field, and 0 meaning no
        // size change.
        int btnWidth = a.getDimensionPixelSize(1, LayoutParams.WRAP_CONTENT);
        int etWidth = a.getDimensionPixelSize(3, 80);
        int tvWidth = a.getDimensionPixelSize(2, 0);
        int btnTextSize = a.getDimensionPixelSize(0, 0);
        a.recycle();

        // One LayoutParams object is shared by both buttons.
        LinearLayout.LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        LinearLayout.LayoutParams etParams = new LayoutParams(etWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(etParams);
        if (tvWidth != 0) {
            // setTextSize(float) uses scaled-pixel units, unlike the buttons, which are set in px.
            etAmount.setTextSize(tvWidth);
        }
    }

    /**
     * Does not re-clamp the current amount or field text; the new limit only applies on the next
     * press or edit.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View view) {
        //减少数量
        switch (view.getId()) {
            case R.id.btnDecrease:
                // At amount 1 a press changes nothing, but the listener below is still called with
                // 1.
                if (amount > 1) {
                    amount--;
                    etAmount.setText(amount + "");
                }
                break;
            case R.id.btnIncrease:
                //增加数量
                if (amount < goods_storage) {
                    amount++;
                    etAmount.setText(amount + "");
                }
                break;
        }
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or text that is not an integer leaves amount at its previous value. Digits
        // beyond int range are replaced with the limit.
        if (!s.toString().isEmpty()) {
            try {
                amount = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                // The setText call re-enters this method with the storage value, which then parses
                // and notifies; text with other characters, such as "-" or "1a", just returns.
                if (TextUtils.isDigitsOnly(s)) {
                    etAmount.setText(goods_storage + "");
                }
                return;
            }
            // Example with storage 100: typing 150 sets amount to 150, then setText("100")
            // re-enters synchronously, sets amount to 100 and notifies, so the listener never sees
            // 150.
            if (amount > goods_storage) {
                etAmount.setText(goods_storage + "");
            }else {
                if (mListener != null) {
                    mListener.onAmountChange(this, amount);
                }
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private OnAmountChangeListener mListener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Checks the trimmed field text; getAmount can still return an earlier value while the field
     * is empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(etAmount.getText().toString().trim());
    }

    public String getText() {
        return etAmount.getText().toString();

    }
}
