/*
 * Feeds call records to a ListView. Each row shows an outcome label, the customer name or number
 * (passed to Tools.matcherSearchTitle along with the current search term), and the call start
 * date. setData() resets or extends the list by page and stores the latest search term. getView()
 * recycles rows through a tagged ViewHolder and rebuilds every text field each time.
 */
package com.alsavo.telemarket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.CallBean;
import com.alsavo.telemarket.utils.Tools;

import java.util.Date;
import java.util.List;

public class MyCallAdapter extends BaseAdapter {
    private List<CallBean.CallLs> callBeans;
    /**
     * Holds the latest search term given to setData(). It is applied to every row, including rows
     * loaded by earlier pages.
     */
    private String search;

    public MyCallAdapter(List<CallBean.CallLs> callBeans) {
        this.callBeans = callBeans;
    }

    public void setData(List<CallBean.CallLs> callBeans, int page, String search) {
        if (page == 1) {
            this.callBeans.clear();
        }

        this.search = search;
        this.callBeans.addAll(callBeans);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return callBeans.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the exact string "0" gives the first label; any other callResult gives the second.
        if (callBeans.get(position).getCallResult().equals("0")) {
            //未接通
            viewHolder.tv_item_call_result.setText("未接通");
        } else {
            viewHolder.tv_item_call_result.setText("成功");
        }

        // Example: callee "123" with custName "" shows "123" in the name view and leaves the
        // number view empty. With custName "X", the name view shows "X" and the number view shows
        // "(123)".
        if ("".equals(callBeans.get(position).getCustName())) {
            viewHolder.tv_item_call_name.setText(Tools.matcherSearchTitle(parent.getContext().getResources().getColor(R.color.text_bg_agree), callBeans.get(position).getCallee(), search));
            viewHolder.tv_item_call_num.setText("");
        } else {
            viewHolder.tv_item_call_name.setText(callBeans.get(position).getCustName());
            viewHolder.tv_item_call_num.setText(Tools.matcherSearchTitle(parent.getContext().getResources().getColor(R.color.text_bg_agree), "(" + callBeans.get(position).getCallee() + ")", search));
        }

        // Unlike parseLong, Long.decode accepts 0x, # and leading-zero octal forms as well as a
        // sign. The result is read by java.util.Date as epoch milliseconds.
        viewHolder.tv_item_call_date.setText(Tools.formatDate(new Date(Long.decode(callBeans.get(position).getCallStart()))));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_call_name)
        TextView tv_item_call_name;
        @BindView(R.id.tv_item_call_date)
        TextView tv_item_call_date;
        @BindView(R.id.tv_item_call_num)
        TextView tv_item_call_num;
        @BindView(R.id.tv_item_call_result)
        TextView tv_item_call_result;
        @BindView(R.id.iv_item_call_go)
        ImageView iv_item_call_go;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
