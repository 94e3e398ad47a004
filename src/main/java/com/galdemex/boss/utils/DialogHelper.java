/*
 * Builds a confirm dialog from the dialog_main layout with a message, a title and two buttons that
 * share one click listener.
 */
package com.galdemex.boss.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdemex.boss.R;

public class DialogHelper {

    public static Dialog sureMainDialog(Context context, String tv_wind,
                                        String title, OnClickListener onClickListener,
                                        String[] titleButton) {
        AlertDialog dlog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView so the dialog's window already exists when its default
        // content is replaced.
        dlog.show();
        Window window = dlog.getWindow();
        window.setContentView(R.layout.dialog_main);

        LinearLayout ll = (LinearLayout) window
                .findViewById(R.id.layout_dialog);
        int w = PicUtill.getWidth(context);
        int h = PicUtill.getHeight(context);
        // The panel takes 90% of the width and 30% of the height reported by PicUtill; a 1080 by
        // 1920 screen gives 972 by 576.
        LayoutParams lp = new LayoutParams((int) (w * 0.9), (int) (h * 0.3));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp);
        TextView tv_window = (TextView) window.findViewById(R.id.tv_window);
        tv_window.setText(tv_wind);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);
        Button btn_true = (Button) window.findViewById(R.id.btn_sure);
        // titleButton needs at least two entries: index 0 labels the confirm button and index 1
        // the cancel button.
        btn_true.setText(titleButton[0]);
        // Both buttons get the same listener, so it must tell them apart by view, for example by
        // id.
        btn_true.setOnClickListener(onClickListener);
        Button btn_false = (Button) window.findViewById(R.id.btn_cancel);
        btn_false.setText(titleButton[1]);
        btn_false.setOnClickListener(onClickListener);
        return dlog;
    }

    public static Dialog sureMainDialog(Context context, String tv_wind,
                                        String title, OnClickListener onClickListener) {
        return sureMainDialog(context, tv_wind, title, onClickListener, new String[]{"确定", "取消"});
    }


}
