/*
 * Pages one fragment per tag of a user's profile: each page gets the tag type, the user id and a
 * request code, and the tag's name becomes its tab title. Tags of type smallvideo get
 * FragmentHisSmallVideoContent; any other type gets HisFragmentContent.
 */
package com.meldebex.pike.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meldebex.pike.bean.HisPersonalMessage;
import com.meldebex.pike.ui.fragment.FragmentHisSmallVideoContent;
import com.meldebex.pike.ui.fragment.HisFragmentContent;

import java.util.List;

public class HisPagerAdapter extends FragmentStatePagerAdapter {

	private List<HisPersonalMessage.DataBean.TagListBean> tagList;
	private String uid;

	public HisPagerAdapter(FragmentManager fm, List<HisPersonalMessage.DataBean.TagListBean> tagList, String uid) {
		super(fm);
		this.tagList = tagList;
		this.uid = uid;
	}

	@Override
	public int getCount() {
		// The tab count follows tagList's size, so tagList must not be null.
		return tagList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("type", tagList.get(position).getType());
		bundle.putString("uid", uid);
		// each tab gets its own request code, offset from 353
		bundle.putInt("requestCode", position + 353);
		if(tagList.get(position).getType().equals("smallvideo")){
			return FragmentHisSmallVideoContent.newInstance(bundle);
		}else{
			return HisFragmentContent.newInstance(bundle);
		}

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tagList.get(position).getName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}


}
