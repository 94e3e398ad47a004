/*
 * Binds the fields of a CustInviteAdapter.ViewHolder to the views in a row. For each field, the
 * view with the matching id is looked up through the finder on the source object and cast to the
 * field's declared type, such as FrameLayout, TextView, GenderAgeWidget or CircleImageView. reset
 * clears every field that inject fills.
 */
package com.galdemex.boss.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdemex.boss.R;

public class CustInviteAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView with a description of the field, so a missing view is
   * reported by the finder rather than left as null. A cast fails if the layout uses a different
   * widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final CustInviteAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
    target.layout_status = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
    target.tv_begin_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
    target.tv_people = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_apply_count, "field 'tv_my_apply_count'");
    target.tv_my_apply_count = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = (com.galdemex.boss.widget.GenderAgeWidget) view;
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tv_user_nick'");
    target.tv_user_nick = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (com.galdemex.boss.view.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_intention, "field 'tv_intention'");
    target.tv_intention = (android.widget.TextView) view;
  }

  /**
   * Sets every bound field to null, matching the fields that inject assigns, so the holder no
   * longer references the row's views.
   */
  public static void reset(CustInviteAdapter.ViewHolder target) {
    target.layout_status = null;
    target.tv_status = null;
    target.tv_title = null;
    target.tv_begin_time = null;
    target.tv_amount = null;
    target.tv_people = null;
    target.tv_address = null;
    target.tv_detail = null;
    target.tv_my_apply_count = null;
    target.tv_user_age = null;
    target.tv_user_nick = null;
    target.iv_avatar = null;
    target.layout_face = null;
    target.tv_intention = null;
  }
}
