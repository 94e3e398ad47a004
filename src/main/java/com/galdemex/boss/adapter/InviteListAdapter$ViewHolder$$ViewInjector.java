/*
 * Copies fifteen views from an inflated invite list row into the matching fields of an
 * InviteListAdapter.ViewHolder, and clears them again. inject looks up each view by resource id
 * through the ButterKnife Finder and casts it to the field's declared type, so an id that maps to
 * a different widget class fails at the cast. reset sets the same fields back to null so the
 * holder no longer refers to the row's views.
 */
package com.galdemex.boss.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.view.RoundAngleImageView;
import com.galdemex.boss.widget.GenderAgeWidget;

public class InviteListAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view passed in from the ViewHolder constructor, and the Finder decides how
   * to search it. findRequiredView fails, quoting the field description in its message, when an id
   * is absent, so every one of these ids must exist in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final InviteListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_type, "field 'sub_type'");
    target.sub_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
    target.tv_begin_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tv_user_nick'");
    target.tv_user_nick = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_apply_count, "field 'tv_my_apply_count'");
    target.tv_my_apply_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_invite_image, "field 'iv_invite_image'");
    target.iv_invite_image = (RoundAngleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = (GenderAgeWidget) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
    target.layout_status = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_invite_image, "field 'layout_invite_image'");
    target.layout_invite_image = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pack, "field 'tv_pack'");
    target.tv_pack = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so a field added to one method must also be
   * added to the other.
   */
  public static void reset(InviteListAdapter.ViewHolder target) {
    target.sub_type = null;
    target.tv_begin_time = null;
    target.tv_address = null;
    target.tv_detail = null;
    target.tv_title = null;
    target.tv_user_nick = null;
    target.tv_my_apply_count = null;
    target.iv_invite_image = null;
    target.tv_user_age = null;
    target.iv_avatar = null;
    target.layout_face = null;
    target.layout_status = null;
    target.layout_invite_image = null;
    target.tv_status = null;
    target.tv_pack = null;
  }
}
