/*
 * Fills the twenty view fields of InviteDetailActivity.HeadViewHolder from a parent view, and
 * clears them again. inject looks up each view by resource id through the ButterKnife finder,
 * casts it to the field's declared type and stores it. reset sets every one of those fields back
 * to null. The HeadViewHolder constructor hands its header view in as source, so every id here
 * must exist inside that header layout.
 */
package com.galdemex.boss.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdemex.boss.R;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.view.RoundAngleImageView;
import com.galdemex.boss.widget.GenderAgeWidget;

public class InviteDetailActivity$HeadViewHolder$$ViewInjector {
  /**
   * Each lookup is required. If an id is absent from the source, the finder fails with an error
   * whose text includes the quoted field description, and the fields after it are not set. A view
   * of the wrong class at an id makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final InviteDetailActivity.HeadViewHolder target, Object source) {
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
    // iv_invite_image, tv_user_age and iv_avatar are custom view classes, so the layout must
    // declare those types, or subclasses of them, at these ids.
    view = finder.findRequiredView(source, R.id.iv_invite_image, "field 'iv_invite_image'");
    target.iv_invite_image = (RoundAngleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = (GenderAgeWidget) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.layout_chat = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_invite_image, "field 'layout_invite_image'");
    target.layout_invite_image = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_pack, "field 'tv_pack'");
    target.tv_pack = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = (Button) view;
    // The last five lookups feed the order block that the activity fills in: order number, budget
    // and consumed amounts, status label and creation time.
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_before_amount, "field 'tv_before_amount'");
    target.tv_before_amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tv_real_amount'");
    target.tv_real_amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = (TextView) view;
  }

  /**
   * Clears all twenty references in the same order inject set them. After this call each field is
   * null, so the holder cannot be used again until inject runs.
   */
  public static void reset(InviteDetailActivity.HeadViewHolder target) {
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
    target.layout_chat = null;
    target.layout_invite_image = null;
    target.tv_pack = null;
    target.btn_select = null;
    target.tv_order_no = null;
    target.tv_before_amount = null;
    target.tv_real_amount = null;
    target.tv_order_status = null;
    target.tv_order_time = null;
  }
}
