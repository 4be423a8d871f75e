/*
 * Builds title-less dialogs from layouts looked up by name at runtime, and wires optional confirm
 * and cancel buttons to a DialogButtonClickListener. The five-argument showCustomDialog and
 * createCustomDialog run the same construction steps: the first also shows the dialog and reports
 * success as a boolean, while the second returns the unshown Dialog or null. The shorter
 * showCustomDialog overloads fill in default button names and then a null listener, each ending in
 * the five-argument version. Without a listener, either button only dismisses the dialog.
 */
package com.test.ad.demo.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * 自定义dialog工具类
 * 用于显示xml中定义的自定义dialog
 */
public class CustomDialogUtil {
    
    /**
     * Log tag shared by the error messages of both builder methods.
     */
    private static final String TAG = "CustomDialogUtil";
    
    /**
     * 显示自定义dialog
     * @param activity 当前activity
     * @param dialogLayoutName 要显示的dialog布局名（在R.layout中的名称）
     * @param confirmButtonId 确认按钮的ID（在R.id中的名称）
     * @param cancelButtonId 取消按钮的ID（在R.id中的名称）
     * @param listener 按钮点击监听器
     * @return 是否成功显示dialog
     */
    public static boolean showCustomDialog(Activity activity, String dialogLayoutName, 
                                         String confirmButtonId, String cancelButtonId, 
                                         DialogButtonClickListener listener) {
        // Any exception during lookup, inflation or showing is caught and turned into false, so
        // callers learn of failure only through the return value and the log.
        try {
            // 创建dialog
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because a window feature can't be requested once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            // 获取布局
            LayoutInflater inflater = LayoutInflater.from(activity);
            // getIdentifier returns 0 when the app package has no resource of that name and type,
            // e.g. a name with no matching file under res/layout.
            int layoutResId = activity.getResources().getIdentifier(dialogLayoutName, "layout", activity.getPackageName());
            
            // The Dialog created above is dropped unshown in this case.
            if (layoutResId == 0) {
                Log.e(TAG, "无法找到布局: " + dialogLayoutName);
                return false;
            }
            
            // Inflated with no parent, so the root's layout_* attributes have nothing to apply to;
            // the window size set below decides the dialog's size instead.
            View dialogView = inflater.inflate(layoutResId, null);
            dialog.setContentView(dialogView);
            
            // 设置dialog窗口属性
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show
                // instead of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            
            // 设置取消按钮点击事件
            if (cancelButtonId != null && !cancelButtonId.isEmpty()) {
                // The button is searched for in the inflated dialog view, not the activity, so the
                // id must belong to the dialog layout. If the view found is not a Button, the cast
                // throws and the outer catch returns false.
                int cancelResId = activity.getResources().getIdentifier(cancelButtonId, "id", activity.getPackageName());
                Button cancelButton = dialogView.findViewById(cancelResId);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a listener, closing is left to the listener: the dialog stays
                            // open unless onNegativeClick dismisses it.
                            if (listener != null) {
                                listener.onNegativeClick(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            
            // 设置确认按钮点击事件
            if (confirmButtonId != null && !confirmButtonId.isEmpty()) {
                // Same lookup as the cancel button; if no view is found, the confirm button gets
                // no click handling.
                int confirmResId = activity.getResources().getIdentifier(confirmButtonId, "id", activity.getPackageName());
                Button confirmButton = dialogView.findViewById(confirmResId);
                if (confirmButton != null) {
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // As with cancel, the dialog is not dismissed here, so
                                // onPositiveClick must close it if needed.
                                listener.onPositiveClick(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            
            // 显示dialog
            dialog.show();
            // True only means show() returned without throwing.
            return true;
            
        } catch (Exception e) {
            Log.e(TAG, "显示自定义dialog失败 (" + dialogLayoutName + "): " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 显示自定义dialog（使用默认按钮ID）
     * @param activity 当前activity
     * @param dialogLayoutName 要显示的dialog布局名
     * @param listener 按钮点击监听器
     * @return 是否成功显示dialog
     */
    public static boolean showCustomDialog(Activity activity, String dialogLayoutName, DialogButtonClickListener listener) {
        // Default names are "btn_watch_ad" for confirm and "btn_cancel" for cancel; a layout
        // missing either just leaves that button unwired.
        return showCustomDialog(activity, dialogLayoutName, "btn_watch_ad", "btn_cancel", listener);
    }
    
    /**
     * 显示自定义dialog（无监听器，点击按钮仅关闭dialog）
     * @param activity 当前activity
     * @param dialogLayoutName 要显示的dialog布局名
     * @return 是否成功显示dialog
     */
    public static boolean showCustomDialog(Activity activity, String dialogLayoutName) {
        // The null listener makes each button that is found only dismiss the dialog.
        return showCustomDialog(activity, dialogLayoutName, null);
    }
    
    /**
     * 创建一个自定义dialog实例（但不显示）
     * @param activity 当前activity
     * @param dialogLayoutName 要显示的dialog布局名
     * @param confirmButtonId 确认按钮的ID
     * @param cancelButtonId 取消按钮的ID
     * @param listener 按钮点击监听器
     * @return Dialog实例，失败返回null
     */
    public static Dialog createCustomDialog(Activity activity, String dialogLayoutName, 
                                          String confirmButtonId, String cancelButtonId, 
                                          DialogButtonClickListener listener) {
        // Same steps as the five-argument showCustomDialog, but errors give null instead of false,
        // and nothing is shown.
        try {
            // 创建dialog
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            // 获取布局
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutResId = activity.getResources().getIdentifier(dialogLayoutName, "layout", activity.getPackageName());
            
            // A missing layout name gives null, so callers must check the result before calling
            // show().
            if (layoutResId == 0) {
                Log.e(TAG, "无法找到布局: " + dialogLayoutName);
                return null;
            }
            
            View dialogView = inflater.inflate(layoutResId, null);
            dialog.setContentView(dialogView);
            
            // 设置dialog窗口属性
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            
            // 设置取消按钮点击事件
            if (cancelButtonId != null && !cancelButtonId.isEmpty()) {
                int cancelResId = activity.getResources().getIdentifier(cancelButtonId, "id", activity.getPackageName());
                Button cancelButton = dialogView.findViewById(cancelResId);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onNegativeClick(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            
            // 设置确认按钮点击事件
            if (confirmButtonId != null && !confirmButtonId.isEmpty()) {
                int confirmResId = activity.getResources().getIdentifier(confirmButtonId, "id", activity.getPackageName());
                Button confirmButton = dialogView.findViewById(confirmResId);
                if (confirmButton != null) {
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPositiveClick(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            
            // Returned unshown, so the caller can adjust it and decides when to call show().
            return dialog;
            
        } catch (Exception e) {
            Log.e(TAG, "创建自定义dialog失败 (" + dialogLayoutName + "): " + e.getMessage());
            return null;
        }
    }
    
    /**
     * dialog按钮点击监听接口
     */
    public interface DialogButtonClickListener {
        /**
         * The dialog is passed in so the implementation can dismiss it, since the button handlers
         * never dismiss it when a listener is set.
         */
        void onPositiveClick(Dialog dialog);
        void onNegativeClick(Dialog dialog);
    }
}
