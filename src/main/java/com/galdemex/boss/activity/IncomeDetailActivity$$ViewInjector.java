/*
 * Connects the views of the income detail screen to the fields of an IncomeDetailActivity, and can
 * disconnect them again. inject looks up nine view ids through the ButterKnife finder on the given
 * source and casts each result to its field's type. reset sets the same nine fields back to null.
 */
package com.galdemex.boss.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;
import com.galdemex.boss.view.LoadingStatus;

public class IncomeDetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id makes the finder fail. The quoted description names
   * the field in the error. The casts assume the layout declares each id with the matching view
   * class.
   */
  public static void inject(ButterKnife.Finder finder, final IncomeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_before_amount, "field 'tvBeforeAmount'");
    target.tvBeforeAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'");
    target.tvRealAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (LoadingStatus) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the activity keeps no view references after
   * reset.
   */
  public static void reset(IncomeDetailActivity target) {
    target.tvOrderNo = null;
    target.tvTitle = null;
    target.tvBeforeAmount = null;
    target.tvRealAmount = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.layoutLoading = null;
    target.ll_content = null;
  }
}
