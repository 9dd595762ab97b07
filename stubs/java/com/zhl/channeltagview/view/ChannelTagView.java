// Stand-in for ChannelTagView (com.zhl.channeltagview), which no registry serves: two grids, the
// added channels and the not-added ones (under their category titles). Tapping a not-added channel
// moves it to the end of the added ones; in edit mode (showItemDrawableLeft) tapping an added one
// moves it back to its category ("其它" when it has none); outside edit mode the tap is reported.
// Added channels can be long-pressed and dragged to reorder, or swiped away.
package com.zhl.channeltagview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;
import com.zhl.channeltagview.listener.UserActionListener;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

public class ChannelTagView extends LinearLayout {
    private static final int COLUMNS = 4;
    private static final String OTHER_CATEGORY = "其它";

    private final ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    private final ArrayList<GroupItem> unAddedGroups = new ArrayList<>();
    private final ArrayList<ChannelItem> unAddedChannels = new ArrayList<>();
    /** The not-added grid's rows: a String is a category title, an int[] {group, child} a channel. */
    private final List<Object> unAddedRows = new ArrayList<>();
    private final AddedAdapter addedAdapter = new AddedAdapter();
    private final UnAddedAdapter unAddedAdapter = new UnAddedAdapter();
    private boolean openCategory;
    private boolean showItemDrawableLeft;
    private boolean showPahtAnim = true;
    private OnChannelItemClicklistener onChannelItemClicklistener;
    private UserActionListener userActionListener;
    private RedDotRemainderListener redDotRemainderListener;

    public interface RedDotRemainderListener {
        boolean showAddedChannelBadge(BGABadgeTextView itemView, int position);

        boolean showUnAddedChannelBadge(BGABadgeTextView itemView, int position);

        void handleAddedChannelReddot(BGABadgeTextView itemView, int position);

        void handleUnAddedChannelReddot(BGABadgeTextView itemView, int position);

        void OnDragDismiss(BGABadgeTextView itemView, int position);
    }

    public ChannelTagView(Context context) {
        this(context, null);
    }

    public ChannelTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        addView(title("我的频道"));
        RecyclerView added = grid(addedAdapter, null);
        addView(added);
        addView(title("点击添加更多频道"));
        final GridLayoutManager unAddedLayout = new GridLayoutManager(context, COLUMNS);
        unAddedLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return unAddedRows.get(position) instanceof String ? COLUMNS : 1;
            }
        });
        addView(grid(unAddedAdapter, unAddedLayout));
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                addedChannels.add(to.getAdapterPosition(), addedChannels.remove(from.getAdapterPosition()));
                addedAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                                RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                if (userActionListener != null) {
                    userActionListener.onMoved(fromPos, toPos, addedChannels);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                moveToUnAdded(position);
                if (userActionListener != null) {
                    userActionListener.onSwiped(position, viewHolder.itemView, addedChannels, unAddedChannels);
                }
            }
        }).attachToRecyclerView(added);
    }

    private TextView title(String text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        int padding = dp(10);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(0xFFF2F2F2);
        title.setTextColor(Color.DKGRAY);
        return title;
    }

    private RecyclerView grid(RecyclerView.Adapter<?> adapter, GridLayoutManager layoutManager) {
        RecyclerView grid = new RecyclerView(getContext());
        grid.setLayoutManager(layoutManager != null ? layoutManager : new GridLayoutManager(getContext(), COLUMNS));
        grid.setNestedScrollingEnabled(false);
        grid.setAdapter(adapter);
        grid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return grid;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public ChannelTagView initChannels(List<ChannelItem> addedChannels, List<GroupItem> unAddedChannels,
                                       boolean openCategory, RedDotRemainderListener redDotRemainderListener) {
        this.redDotRemainderListener = redDotRemainderListener;
        this.openCategory = openCategory;
        this.addedChannels.clear();
        if (addedChannels != null) {
            this.addedChannels.addAll(addedChannels);
        }
        unAddedGroups.clear();
        if (unAddedChannels != null) {
            unAddedGroups.addAll(unAddedChannels);
        }
        addedAdapter.notifyDataSetChanged();
        refreshUnAdded();
        return this;
    }

    public void showItemDrawableLeft(boolean show) {
        this.showItemDrawableLeft = show;
        addedAdapter.notifyDataSetChanged();
    }

    public boolean isShowItemDrawableLeft() {
        return showItemDrawableLeft;
    }

    /** Kept; the move is shown without the flying animation. */
    public void showPahtAnim(boolean showPahtAnim) {
        this.showPahtAnim = showPahtAnim;
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener listener) {
        this.onChannelItemClicklistener = listener;
    }

    public void setUserActionListener(UserActionListener listener) {
        this.userActionListener = listener;
    }

    /** Rebuilds the flat list of not-added channels and the grid's rows from the groups. */
    private void refreshUnAdded() {
        unAddedChannels.clear();
        unAddedRows.clear();
        for (int g = 0; g < unAddedGroups.size(); g++) {
            GroupItem group = unAddedGroups.get(g);
            if (openCategory) {
                unAddedRows.add(group.category == null ? OTHER_CATEGORY : group.category);
            }
            for (int c = 0; c < group.getChannelItems().size(); c++) {
                unAddedChannels.add(group.getChannelItems().get(c));
                unAddedRows.add(new int[]{g, c});
            }
        }
        unAddedAdapter.notifyDataSetChanged();
    }

    private void moveToUnAdded(int position) {
        ChannelItem item = addedChannels.remove(position);
        addedAdapter.notifyItemRemoved(position);
        String category = item.category == null || item.category.isEmpty() ? OTHER_CATEGORY : item.category;
        GroupItem target = null;
        for (GroupItem group : unAddedGroups) {
            if (category.equals(group.category)) {
                target = group;
            }
        }
        if (target == null) {
            target = new GroupItem();
            target.category = category;
            unAddedGroups.add(target);
        }
        target.getChannelItems().add(item);
        refreshUnAdded();
    }

    private BGABadgeTextView itemView() {
        BGABadgeTextView view = new BGABadgeTextView(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
        params.setMargins(dp(5), dp(5), dp(5), dp(5));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(dp(1), Color.LTGRAY);
        background.setCornerRadius(dp(4));
        view.setBackground(background);
        return view;
    }

    private void bindBadge(final BGABadgeTextView view, final int position, boolean added) {
        if (redDotRemainderListener == null) {
            return;
        }
        boolean show = added ? redDotRemainderListener.showAddedChannelBadge(view, position)
                : redDotRemainderListener.showUnAddedChannelBadge(view, position);
        if (!show) {
            view.hiddenBadge();
            return;
        }
        if (added) {
            redDotRemainderListener.handleAddedChannelReddot(view, position);
        } else {
            redDotRemainderListener.handleUnAddedChannelReddot(view, position);
        }
        view.setDragDismissDelegage(new BGADragDismissDelegate() {
            @Override
            public void onDismiss(BGABadgeable badgeable) {
                redDotRemainderListener.OnDragDismiss(view, position);
            }
        });
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final class AddedAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Holder holder = new Holder(itemView());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((BGABadgeTextView) v).hiddenBadge();
                    if (showItemDrawableLeft) {
                        moveToUnAdded(position);
                        if (onChannelItemClicklistener != null) {
                            onChannelItemClicklistener.onItemDrawableClickListener(v, position);
                        }
                    } else if (onChannelItemClicklistener != null) {
                        onChannelItemClicklistener.onAddedChannelItemClick(v, position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BGABadgeTextView view = (BGABadgeTextView) holder.itemView;
            view.setText(addedChannels.get(position).title);
            view.setCompoundDrawablesWithIntrinsicBounds(showItemDrawableLeft ? android.R.drawable.ic_delete : 0, 0, 0, 0);
            bindBadge(view, position, true);
        }

        @Override
        public int getItemCount() {
            return addedChannels.size();
        }
    }

    private final class UnAddedAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return unAddedRows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                TextView header = title("");
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new Holder(header);
            }
            final Holder holder = new Holder(itemView());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int row = holder.getAdapterPosition();
                    if (row == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int[] at = (int[]) unAddedRows.get(row);
                    int position = unAddedChannels.indexOf(unAddedGroups.get(at[0]).getChannelItems().get(at[1]));
                    ((BGABadgeTextView) v).hiddenBadge();
                    addedChannels.add(unAddedGroups.get(at[0]).getChannelItems().remove(at[1]));
                    addedAdapter.notifyItemInserted(addedChannels.size() - 1);
                    refreshUnAdded();
                    if (onChannelItemClicklistener != null) {
                        onChannelItemClicklistener.onUnAddedChannelItemClick(v, position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int row) {
            Object item = unAddedRows.get(row);
            if (item instanceof String) {
                ((TextView) holder.itemView).setText((String) item);
                return;
            }
            int[] at = (int[]) item;
            ChannelItem channel = unAddedGroups.get(at[0]).getChannelItems().get(at[1]);
            BGABadgeTextView view = (BGABadgeTextView) holder.itemView;
            view.setText(channel.title);
            bindBadge(view, unAddedChannels.indexOf(channel), false);
        }

        @Override
        public int getItemCount() {
            return unAddedRows.size();
        }
    }
}
