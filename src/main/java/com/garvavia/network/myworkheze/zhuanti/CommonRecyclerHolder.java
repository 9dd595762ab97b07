/*
 * Wraps a RecyclerView row and caches its child views by ID, so each findViewById lookup happens
 * once per holder. Instances come only from getRecyclerHolder; the setters look views up through
 * getView and return the holder, so calls can be chained.
 */
package com.garvavia.network.myworkheze.zhuanti;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonRecyclerHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> views;

    private Context context;

    private CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // 8 is only the starting capacity; the array grows as more IDs are cached.
        views=new SparseArray<View>(8);
    }

    public static CommonRecyclerHolder getRecyclerHolder(Context context,View view){
        return new CommonRecyclerHolder(context,view);
    }

    public SparseArray<View> getViews(){
        return views;
    }

    /**
     * Looks in the cache first and falls back to itemView.findViewById, storing the result; a
     * missing ID yields null and is looked up again on the next call.
     */
    public <T extends View> T getView(int id){
        View view=views.get(id);
        if(view==null){
            view=itemView.findViewById(id);
            views.put(id,view);
        }

        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, as in the setters below.
        return (T)view;
    }

    public CommonRecyclerHolder setText(int id, String text){
        TextView view=getView(id);
        view.setText(text);
        return this;
    }

    public CommonRecyclerHolder setTextColor(int id, int color){
        TextView view=getView(id);
        view.setTextColor(color);
        return this;
    }

    public CommonRecyclerHolder setImageResource(int id, int resId){
        ImageView view=getView(id);
        view.setImageResource(resId);
        return this;
    }

    public CommonRecyclerHolder setImageBitmap(int id, Bitmap bitmap){
        ImageView view=getView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonRecyclerHolder setOnRecyclerItemClickListener(int id, View.OnClickListener listener){
        View view=getView(id);
        view.setOnClickListener(listener);
        return this;
    }
}
