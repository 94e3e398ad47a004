/*
 * Binds the date, title and amount text views and the layout_item container of an
 * IncomeAdapter.ViewHolder. It looks each one up by id through the finder and casts it to the
 * field's type. reset sets the same four fields back to null.
 */
package com.galdemex.boss.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdemex.boss.R;

public class IncomeAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is required, so the finder reports a missing id by the field's description.
   */
  public static void inject(ButterKnife.Finder finder, final IncomeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_item = (android.widget.LinearLayout) view;
  }

  public static void reset(IncomeAdapter.ViewHolder target) {
    target.tvDate = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.layout_item = null;
  }
}
