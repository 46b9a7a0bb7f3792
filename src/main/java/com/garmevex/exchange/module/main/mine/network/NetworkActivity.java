/*
 * Hosts NetworkFragment, adding it only when none is present. findFragment and replaceFragment
 * just call super; redeclaring them here makes these protected methods callable from
 * NetworkFragment in the same package.
 */
package com.garmevex.exchange.module.main.mine.network;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

public class NetworkActivity extends SwipeBackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		NetworkFragment networkFragment = findFragment(NetworkFragment.class);
		if (networkFragment == null) {
			addFragment(new NetworkFragment());
		}
	}

	@Override
	protected <T extends Fragment> T findFragment(Class<T> fragmentClass) {
		return super.findFragment (fragmentClass);
	}

	@Override
	protected void replaceFragment(Fragment targetFragment) {
		super.replaceFragment (targetFragment);
	}
}
