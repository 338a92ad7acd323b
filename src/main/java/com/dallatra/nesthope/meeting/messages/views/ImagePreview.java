/*
 * Shows imageList full screen in a Dialog whose ViewPager2 starts at index, with Glide loading
 * each page. The chained setters configure the single shared instance, then start builds a new
 * pager and dialog on each call; the settings stay on the instance for the next call. When
 * drag-close is on, the dialog watches every touch, slides the pager vertically and closes on a
 * long enough drag. Optional buttons close the dialog or save the shown image through BitmapUtils.
 */
package com.dallatra.nesthope.meeting.messages.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;

import java.util.List;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Full-screen preview of a list of images (paths or URLs), swiped through from index. It may show
 * a close button, a download button that saves the shown image to the gallery, and close when the
 * image is dragged up or down by a quarter of the screen.
 */
@Setter
@Accessors(chain = true)
public class ImagePreview {
    /**
     * There is a single shared instance, so any field not set before start keeps the value from
     * the previous preview.
     */
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList;
    private int index;
    private boolean showCloseButton;
    private boolean enableDragClose;
    private boolean showDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /**
     * context and imageList must be set before this call.
     */
    public void start() {
        Context context = this.context;
        // The local keeps the caller's context for the pager, the dialog and Glide in the adapter;
        // from here on the field holds the application context, which addButton and save use.
        this.context = context.getApplicationContext();
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(context).load(imageList.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imageList.size();
            }
        });
        // This is called after setAdapter so the index falls within the item count; false jumps
        // straight to the page with no scroll animation.
        pager.setCurrentItem(index, false);
        FrameLayout root = new FrameLayout(context);
        root.addView(pager);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            private float downY;

            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (enableDragClose) {
                    // dy is computed before the switch; on ACTION_DOWN it uses the previous downY
                    // but is not used.
                    float dy = ev.getRawY() - downY;
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = ev.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            pager.setTranslationY(dy);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // With a root 2000 px tall, a drag of more than 500 px either way
                            // closes the dialog; a shorter drag snaps the pager back to 0.
                            if (Math.abs(dy) > root.getHeight() / 4f) {
                                dismiss();
                                // Returning true consumes the final event, so the pager does not
                                // act on it after dismissal.
                                return true;
                            }
                            pager.setTranslationY(0);
                            break;
                    }
                }
                // Every event still reaches the pager, so horizontal swiping keeps working while
                // drag-close tracks the vertical movement.
                return super.dispatchTouchEvent(ev);
            }
        };
        if (showCloseButton) {
            addButton(root, android.R.drawable.ic_menu_close_clear_cancel, Gravity.TOP | Gravity.END, v -> dialog.dismiss());
        }
        if (showDownButton) {
            // The current item is read at click time, so the button saves whichever page is shown
            // then.
            addButton(root, android.R.drawable.stat_sys_download, Gravity.BOTTOM | Gravity.END, v -> save(imageList.get(pager.getCurrentItem())));
        }
        dialog.setContentView(root);
        dialog.show();
    }

    private void addButton(FrameLayout root, int icon, int gravity, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    private void save(String path) {
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap is only handed to BitmapUtils and is not kept, which is why
                // onLoadCleared has nothing to release.
                BitmapUtils.saveBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
