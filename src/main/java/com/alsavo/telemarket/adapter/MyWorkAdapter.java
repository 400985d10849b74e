/*
 * Lists work orders in a ListView and marks one of them as the selected order. setData fills or
 * extends the list page by page, and setWorkNo changes which order counts as selected. Both call
 * notifyDataSetChanged, so getView redraws the rows. getView reuses recycled rows through a
 * ViewHolder in the view tag and picks the icon, the tick and the number colour by comparing each
 * row's order number with workNo.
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
import com.alsavo.telemarket.bean.WorkBean;
import com.alsavo.telemarket.utils.Tools;

import java.util.List;

public class MyWorkAdapter extends BaseAdapter {

    private List<WorkBean> workBeans;
    /**
     * Order number of the row drawn as selected; a value that matches no row leaves every row
     * unselected.
     */
    private String workNo;

    public MyWorkAdapter(List<WorkBean> workBeans,String workNo) {
        this.workBeans = workBeans;
        this.workNo=workNo;
    }

    /**
     * currentPage 1 clears the list before appending; later pages add to the end. The list is the
     * one passed to the constructor, not a copy.
     */
    public void setData(List<WorkBean> list,int currentPage){
        if (currentPage==1){
            workBeans.clear();
        }
        workBeans.addAll(list);
        notifyDataSetChanged();
    }

    public void setWorkNo(String workNo){
        this.workNo=workNo;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return workBeans.size();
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
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_lv,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getWoNo must not be null here, since equals is called on it. Both branches set the icon,
        // the tick visibility and the colour, so a recycled row never keeps the previous row's
        // state.
        if (workBeans.get(position).getWoNo().equals(workNo)){
            viewHolder.iv_item_work_icon.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.icon24_gd2));
            viewHolder.tv_item_work_select.setVisibility(View.VISIBLE);

            viewHolder.tv_item_work_num.setTextColor(parent.getContext().getResources().getColor(R.color.text_bg_agree));
            
        }else
        {
            viewHolder.iv_item_work_icon.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.icon24_gd));
            viewHolder.tv_item_work_select.setVisibility(View.GONE);

            viewHolder.tv_item_work_num.setTextColor(parent.getContext().getResources().getColor(R.color.back));
        }


        viewHolder.tv_item_work_num.setText(workBeans.get(position).getWoNo());//工单号

        viewHolder.tv_item_work_people.setText(workBeans.get(position).getWoNums());//客户数量
        // createTime must be a numeric string, because Long.parseLong throws on anything else.
        viewHolder.tv_item_work_date.setText(Tools.getDateToStringH(Long.parseLong(workBeans.get(position).getCreateTime())));//创建时间
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_work_icon)
        ImageView iv_item_work_icon;
        @BindView(R.id.tv_item_work_num)
        TextView tv_item_work_num;
        @BindView(R.id.tv_item_work_select)
        TextView tv_item_work_select;
        @BindView(R.id.tv_item_work_people)
        TextView tv_item_work_people;
        @BindView(R.id.tv_item_work_date)
        TextView tv_item_work_date;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
