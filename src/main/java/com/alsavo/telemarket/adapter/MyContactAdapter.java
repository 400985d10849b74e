/*
 * Shows customer records in a ListView, one row per bean, with paged loading and search
 * highlighting. setData either replaces or extends the list and then asks the view to redraw.
 * getView reuses recycled rows through a ViewHolder cached in each row's tag and fills it from the
 * bean at that position. The search term kept by setData is passed to Tools.matcherSearchTitle
 * along with a highlight colour for the name and phone text.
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
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.utils.Tools;

import java.util.List;

public class MyContactAdapter extends BaseAdapter {

    private List<CustomerBean> customerBeans;
    private String search;

    /**
     * The list is kept by reference, so the caller and this adapter share one list and setData
     * clears and appends to it directly.
     */
    public MyContactAdapter(List<CustomerBean> customerBeans) {
        this.customerBeans = customerBeans;
    }

    /**
     * Page 1 replaces the rows and any other page appends them. For example, a call with current 1
     * and then one with current 2, each with 20 beans, leaves 40 rows.
     */
    public void setData(List<CustomerBean> beans, int current, String search){
        if (current==1)
            customerBeans.clear();
        this.search=search;
        customerBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return customerBeans.size();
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // ViewHolder is stored in the tag for reuse.
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_lv,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getCustName must not be null here. With a name, the first line shows the name and the
        // second the phone. With an empty name, the phone moves up to the first line and the
        // second line shows fixed placeholder text in another colour.
        if (!customerBeans.get(position).getCustName().isEmpty()){
            viewHolder.tv_item_contact_name.setText(Tools.matcherSearchTitle(parent.getContext().getResources().getColor(R.color.text_bg_agree),customerBeans.get(position).getCustName(),search));

            viewHolder.tv_item_contact_date_phone.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_6));
            viewHolder.tv_item_contact_date_phone.setText(Tools.matcherSearchTitle(parent.getContext().getResources().getColor(R.color.text_bg_agree),customerBeans.get(position).getCustPhone(),search));
        }else
        {
            viewHolder.tv_item_contact_name.setText(Tools.matcherSearchTitle(parent.getContext().getResources().getColor(R.color.text_bg_agree),customerBeans.get(position).getCustPhone(),search));

            viewHolder.tv_item_contact_date_phone.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_b));
            viewHolder.tv_item_contact_date_phone.setText("未知联系人");
        }
        // GONE rather than INVISIBLE, so an unlabelled row leaves no gap; both branches set the
        // visibility, so a recycled row never keeps the previous row's state.
        if (customerBeans.get(position).getLableName()!=null&&!customerBeans.get(position).getLableName().isEmpty()){
            viewHolder.tv_item_contact_label.setVisibility(View.VISIBLE);
            viewHolder.tv_item_contact_label.setText(customerBeans.get(position).getLableName());
        }else
        {
            viewHolder.tv_item_contact_label.setVisibility(View.GONE);
        }

        // lastCall goes through Long.parseLong before formatting, so a non-numeric value throws
        // NumberFormatException.
        if (customerBeans.get(position).getLastCall()!=null){
            viewHolder.tv_item_contact_date.setText("最近通话:  "+Tools.getDateToStringH(Long.parseLong(customerBeans.get(position).getLastCall())));
        }else {
            viewHolder.tv_item_contact_date.setText("最近通话: 无");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_contact_name)//姓名
                TextView tv_item_contact_name;
        @BindView(R.id.tv_item_contact_label)//标签
                TextView tv_item_contact_label;
        @BindView(R.id.tv_item_contact_date_phone)//手机号
                TextView tv_item_contact_date_phone;
        @BindView(R.id.tv_item_contact_date)
                TextView tv_item_contact_date;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
