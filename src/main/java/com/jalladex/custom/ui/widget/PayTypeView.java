package com.jalladex.custom.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.PayTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One radio row per pay type: the list stored under the PAY_TYPE preference, or, when none is
 * stored, the four types the payment reply handles. The row marked is_default "1" (else the first)
 * starts checked.
 */
public class PayTypeView extends RadioGroup {
    private static final String[][] SUPPORTED_TYPES = {
            {"alipay", "支付宝网页支付"},
            {"alipayApp", "支付宝客户端支付"},
            {"unionPay", "银联支付"},
            {"weixinApp", "微信支付"}};

    private final List<String> payTypes = new ArrayList<String>();

    public PayTypeView(Activity activity, String appId) {
        super(activity);
        setOrientation(VERTICAL);
        List<PayTypeEntity> entities = AppContext.getInstance().preferences.getPayTypes();
        if (entities == null || entities.isEmpty()) {
            entities = new ArrayList<PayTypeEntity>();
            for (String[] type : SUPPORTED_TYPES) {
                PayTypeEntity entity = new PayTypeEntity();
                entity.pay_type = type[0];
                entity.pay_name = type[1];
                entities.add(entity);
            }
        }
        int checkedId = -1;
        for (PayTypeEntity entity : entities) {
            RadioButton button = new RadioButton(activity);
            // Ids start at 1, so getPayType can index payTypes with id - 1.
            button.setId(payTypes.size() + 1);
            button.setText(TextUtils.isEmpty(entity.pay_desc) ? entity.pay_name
                    : entity.pay_name + "  " + entity.pay_desc);
            payTypes.add(entity.pay_type);
            addView(button);
            if (checkedId == -1 || "1".equals(entity.is_default)) {
                checkedId = button.getId();
            }
        }
        if (checkedId != -1) {
            check(checkedId);
        }
    }

    /**
     * The checked pay type ("alipay", "alipayApp", "unionPay" or "weixinApp"), or null.
     */
    public String getPayType() {
        int id = getCheckedRadioButtonId();
        return id < 1 ? null : payTypes.get(id - 1);
    }
}
