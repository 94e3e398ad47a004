/*
 * Binds and unbinds the fourteen view fields of PayConfirmFragment.ViewHolder. inject looks each
 * one up by its layout id through the ButterKnife finder and casts it to the field's declared
 * type. reset sets every field back to null so the holder keeps no views.
 */
package com.galdemex.boss.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;

public class PayConfirmFragment$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent from source, so the layout must contain all fourteen ids. A view whose class differs
   * from the field's type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final PayConfirmFragment.ViewHolder target, Object source) {
    View view;
    // source is the root view that the ViewHolder constructor passes in, and the finder searches
    // it for each id.
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_scan_code, "field 'tvScanCode'");
    target.tvScanCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.layoutOrder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_show_order, "field 'layoutShowOrder'");
    target.layoutShowOrder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lable_title, "field 'tvLableTitle'");
    target.tvLableTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_before_amount, "field 'tvBeforeAmount'");
    target.tvBeforeAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'");
    target.tvRealAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_palce, "field 'tvPalce'");
    target.tvPalce = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit'");
    target.btnSumbit = (Button) view;
  }

  /**
   * Clears exactly the fields that inject sets, so any field later added to inject must also be
   * nulled here.
   */
  public static void reset(PayConfirmFragment.ViewHolder target) {
    target.etCode = null;
    target.tvScanCode = null;
    target.layoutOrder = null;
    target.layoutShowOrder = null;
    target.etAmount = null;
    target.tvOrderNo = null;
    target.tvLableTitle = null;
    target.tvTitle = null;
    target.tvBeforeAmount = null;
    target.tvRealAmount = null;
    target.tvStatus = null;
    target.tvPalce = null;
    target.tvError = null;
    target.btnSumbit = null;
  }
}
