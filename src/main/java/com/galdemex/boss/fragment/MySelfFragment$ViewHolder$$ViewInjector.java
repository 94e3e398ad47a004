/*
 * Binds each field of MySelfFragment.ViewHolder to its view and clears them again. inject looks up
 * every id through the ButterKnife Finder as a required view, naming the field so a missing id can
 * be reported, and casts the result to the field's declared type. reset sets every one of those
 * fields back to null so the holder stops referencing the views.
 */
package com.galdemex.boss.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galdemex.boss.R;

/**
 * Holds only static methods, which ButterKnife reaches when ButterKnife.inject is called on a
 * ViewHolder.
 */
public class MySelfFragment$ViewHolder$$ViewInjector {
  /**
   * source is the root View passed to the ViewHolder constructor. Each cast must match the widget
   * type in the layout, or a ClassCastException is thrown during injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.galdemex.boss.fragment.MySelfFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cust_enter, "field 'ivCustEnter'");
    target.ivCustEnter = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cust, "field 'ivCust'");
    target.ivCust = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_cust, "field 'titleCust'");
    target.titleCust = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cust, "field 'tvCust'");
    target.tvCust = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_cust, "field 'layoutCust'");
    target.layoutCust = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_income_enter, "field 'ivIncomeEnter'");
    target.ivIncomeEnter = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_income, "field 'titleIncome'");
    target.titleIncome = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite'");
    target.layoutInvite = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_qcode, "field 'layoutQcode'");
    target.layoutQcode = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_invite_enter, "field 'ivInviteEnter'");
    target.ivInviteEnter = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite'");
    target.ivInvite = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_invite, "field 'titleInvite'");
    target.titleInvite = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_income, "field 'layoutIncome'");
    target.layoutIncome = (android.widget.RelativeLayout) view;
    // The four divider lines are typed as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.line4 = view;
  }

  /**
   * Clears the same twenty fields that inject sets. Any field added to inject must also be added
   * here, or the holder keeps a reference to that view.
   */
  public static void reset(com.galdemex.boss.fragment.MySelfFragment.ViewHolder target) {
    target.ivCustEnter = null;
    target.ivCust = null;
    target.titleCust = null;
    target.tvCust = null;
    target.layoutCust = null;
    target.ivIncomeEnter = null;
    target.ivIncome = null;
    target.titleIncome = null;
    target.tvIncome = null;
    target.layoutInvite = null;
    target.layoutQcode = null;
    target.ivInviteEnter = null;
    target.ivInvite = null;
    target.titleInvite = null;
    target.tvInvite = null;
    target.layoutIncome = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
  }
}
