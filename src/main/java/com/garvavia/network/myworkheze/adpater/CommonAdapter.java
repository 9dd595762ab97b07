/*
 * Binds a list of items to rows built from one layout resource. getView inflates that layout only
 * when the list view passes no recycled row, then hands the row, its item and its position to the
 * subclass's convertView. setList replaces the backing list and triggers a full refresh, while
 * notifyDataSetChanged(ListView, int) rebinds one visible row in place.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract  class CommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> datas;
    private   int layoutId;

     public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract void convertView(View view, T item,int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Log.d("listview","---------LayoutInflater()-----------" + position);

           // Only this branch inflates; a recycled row keeps whatever convertView bound last, so a
           // subclass must reset every child it uses.
           convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        Log.d("listview","---------getView()-----------" + position);
        convertView(convertView,getItem(position),position);

        return convertView;
    }

    /**
     * 数据实例刷新
     * @param view
     * @param position
     */
    public void notifyDataSetChanged(ListView view,int position) {
        /**第一个可见的位置**/
        int firstVisiblePosition = view.getFirstVisiblePosition();
        /**最后一个可见的位置**/
        int lastVisiblePosition = view.getLastVisiblePosition();

        /**在看见范围内才更新，不可见的滑动后自动会调用getView方法更新**/
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            /**获取指定位置view对象**/
            View convertView = view.getChildAt(position-firstVisiblePosition);
            // getChildAt takes an index relative to the first visible row: position 12 with row 10
            // first visible is child 2. The existing child is rebound in place, so the returned
            // view is not needed.
            getView(position, convertView, view);
        }
    }
    /**
     * The list reference is stored as given, so later edits to that list need another notify call
     * to show.
     */
    public void setList(List<T> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

}
