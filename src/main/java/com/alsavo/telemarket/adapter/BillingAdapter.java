/*
 * Feeds billing records to a ListView, one row per ChargeBean, showing the called party, a
 * formatted call time and the minute count. setData() replaces or extends the adapter's list
 * depending on the page number, then asks the list to redraw. getView() reuses row views through a
 * ViewHolder stored in each view's tag.
 */
package com.alsavo.telemarket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.ChargeBean;
import com.alsavo.telemarket.utils.Tools;

import java.util.List;

public class BillingAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list object itself, so setData() changes that same list.
     */
    private List<ChargeBean> chargeBeans;

    public BillingAdapter(List<ChargeBean> chargeBeans) {
        this.chargeBeans = chargeBeans;
    }

    public void setData(List<ChargeBean> chargeBeans, int pageNo) {
        // Page 1 starts over. With 20 rows shown, setData(five, 1) leaves 5 rows, while
        // setData(five, 2) leaves 25.
        if (pageNo == 1) {
            this.chargeBeans.clear();
        }

        this.chargeBeans.addAll(chargeBeans);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return chargeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and tagged with a new holder; a recycled row gives its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_billing_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_item_billing_name.setText(chargeBeans.get(position).getCalled());
        if (chargeBeans.get(position).getCallTime() != null) {
            viewHolder.tv_item_billing_date.setText(Tools.getDateToStringH(Long.parseLong(chargeBeans.get(position).getCallTime())));
        }
        // getMins() is shown as it is, followed by a fixed unit suffix.
        viewHolder.tv_item_billing_result.setText(chargeBeans.get(position).getMins() + "分钟");


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_billing_name)
        TextView tv_item_billing_name;
        @BindView(R.id.tv_item_billing_date)
        TextView tv_item_billing_date;
        @BindView(R.id.tv_item_billing_result)
        TextView tv_item_billing_result;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
