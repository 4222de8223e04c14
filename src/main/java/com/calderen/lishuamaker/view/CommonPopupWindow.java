/*
 * Builds a focusable PopupWindow in one pass. The Builder collects the layout, size, animation,
 * outside-touch flag and a view callback. Then create() inflates the layout, configures the window
 * and hands the inflated root to the callback before returning it. Nothing is shown here; the
 * caller still has to show the returned window.
 */
package com.calderen.lishuamaker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A pop-up built from a layout; the Builder's ViewInterface fills the inflated layout before the
 * pop-up is returned.
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Fills the views of each layout a CommonPopupWindow inflates.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View view, int width, int height) {
        // The true argument makes the pop-up focusable, so it takes focus while it is shown.
        super(view, width, height, true);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * Width and height stay 0 until setWidthAndHeight is called, and whatever values are given
         * are passed to the window as they are.
         */
        private int width;
        private int height;
        private int animationStyle;
        private ViewInterface viewInterface;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopupWindow create() {
            // The layout is inflated with a null parent, so the root's layout_ attributes in the
            // XML are not applied; the window size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            popupWindow.setAnimationStyle(animationStyle);
            // A background lets outside touches close the pop-up.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // The callback gets the same inflated view the window holds, after configuration and
            // before the caller can show it, so listeners it sets are in place on first display.
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
