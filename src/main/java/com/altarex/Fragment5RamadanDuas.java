/*
 * Shows three dua images in a swipeable ViewPager, with one padded, centre-fitted ImageView per
 * page built by the inner adapter.
 */
package com.altarex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class Fragment5RamadanDuas extends Fragment {
	Context context;
	private ViewPager viewPager;

	public Fragment5RamadanDuas() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before the adapter is attached because instantiateItem builds each ImageView from
		// this context.
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_ramadan_duas,
				container, false);

		((ViewPager) rootView.findViewById(R.id.view_pager_ramadan_dua)).setAdapter(new ImagePagerAdapter());

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.title_section5));
	}

	/**
	 * Pager adapter showing the dua images.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Page order follows this array and getCount returns its length, so adding a drawable here
		 * adds a page.
		 */
		private int[] mImages = new int[] { R.drawable.duo_saharlik,
				R.drawable.duo_iftorlik, R.drawable.duo_tarobex };

		@Override
		public int getCount() {
			return mImages.length;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The ImageView itself is returned as the page key, which is why isViewFromObject compares
		 * by identity and destroyItem casts the key back to remove it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.padding_small);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(mImages[position]);

			container.addView(imageView, 0);
			return imageView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}

}
