/*
 * Shows one category's videos in a list inside the guidance pager, and opens the player when a
 * video is tapped. The activity passes the videos as a serializable "video_list" argument, which
 * onViewCreated reads before building the adapter. mContext comes from onAttach and is used for
 * the layout manager and to start the player. Views are bound in onViewCreated and unbound in
 * onDestroyView.
 */
package com.garmevex.exchange.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.module.main.adapter.GuidanceAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GuidancePagerFragment extends TitleBaseFragment {
    public static final String TAG = GuidancePagerFragment.class.getSimpleName();

    @BindView(R.id.guidance_recycler)
    EmptyRecyclerView mGuidanceRecycler;
    @BindView(R.id.empty_guidance_list)
    TextView mEmptyView;

    private List<VideoInfoBean> mGuidanceVideoList = new ArrayList<>();
    private GuidanceAdapter mGuidanceAdapter;
    private Context mContext;
    private Unbinder unbinder;

    /**
     * Arguments are attached only when non-null; onViewCreated reads "video_list" from them.
     */
    public static GuidancePagerFragment newFragment(final Bundle args) {
        final GuidancePagerFragment fragment = new GuidancePagerFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_guidance_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Replaces the empty default list with the list from the arguments; "video_type" is not
        // read here.
        mGuidanceVideoList = (ArrayList) getArguments().getSerializable("video_list");
        initView();
        initListener();
    }

    protected void initView() {
        mGuidanceRecycler.setEmptyView(mEmptyView);
        mGuidanceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mGuidanceAdapter = new GuidanceAdapter(getActivity(), mGuidanceVideoList);
        mGuidanceRecycler.setAdapter(mGuidanceAdapter);
    }

    private void initListener() {
        // Must follow initView, which creates mGuidanceAdapter.
        mGuidanceAdapter.setOnItemClickListener(new EmptyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                VideoInfoBean videoInfoBean = (VideoInfoBean) data;
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                // The tapped item is cast to VideoInfoBean and passed whole under "video_info".
                intent.putExtra("video_info", videoInfoBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the next onViewCreated binds them again.
        unbinder.unbind();
    }
}
