/*
 * Binds the three views InviteDetailActivity reads from its layout, looking each up by resource id
 * through the ButterKnife finder and casting it to the field's type, and reset clears the same
 * fields again.
 */
package com.galdemex.boss.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galdemex.boss.R;
import com.galdemex.boss.view.CustomSwipeRefreshLayout;
import com.galdemex.boss.view.LoadingStatus;

public class InviteDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InviteDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_loading = (LoadingStatus) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (CustomSwipeRefreshLayout) view;
  }

  /**
   * Nulls exactly the fields inject set, so the target stops holding those views until inject runs
   * again.
   */
  public static void reset(InviteDetailActivity target) {
    target.layout_head = null;
    target.layout_loading = null;
    target.swipeLayout = null;
  }
}
