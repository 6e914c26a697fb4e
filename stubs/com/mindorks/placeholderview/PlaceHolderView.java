// Stand-in for the PlaceHolderView library, which no registry serves: written for this project.
// A RecyclerView whose items are plain objects: each is shown with the layout of its @Layout, its
// @View fields set to the views of those ids, its @Click and @LongClick methods run by clicks on
// those views, and its @Resolve methods called when it is bound.
package com.mindorks.placeholderview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.LongClick;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PlaceHolderView extends RecyclerView {

    private final List<Object> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public PlaceHolderView addView(Object item) {
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
        return this;
    }

    public void removeView(Object item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            removeView(position);
        }
    }

    public void removeView(int position) {
        items.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void removeAllViews() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public class Builder {
        public Builder setLayoutManager(LayoutManager layoutManager) {
            PlaceHolderView.this.setLayoutManager(layoutManager);
            return this;
        }

        public Builder setHasFixedSize(boolean hasFixedSize) {
            PlaceHolderView.this.setHasFixedSize(hasFixedSize);
            return this;
        }
    }

    private class ItemAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getClass().getAnnotation(Layout.class).value();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Object item = items.get(position);
            android.view.View root = holder.itemView;
            try {
                for (Field field : item.getClass().getDeclaredFields()) {
                    View view = field.getAnnotation(View.class);
                    if (view != null) {
                        field.setAccessible(true);
                        field.set(item, root.findViewById(view.value()));
                    }
                }
                List<Method> resolves = new ArrayList<>();
                for (Method method : item.getClass().getDeclaredMethods()) {
                    method.setAccessible(true);
                    if (method.isAnnotationPresent(Resolve.class)) {
                        resolves.add(method);
                    }
                    Click click = method.getAnnotation(Click.class);
                    android.view.View clicked = click == null ? null : root.findViewById(click.value());
                    if (clicked != null) {
                        clicked.setOnClickListener(v -> invoke(method, item));
                    }
                    LongClick longClick = method.getAnnotation(LongClick.class);
                    android.view.View pressed = longClick == null ? null : root.findViewById(longClick.value());
                    if (pressed != null) {
                        pressed.setOnLongClickListener(v -> {
                            invoke(method, item);
                            return true;
                        });
                    }
                }
                for (Method method : resolves) {
                    method.invoke(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private void invoke(Method method, Object item) {
            try {
                method.invoke(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
