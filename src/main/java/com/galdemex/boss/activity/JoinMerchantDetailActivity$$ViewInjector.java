/*
 * Binds JoinMerchantDetailActivity's seven annotated fields, six text views and one button, to the
 * views with matching ids in a source, and reset nulls them again. inject asks the ButterKnife
 * finder for each id with findRequiredView and casts the view to the field's declared type.
 */
package com.galdemex.boss.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;

public class JoinMerchantDetailActivity$$ViewInjector {

  /**
   * A missing id is reported against the quoted field name; the activity calls this right after
   * setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final com.galdemex.boss.activity.JoinMerchantDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scheme, "field 'tv_scheme'");
    target.tv_scheme = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_contract_mobile, "field 'tv_contract_mobile'");
    target.tv_contract_mobile = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_contract_name, "field 'tv_contract_name'");
    target.tv_contract_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tv_place'");
    target.tv_place = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView)view;
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = (Button)view;
  }

  /**
   * Clears the same seven fields inject sets, dropping the target's view references.
   */
  public static void reset(com.galdemex.boss.activity.JoinMerchantDetailActivity target) {
    target.tv_scheme = null;
    target.tv_contract_mobile = null;
    target.tv_contract_name = null;
    target.tv_remark = null;
    target.tv_place = null;
    target.tv_address = null;
    target.btn_select = null;
  }
}
