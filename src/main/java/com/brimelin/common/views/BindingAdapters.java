/*
 * Provides data-binding adapters: imageUrl loads an address into an ImageView with Glide, and
 * viewClick runs an ActionConsumer from a PerfectClickListener.
 */
package com.brimelin.common.views;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class BindingAdapters {

    @BindingAdapter(value = {"imageUrl"}, requireAll = false)
    public static void loadImageUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @BindingAdapter(value = {"viewClick"}, requireAll = false)
    public static void viewClick(View imageView, ActionConsumer consumer) {
        imageView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // accept may throw any Exception; it is caught and printed here so it does not
                // propagate out of the click callback.
                try {
                    consumer.accept(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
