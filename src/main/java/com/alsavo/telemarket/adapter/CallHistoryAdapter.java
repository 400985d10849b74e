/*
 * Feeds call-detail records to a ListView; each row shows the call outcome or talk time, a remark
 * and the start time. setData() clears the list on page 1 and appends otherwise, then notifies the
 * list. getView() recycles row views through a ViewHolder kept in the view's tag.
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
import com.alsavo.telemarket.bean.CallDetailBean;
import com.alsavo.telemarket.utils.Tools;

import java.util.List;

public class CallHistoryAdapter extends BaseAdapter {
    /**
     * This list is shared with the caller, and setData() mutates the same object. Passing this
     * very list back in on page 1 would therefore clear it before the add.
     */
    private List<CallDetailBean> callDetailBeans;

    public CallHistoryAdapter(List<CallDetailBean> callDetailBeans) {
        this.callDetailBeans = callDetailBeans;
    }

    public void setData(List<CallDetailBean> callDetailBeans, int page) {
        // Example: page 1 with 10 records leaves exactly those 10; page 2 with 10 more gives 20.
        if (page == 1) {
            this.callDetailBeans.clear();
        }
        this.callDetailBeans.addAll(callDetailBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return callDetailBeans.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_history_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A callResult of "0" shows a fixed label. Any other value shows the secs field, parsed as
        // an int and formatted by Tools.sToM.
        if (callDetailBeans.get(position).getCallResult().equals("0")) {
            //未接通
            viewHolder.tv_item_call_result.setText("未接通");
        } else {
            viewHolder.tv_item_call_result.setText(Tools.sToM(Integer.parseInt(callDetailBeans.get(position).getSecs())));
        }

        viewHolder.tv_item_history_remark.setText(callDetailBeans.get(position).getRemark());
        // A null start time shows no date. Otherwise the value is parsed as a long timestamp.
        if (callDetailBeans.get(position).getStartTime() != null) {
            viewHolder.tv_item_history_date.setText(Tools.getDateToStringH(Long.parseLong(callDetailBeans.get(position).getStartTime())));
        } else {
            // Clearing the date matters because the row may be recycled and would otherwise keep
            // the previous record's date.
            viewHolder.tv_item_history_date.setText("");
        }


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_history_date)
        TextView tv_item_history_date;
        @BindView(R.id.tv_item_history_remark)
        TextView tv_item_history_remark;
        @BindView(R.id.tv_item_call_result)
        TextView tv_item_call_result;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
