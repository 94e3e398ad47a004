/*
 * Binds each of JoinMerchantActivity's twelve annotated view fields to the view with the matching
 * id in a source, and clears them again. inject asks the ButterKnife finder for each id with
 * findRequiredView, casts the view to the field's declared type and assigns it. reset nulls the
 * same twelve fields. The activity calls inject right after setContentView, so the ids resolve
 * against the inflated layout.
 */
package com.galdemex.boss.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;
import com.galdemex.boss.view.LoadingStatus;

public class JoinMerchantActivity$$ViewInjector {

  /**
   * Each lookup uses findRequiredView with a description of the field, so an id absent from the
   * source is reported against that field name. The cast follows the declared field type, so a
   * view of another class in the layout fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.galdemex.boss.activity.JoinMerchantActivity target, Object source) {
    // One local is reused for every lookup; each value is stored on target before the next find
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_loading = (LoadingStatus)view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = (EditText)view;
    view = finder.findRequiredView(source, R.id.tv_pacle, "field 'tv_pacle'");
    target.tv_pacle = (TextView)view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button)view;
    view = finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'");
    target.layout_confirm = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.rl_scheme, "field 'rl_scheme'");
    target.rl_scheme = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.rl_pacle, "field 'rl_pacle'");
    target.rl_pacle = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.tv_scheme, "field 'tv_scheme'");
    target.tv_scheme = (TextView)view;
    // et_address is declared as a TextView in the activity, so it is cast to TextView and not to
    // EditText like the other et_ fields.
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_scheme_detail, "field 'tv_scheme_detail'");
    target.tv_scheme_detail = (TextView)view;
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so the target keeps no view references
   * after it runs.
   */
  public static void reset(com.galdemex.boss.activity.JoinMerchantActivity target) {
    target.layout_loading = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_remark = null;
    target.tv_pacle = null;
    target.btn_next = null;
    target.layout_confirm = null;
    target.rl_scheme = null;
    target.rl_pacle = null;
    target.tv_scheme = null;
    target.et_address = null;
    target.tv_scheme_detail = null;
  }
}
