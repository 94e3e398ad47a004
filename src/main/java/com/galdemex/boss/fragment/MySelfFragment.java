/*
 * Shows the "my" page: a list of rows that each open another activity with the same fade
 * transition. Views are reached through a ViewHolder that ButterKnife fills from the fragment's
 * content view. The income and invite rows, with their divider lines, are made visible only for a
 * business user, while click listeners go on all four rows either way. The screen title is set
 * once the host activity has been created.
 */
package com.galdemex.boss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.activity.IncomeActivity;
import com.galdemex.boss.activity.MainActivity;
import com.galdemex.boss.activity.MyCodeActivity;
import com.galdemex.boss.activity.MyCustInviteActivity;
import com.galdemex.boss.activity.MyInviteActivity;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.UserInfo;

	/**
	 * Assumes the host is MainActivity. getExtView must run before onActivityCreated, because the
	 * title is set through mActivity.
	 */
	public class MySelfFragment extends BaseFragment implements View.OnClickListener {
	    private ViewHolder mViewHolder;
	    private MainActivity  mActivity ;//标题栏
	    
	    @Override
	    public void getExtView(View contentView) {
	    	mActivity = (MainActivity)getActivity();
	        mViewHolder = new ViewHolder(contentView);
	        
	        UserInfo u = UserStateUtil.getInstance().getUserInfo();
	        // Only ever makes these views visible. For other users, or when no user is stored,
	        // they keep the visibility the layout gives them.
	        if(u!=null&&u.isBusiness()){
	        	mViewHolder.line1.setVisibility(View.VISIBLE);
	        	mViewHolder.layoutIncome.setVisibility(View.VISIBLE);
	        	mViewHolder.line2.setVisibility(View.VISIBLE);
	        	mViewHolder.layoutInvite.setVisibility(View.VISIBLE);
	        }
	        
	        // 初始化各种监听事件
	        initListener();
	        
	    }

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			mActivity.setAppTitle("我 的");
		}
		
	    @Override
	    public int getLayoutId() {
	        return R.layout.fragment_my_self;
	    }

	    @Override
	    public void reload() {

	    }

        
	    @Override
	    public void onClick(View view) {
	        // Each case starts its activity and then overrides the host's transition so the new
	        // screen fades in. Ids without a case do nothing.
	        switch (view.getId()) {
	        case R.id.layout_cust://我的顾客邀请 
	        	 startActivity(new Intent(getActivity(), MyCustInviteActivity.class));
                 getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	        	break;
	        case R.id.layout_invite:
	        	 startActivity(new Intent(getActivity(), MyInviteActivity.class));
                 getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	        	break;
	        case R.id.layout_income:
	        	 startActivity(new Intent(getActivity(), IncomeActivity.class));
                 getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	        	break;
	        case R.id.layout_qcode: //我的二维码
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
            break;
			default:
				break;
			}
	    }


	    /**
	     * 初始化各种监听事件
	     */
	    private void initListener() {
	    	// The invite and income rows get listeners even when left hidden, but a hidden row
	    	// receives no taps.
	    	mViewHolder.layoutCust.setOnClickListener(this);
	    	mViewHolder.layoutIncome.setOnClickListener(this);
	    	mViewHolder.layoutInvite.setOnClickListener(this);
	    	mViewHolder.layoutQcode.setOnClickListener(this);
	    
	    }

	    /**虚拟View的引用类*/
	    static class ViewHolder {
	    	/**
	    	 * Fields are package-private so the injector can assign them directly. Each id must
	    	 * exist in the content view, or injection fails.
	    	 */
	    	@InjectView(R.id.iv_cust_enter)
	    	ImageView ivCustEnter;
	    	@InjectView(R.id.iv_cust)
	    	ImageView ivCust;
	    	@InjectView(R.id.title_cust)
	    	TextView titleCust;
	    	@InjectView(R.id.tv_cust)
	    	TextView tvCust;
	    	@InjectView(R.id.layout_cust)
	    	RelativeLayout layoutCust;
	    	@InjectView(R.id.iv_income_enter)
	    	ImageView ivIncomeEnter;
	    	@InjectView(R.id.iv_income)
	    	ImageView ivIncome;
	    	@InjectView(R.id.title_income)
	    	TextView titleIncome;
	    	@InjectView(R.id.tv_income)
	    	TextView tvIncome;
	    	@InjectView(R.id.layout_invite)
	    	RelativeLayout layoutInvite;
	    	@InjectView(R.id.layout_qcode)
	    	RelativeLayout layoutQcode;
	        @InjectView(R.id.iv_invite_enter)
	        ImageView ivInviteEnter;
	        @InjectView(R.id.iv_invite)
	        ImageView ivInvite;
	        @InjectView(R.id.title_invite)
	        TextView titleInvite;
	        @InjectView(R.id.tv_invite)
	        TextView tvInvite;
	        
	        @InjectView(R.id.layout_income)
	        RelativeLayout layoutIncome;
	        @InjectView(R.id.line_1)
	        View line1;
	        @InjectView(R.id.line_2)
	        View line2;
	        @InjectView(R.id.line_3)
	        View line3;
	        @InjectView(R.id.line_4)
	        View line4;
	        
	        /**
	         * Filling the fields in the constructor means all of them are set before getExtView
	         * uses them.
	         */
	        ViewHolder(View view){
	            ButterKnife.inject(this, view);
	        }
	    }
	}
